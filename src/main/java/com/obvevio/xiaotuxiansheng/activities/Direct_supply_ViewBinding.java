/*
 * Binds Direct_supply's title and list fields from a source root and wires two debounced click
 * views. Those two views are kept so that unbind() can detach their listeners after it clears the
 * fields.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds Direct_supply's title and list. It routes the back and share views to onViewClicked(View), the
 * two ids its switch handles.
 */
public class Direct_supply_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call to unbind() detects this and throws.
   */
  private Direct_supply target;

  private View view2131231106;

  private View view2131231117;

  @UiThread
  public Direct_supply_ViewBinding(Direct_supply target) {
    // Searches the decor view, so the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Direct_supply_ViewBinding(final Direct_supply target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view's type
    // differs.
    target.Title_title = Utils.findRequiredViewAsType(source, R.id.commodity_detail_title, "field 'Title_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Direct_supply_recycle, "field 'mRecyclerView'", ListView.class);
    // The back and share views have no field in the target; the viewNNN fields are their only
    // stored references.
    view = Utils.findRequiredView(source, R.id.commodity_detail_back, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_detail_share, "method 'onViewClicked'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Direct_supply target = this.target;
    // This check stops a repeated unbind() from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Title_title = null;
    target.mRecyclerView = null;

    // Removing each listener drops its captured reference to target, and then the view itself is
    // released.
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
