/*
 * Binds the cart screen's widgets and click handlers onto a HomeShopCartFragment, and removes that
 * binding again on request. The two-argument constructor looks up each required view in the given
 * root and stores it, cast, in the target's fields. For six clickable views it installs a
 * debouncing listener that forwards to target.onViewClicked, and it keeps those six views here so
 * unbind can detach their listeners. Call unbind once after construction; a second call throws
 * because target is cleared first.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class HomeShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private HomeShopCartFragment target;

  /**
   * One of the six clickable views kept only so unbind can remove its listener; the five fields
   * below serve the same role.
   */
  private View view2131231078;

  private View view2131231079;

  private View view2131231791;

  private View view2131231790;

  private View view2131231066;

  private View view2131231067;

  @UiThread
  public HomeShopCartFragment_ViewBinding(HomeShopCartFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeShopCartFragment_ViewBinding(final HomeShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.cart_commodity, "field 'mListView'", ExpandableListView.class);
    target.Actual_Payment = Utils.findRequiredViewAsType(source, R.id.cart_actual_payment, "field 'Actual_Payment'", TextView.class);
    target.Commodity_price = Utils.findRequiredViewAsType(source, R.id.cart_commodity_total, "field 'Commodity_price'", TextView.class);
    target.Commodity_AllTotal = Utils.findRequiredViewAsType(source, R.id.cart_all_toal, "field 'Commodity_AllTotal'", TextView.class);
    target.Commodity_freight = Utils.findRequiredViewAsType(source, R.id.cart_freight, "field 'Commodity_freight'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View, then
    // cast, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.cart_selectAll_delete, "field 'SelectAll_delete' and method 'onViewClicked'");
    target.SelectAll_delete = Utils.castView(view, R.id.cart_selectAll_delete, "field 'SelectAll_delete'", CheckBox.class);
    view2131231078 = view;
    // The debouncing listener ignores a click that arrives right after another one, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target method, which has to tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_selectAll_pay, "field 'SelectAll_pay' and method 'onViewClicked'");
    target.SelectAll_pay = Utils.castView(view, R.id.cart_selectAll_pay, "field 'SelectAll_pay'", CheckBox.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Commodity_detail = Utils.findRequiredViewAsType(source, R.id.cart_commodity_detail, "field 'Commodity_detail'", LinearLayout.class);
    target.Commodity_Empty = Utils.findRequiredViewAsType(source, R.id.cart_commodity_empty, "field 'Commodity_Empty'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_desc = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_desc'", TextView.class);
    target.Empty_button = Utils.findRequiredViewAsType(source, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_cart_edit, "field 'Title_Edit' and method 'onViewClicked'");
    target.Title_Edit = Utils.castView(view, R.id.title_cart_edit, "field 'Title_Edit'", TextView.class);
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Commodity_delete = Utils.findRequiredViewAsType(source, R.id.cart_commodity_delete, "field 'Commodity_delete'", RelativeLayout.class);
    target.Commodity_settlement = Utils.findRequiredViewAsType(source, R.id.cart_commodity_settlement, "field 'Commodity_settlement'", RelativeLayout.class);
    // The back, settle and delete buttons are click targets only, so no target field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_all_goSettle, "method 'onViewClicked'");
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_all_toDelete, "method 'onViewClicked'");
    view2131231067 = view;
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
    HomeShopCartFragment target = this.target;
    // Reading and clearing target before anything else makes a second call fail at once instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to views that belong to a torn-down
    // layout.
    target.mListView = null;
    target.Actual_Payment = null;
    target.Commodity_price = null;
    target.Commodity_AllTotal = null;
    target.Commodity_freight = null;
    target.SelectAll_delete = null;
    target.SelectAll_pay = null;
    target.Commodity_detail = null;
    target.Commodity_Empty = null;
    target.Empty_image = null;
    target.Empty_desc = null;
    target.Empty_button = null;
    target.Title_Edit = null;
    target.Commodity_delete = null;
    target.Commodity_settlement = null;

    // Listeners are detached before the references are dropped so the views no longer hold
    // callbacks into the target.
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
  }
}
