/*
 * Binds the views of the all-orders fragment's layout onto that fragment's fields and sends taps
 * on the empty-state button to its onViewClicked method. The constructor looks up each required
 * view by id and type and installs the click listener. unbind later clears every field, detaches
 * that listener, and can run only once per binding.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sak.ultilviewlib.UltimateRefreshView;
import com.obvevio.xiaotuxiansheng.R;

public class PersonalOrderAllFragment_ViewBinding implements Unbinder {
  private PersonalOrderAllFragment target;

  /**
   * Keeps the button view so unbind can remove the click listener installed in the constructor.
   */
  private View view2131231462;

  @UiThread
  public PersonalOrderAllFragment_ViewBinding(final PersonalOrderAllFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderAll_recyeler, "field 'mRecyclerView'", RecyclerView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.orderAll_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    // The button is looked up once as a plain View so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.layout_empty_button, "field 'Empty_button' and method 'onViewClicked'");
    target.Empty_button = Utils.castView(view, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    view2131231462 = view;
    // Rapid repeated taps are filtered before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_personalOrderAll, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalOrderAllFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.Empty_layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;
    target.mUltimateRefreshView = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
