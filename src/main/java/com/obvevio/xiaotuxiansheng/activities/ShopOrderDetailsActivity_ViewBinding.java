/*
 * Each required view is looked up under the source view, cast to its field's type and stored in
 * the activity. A lookup that finds nothing, or a view of the wrong type, fails at bind time with
 * the field name in its message. When only the activity is given, the window's decor view is the
 * source. The two click targets are kept in fields so unbind can detach their listeners.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds the detail screen's views and routes its two clickable views to onViewClicked; unbind undoes all
 * of it.
 */
public class ShopOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as used up.
   */
  private ShopOrderDetailsActivity target;

  /**
   * The back view, kept only so unbind can remove its listener.
   */
  private View view2131231790;

  /**
   * The seller-phone view, kept for the same reason.
   */
  private View view2131231706;

  /**
   * Uses the activity window's decor view as the search root, so the layout must already be set
   * when this runs.
   */
  @UiThread
  public ShopOrderDetailsActivity_ViewBinding(ShopOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderDetailsActivity_ViewBinding(final ShopOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // field name string is used only in that error message.
    target.title_bar_background = Utils.findRequiredViewAsType(source, R.id.title_bar_background, "field 'title_bar_background'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.SOD_goods_list, "field 'mRecyclerView'", RecyclerView.class);
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    target.SOD_consignee = Utils.findRequiredViewAsType(source, R.id.SOD_consignee, "field 'SOD_consignee'", TextView.class);
    target.SOD_phone = Utils.findRequiredViewAsType(source, R.id.SOD_phone, "field 'SOD_phone'", TextView.class);
    target.SOD_addr = Utils.findRequiredViewAsType(source, R.id.SOD_addr, "field 'SOD_addr'", TextView.class);
    target.SOD_ProNum = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_ProNum, "field 'SOD_ProNum'", TextView.class);
    target.SOD_Total = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_TotalPrice, "field 'SOD_Total'", TextView.class);
    target.SOD_Freight = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_Freight, "field 'SOD_Freight'", TextView.class);
    target.SOD_Actual_Price = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_actual_price, "field 'SOD_Actual_Price'", TextView.class);
    target.SOD_Order_Number = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_Number, "field 'SOD_Order_Number'", TextView.class);
    target.SOD_Order_CreateTime = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_CreateTime, "field 'SOD_Order_CreateTime'", TextView.class);
    target.SOD_Order_PayTime = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_PayTime, "field 'SOD_Order_PayTime'", TextView.class);
    target.SOD_Order_SendTime = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_SendTime, "field 'SOD_Order_SendTime'", TextView.class);
    target.SOD_Order_Status = Utils.findRequiredViewAsType(source, R.id.activity_shop_order_details_status, "field 'SOD_Order_Status'", TextView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.shop_orderdetail_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    target.Empty_button = Utils.findRequiredViewAsType(source, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    // The back and seller-phone views share onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    view2131231790 = view;
    // The debouncing listener drops a second click that arrives before the first has been fully
    // handled, so one double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_orderdetail_phone_Seller, "method 'onViewClicked'");
    view2131231706 = view;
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
    ShopOrderDetailsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the check above catches any repeat call.
    this.target = null;

    target.title_bar_background = null;
    target.mRecyclerView = null;
    target.Tv_title = null;
    target.SOD_consignee = null;
    target.SOD_phone = null;
    target.SOD_addr = null;
    target.SOD_ProNum = null;
    target.SOD_Total = null;
    target.SOD_Freight = null;
    target.SOD_Actual_Price = null;
    target.SOD_Order_Number = null;
    target.SOD_Order_CreateTime = null;
    target.SOD_Order_PayTime = null;
    target.SOD_Order_SendTime = null;
    target.SOD_Order_Status = null;
    target.Empty_layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, held
    // through the final target parameter.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231706.setOnClickListener(null);
    view2131231706 = null;
  }
}
