/*
 * Fills the order details activity's view fields from a root view and routes clicks on six of
 * those views to its onViewClicked method. Each lookup throws if its id is missing or the view has
 * the wrong type, and the message names the field or method, so a layout change fails at bind
 * time. The single-argument constructor uses the window's decor view as the root, so the activity
 * must have set its content view first. The six clickable views are also kept in this class so
 * that unbind can detach their listeners after clearing the activity's fields.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds the order details layout's views into the activity's fields and sends six views' clicks to
 * onViewClicked(View). unbind() undoes both.
 */
public class PersonalOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PersonalOrderDetailsActivity target;

  /**
   * Each view field in this class keeps one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131231790;

  private View view2131231572;

  private View view2131231570;

  private View view2131231568;

  private View view2131231567;

  private View view2131231569;

  @UiThread
  public PersonalOrderDetailsActivity_ViewBinding(PersonalOrderDetailsActivity target) {
    // Uses the decor view as the search root, which holds the content layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalOrderDetailsActivity_ViewBinding(final PersonalOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    // Found as a plain View and cast afterwards because the same view is both stored in Iv_back
    // and given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "field 'Iv_back' and method 'onViewClicked'");
    target.Iv_back = Utils.castView(view, R.id.title_cart_back, "field 'Iv_back'", ImageView.class);
    view2131231790 = view;
    // The debouncing listener ignores further clicks until its re-enable post runs on the main
    // thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onViewClicked method, which has to tell the views apart by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    target.Rl_title = Utils.findRequiredViewAsType(source, R.id.title_bar_background, "field 'Rl_title'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderdetail_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.Order_status = Utils.findRequiredViewAsType(source, R.id.orderdetail_status, "field 'Order_status'", TextView.class);
    target.Order_Name = Utils.findRequiredViewAsType(source, R.id.orderdetail_Name, "field 'Order_Name'", TextView.class);
    target.Order_Phone = Utils.findRequiredViewAsType(source, R.id.orderdetail_Phone, "field 'Order_Phone'", TextView.class);
    target.Order_Addr = Utils.findRequiredViewAsType(source, R.id.orderdetail_address, "field 'Order_Addr'", TextView.class);
    // Same pattern as the back arrow: the shop name is both a field and a click target, so
    // onViewClicked also receives this id.
    view = Utils.findRequiredView(source, R.id.orderdetail_shopName, "field 'Order_ShopName' and method 'onViewClicked'");
    target.Order_ShopName = Utils.castView(view, R.id.orderdetail_shopName, "field 'Order_ShopName'", TextView.class);
    view2131231572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Order_ProNum = Utils.findRequiredViewAsType(source, R.id.orderdetail_ProNum, "field 'Order_ProNum'", TextView.class);
    target.Order_TotalPrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_TotalPrice, "field 'Order_TotalPrice'", TextView.class);
    target.Order_Freight = Utils.findRequiredViewAsType(source, R.id.orderdetail_Freight, "field 'Order_Freight'", TextView.class);
    target.Order_ActualPrice = Utils.findRequiredViewAsType(source, R.id.orderdetail_actual_price, "field 'Order_ActualPrice'", TextView.class);
    target.Order_Number = Utils.findRequiredViewAsType(source, R.id.orderdetail_Number, "field 'Order_Number'", TextView.class);
    target.Order_CreateTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_CreateTime, "field 'Order_CreateTime'", TextView.class);
    target.Order_PayTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_PayTime, "field 'Order_PayTime'", TextView.class);
    target.Order_SendTime = Utils.findRequiredViewAsType(source, R.id.orderdetail_SendTime, "field 'Order_SendTime'", TextView.class);
    target.Order_Status_img = Utils.findRequiredViewAsType(source, R.id.orderdetail_status_img, "field 'Order_Status_img'", ImageView.class);
    // The four phone views below have no activity field and only get a listener, so the binding
    // keeps them just to detach it later. orderdetail_phone_seller and orderdetail_phone_Seller,
    // like the two consumer ids, differ only in letter case and are bound as separate views, so
    // each reaches onViewClicked under its own id.
    view = Utils.findRequiredView(source, R.id.orderdetail_phone_seller, "method 'onViewClicked'");
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetail_phone_Seller, "method 'onViewClicked'");
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetail_phone_Consumer, "method 'onViewClicked'");
    view2131231567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetail_phone_consumer, "method 'onViewClicked'");
    view2131231569 = view;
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
    PersonalOrderDetailsActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields drops its references to the views; any use of them after
    // unbind hits a NullPointerException.
    target.Tv_title = null;
    target.Iv_back = null;
    target.Rl_title = null;
    target.mRecyclerView = null;
    target.Order_status = null;
    target.Order_Name = null;
    target.Order_Phone = null;
    target.Order_Addr = null;
    target.Order_ShopName = null;
    target.Order_ProNum = null;
    target.Order_TotalPrice = null;
    target.Order_Freight = null;
    target.Order_ActualPrice = null;
    target.Order_Number = null;
    target.Order_CreateTime = null;
    target.Order_PayTime = null;
    target.Order_SendTime = null;
    target.Order_Status_img = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer reach the activity through it.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231567.setOnClickListener(null);
    view2131231567 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
  }
}
