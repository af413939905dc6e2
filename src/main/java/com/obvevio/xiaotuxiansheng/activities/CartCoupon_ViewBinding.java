/*
 * Connects CartCoupon's fields to views in its layout by id and routes clicks on the back, used
 * and no-coupon views to onViewClicked. The constructor does the lookups and attaches the
 * listeners, and unbind reverses both by nulling the target's fields and removing the listeners.
 * The no-coupon view is kept both as the Coupon_Check field and as a click target.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class CartCoupon_ViewBinding implements Unbinder {
  private CartCoupon target;

  private View viewCouponChecked;
  private View viewTitleBack;
  private View viewCouponUsed;

  @UiThread
  public CartCoupon_ViewBinding(CartCoupon target) {
    // Searches from the window's decor view, so the target's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartCoupon_ViewBinding(final CartCoupon target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all seven bound views.
    target.Empty_img = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_img'", ImageView.class);
    target.Empty_desc = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_desc'", TextView.class);
    target.Empty_button = Utils.findRequiredViewAsType(source, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.Coupon_cart_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.Coupon_cart_list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.Coupon_cart_checked, "field 'Coupon_Check' and method 'onViewClicked'");
    target.Coupon_Check = Utils.castView(view, R.id.Coupon_cart_checked, "field 'Coupon_Check'", ImageView.class);
    viewCouponChecked = view;
    // Drops further clicks until the main loop re-enables it, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Coupon_cart_used, "method 'onViewClicked'");
    viewCouponUsed = view;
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
    CartCoupon target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Empty_img = null;
    target.Empty_desc = null;
    target.Empty_button = null;
    target.Empty_layout = null;
    target.Tv_title = null;
    target.mListView = null;
    target.Coupon_Check = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    viewCouponChecked.setOnClickListener(null);
    viewCouponChecked = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewCouponUsed.setOnClickListener(null);
    viewCouponUsed = null;
  }
}
