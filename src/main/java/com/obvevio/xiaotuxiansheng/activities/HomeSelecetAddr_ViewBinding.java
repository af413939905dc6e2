/*
 * Wires the views of a HomeSelecetAddr screen into its fields and attaches debounced click
 * handlers, then undoes both on unbind. The constructor looks up seven views by id, stores them on
 * the target, and registers four click listeners whose views are kept in this object's own fields.
 * unbind may run once; it clears the target's view fields and detaches those four listeners.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class HomeSelecetAddr_ViewBinding implements Unbinder {
  private HomeSelecetAddr target;

  /**
   * Views that received click listeners are kept here so unbind can detach each one; the target
   * itself holds no reference to the back, down and detail views.
   */
  private View cityClickView;
  private View backClickView;
  private View downClickView;
  private View detailClickView;

  @UiThread
  public HomeSelecetAddr_ViewBinding(HomeSelecetAddr target) {
    // The activity window's decor view is the search root, so every id below must be present in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSelecetAddr_ViewBinding(final HomeSelecetAddr target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error message.
    target.Title_name = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Title_name'", TextView.class);
    target.Local_Detail = Utils.findRequiredViewAsType(source, R.id.select_addr_detail, "field 'Local_Detail'", TextView.class);
    // The city view is both a field and a click target, so it is found once as a plain View, kept
    // for unbind, and cast separately for the field.
    View cLientClickView = Utils.findRequiredView(source, R.id.select_addr_city, "field 'local_City' and method 'onViewClicked'");
    target.local_City = Utils.castView(cLientClickView, R.id.select_addr_city, "field 'local_City'", TextView.class);
    cityClickView = cLientClickView;
    cLientClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click targets call the same onViewClicked(v); only the passed view tells them apart.
        target.onViewClicked(v);
      }
    });
    target.Image_Search = Utils.findRequiredViewAsType(source, R.id.select_addr_searchimg, "field 'Image_Search'", ImageView.class);
    target.Edit_Search = Utils.findRequiredViewAsType(source, R.id.select_addr_edit, "field 'Edit_Search'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.select_addr_recycle, "field 'mListView'", ListView.class);
    target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.select_addr_history, "field 'searchRecordsLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_addr_down, "method 'onViewClicked'");
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_addr_detail_ll, "method 'onViewClicked'");
    detailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSelecetAddr target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Title_name = null;
    target.Local_Detail = null;
    target.local_City = null;
    target.Image_Search = null;
    target.Edit_Search = null;
    target.mListView = null;
    target.searchRecordsLl = null;

    // Removing the listeners releases the anonymous handlers, each of which holds a reference to
    // the target activity.
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
    detailClickView.setOnClickListener(null);
    detailClickView = null;
  }
}
