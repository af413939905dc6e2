/*
 * Binds the views of a ShopOrderUnShipFragment's inflated layout into the fragment's fields and
 * routes taps on the empty-state button to its onViewClicked. The constructor looks up each view
 * by id under source and writes it into target. unbind nulls those fields, detaches the click
 * listener and drops target, so it can run only once per binding.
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

public class ShopOrderUnShipFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws.
   */
  private ShopOrderUnShipFragment target;

  /**
   * The empty-state button is kept here only so unbind can detach its click listener.
   */
  private View view2131231462;

  @UiThread
  public ShopOrderUnShipFragment_ViewBinding(final ShopOrderUnShipFragment target,
                                             View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderAll_recyeler, "field 'mRecyclerView'", RecyclerView.class);
    target.Empty_Layout = Utils.findRequiredViewAsType(source, R.id.orderAll_empty, "field 'Empty_Layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    // The button is found as a plain View first because the same object becomes both the field and
    // the host of the listener below.
    view = Utils.findRequiredView(source, R.id.layout_empty_button, "field 'Empty_button' and method 'onViewClicked'");
    target.Empty_button = Utils.castView(view, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    view2131231462 = view;
    // DebouncingOnClickListener ignores further taps until the current one is handled, so a fast
    // double tap calls onViewClicked once.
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
    ShopOrderUnShipFragment target = this.target;
    // A second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.Empty_Layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;
    target.mUltimateRefreshView = null;

    // Removing the listener drops the anonymous listener's reference to target, so the button no
    // longer keeps the fragment alive.
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
