/*
 * Wires a ConfirmationOrder_Aty activity to its layout. The constructor finds each required view
 * under a source root, casts it and stores it in the target's fields. Six views also get debounced
 * listeners that forward to target.onViewClicked, and each of those views is kept here. unbind()
 * reverses the fields and the listeners, and throws if it is called twice.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds ConfirmationOrder_Aty's fields and sends six clickable views to its onViewClicked(View). It is
 * used on the main thread only.
 */
public class ConfirmationOrder_Aty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null to detect a repeated call.
   */
  private ConfirmationOrder_Aty target;

  /**
   * Each viewNNN field holds a view with a listener, so unbind() can remove it; for the four
   * click-only views, these fields are the only references kept.
   */
  private View view2131231790;

  private View view2131231126;

  private View view2131231147;

  private View view2131231150;

  private View view2131231138;

  private View view2131231610;

  @UiThread
  public ConfirmationOrder_Aty_ViewBinding(ConfirmationOrder_Aty target) {
    // Uses the decor view as the search root, so the layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmationOrder_Aty_ViewBinding(final ConfirmationOrder_Aty target, View source) {
    this.target = target;

    View view;
    // Tv_back is both a field and a click target: it is found once, cast to ImageView, and that
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "field 'Tv_back' and method 'onViewClicked'");
    target.Tv_back = Utils.castView(view, R.id.title_cart_back, "field 'Tv_back'", ImageView.class);
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quoted text in each lookup names the field in the exception raised when the id is absent
    // or the view's type does not match.
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.confirorder_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.confirmorder_Name = Utils.findRequiredViewAsType(source, R.id.confirmorder_Name, "field 'confirmorder_Name'", TextView.class);
    target.confirmorder_Phone = Utils.findRequiredViewAsType(source, R.id.confirmorder_Phone, "field 'confirmorder_Phone'", TextView.class);
    target.confirorder_Address = Utils.findRequiredViewAsType(source, R.id.confirorder_Address, "field 'confirorder_Address'", TextView.class);
    target.confirorder_pay = Utils.findRequiredViewAsType(source, R.id.confirorder_pay, "field 'confirorder_pay'", TextView.class);
    target.confirorder_youfei = Utils.findRequiredViewAsType(source, R.id.confirorder_youfei, "field 'confirorder_youfei'", TextView.class);
    target.confirorder_total = Utils.findRequiredViewAsType(source, R.id.confirorder_total, "field 'confirorder_total'", TextView.class);
    target.confirorder_proTotal = Utils.findRequiredViewAsType(source, R.id.confirorder_proTotal, "field 'confirorder_proTotal'", TextView.class);
    target.confirorder_totalBottom = Utils.findRequiredViewAsType(source, R.id.confirorder_totalBottom, "field 'confirorder_totalBottom'", TextView.class);
    // Confirm_coupon is a TextView field and a click target, handled the same way as Tv_back.
    view = Utils.findRequiredView(source, R.id.confirmCoupon, "field 'Confirm_coupon' and method 'onViewClicked'");
    target.Confirm_coupon = Utils.castView(view, R.id.confirmCoupon, "field 'Confirm_coupon'", TextView.class);
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two image views are only bound as fields; clicks are taken by their _rl containers,
    // which are wired below.
    target.confirorder_wechat = Utils.findRequiredViewAsType(source, R.id.confirorder_wechat, "field 'confirorder_wechat'", ImageView.class);
    target.confirorder_zhifubao = Utils.findRequiredViewAsType(source, R.id.confirorder_zhifubao, "field 'confirorder_zhifubao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirorder_wechat_rl, "method 'onViewClicked'");
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirorder_zhifubao_rl, "method 'onViewClicked'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // confirorder_payment and receive_addr_rl also go to onViewClicked; the target tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.confirorder_payment, "method 'onViewClicked'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_addr_rl, "method 'onViewClicked'");
    view2131231610 = view;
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
    ConfirmationOrder_Aty target = this.target;
    // A second unbind() fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's bound fields are null and must not be used.
    target.Tv_back = null;
    target.Tv_title = null;
    target.mRecyclerView = null;
    target.confirmorder_Name = null;
    target.confirmorder_Phone = null;
    target.confirorder_Address = null;
    target.confirorder_pay = null;
    target.confirorder_youfei = null;
    target.confirorder_total = null;
    target.confirorder_proTotal = null;
    target.confirorder_totalBottom = null;
    target.Confirm_coupon = null;
    target.confirorder_wechat = null;
    target.confirorder_zhifubao = null;

    // Each listener is removed so the view no longer refers to the listener, which captures
    // target; then the stored view is dropped.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231610.setOnClickListener(null);
    view2131231610 = null;
  }
}
