/*
 * Looks up seven required views in a RefundOrder's layout and stores them in the activity's
 * fields, then routes taps on the title-bar back view to the activity's click handler. The
 * one-argument constructor searches from the window's decor view, so it can only run after the
 * activity has set its content view. The binding keeps its own reference to the back view so that
 * unbind can later detach the listener from it.
 */
package com.obvevio.xiaotuxiansheng.activities;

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

/**
 * Binds RefundOrder's views by id and wires the back button to onViewClicked. unbind() undoes this
 * exactly once.
 */
public class RefundOrder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared and makes any second
   * unbind throw.
   */
  private RefundOrder target;

  private View titleCartBackView;

  @UiThread
  public RefundOrder_ViewBinding(RefundOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrder_ViewBinding(final RefundOrder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text only names the member in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refund_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.orderRefund_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    target.Empty_button = Utils.findRequiredViewAsType(source, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refundorder_refreshview, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    titleCartBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    RefundOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call fails the check above
    // and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.Tv_title = null;
    target.Empty_layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;
    target.mUltimateRefreshView = null;

    // Removing the listener drops the anonymous class's hold on the activity, which would
    // otherwise stay reachable from the view.
    titleCartBackView.setOnClickListener(null);
    titleCartBackView = null;
  }
}
