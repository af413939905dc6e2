/*
 * Connects each field of a cart item holder to its view in the item layout, and clears those
 * fields again on unbind. The constructor looks up ten views by id and casts each one to its
 * field's type. Unbind drops the holder reference before nulling the fields, so a second unbind
 * fails instead of running twice.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class ShopcatAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private ShopcatAdapter.ChildViewHolder target;

  @UiThread
  public ShopcatAdapter$ChildViewHolder_ViewBinding(ShopcatAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or holds a view of another type,
    // findRequiredViewAsType throws and names the field in its message.
    target.Commodity_pic = Utils.findRequiredViewAsType(source, R.id.item_cart_pic, "field 'Commodity_pic'", ImageView.class);
    target.Commodity_name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'Commodity_name'", TextView.class);
    target.Commodity_price = Utils.findRequiredViewAsType(source, R.id.item_product_price, "field 'Commodity_price'", TextView.class);
    target.Commodity_num = Utils.findRequiredViewAsType(source, R.id.item_product_num, "field 'Commodity_num'", TextView.class);
    target.Commodity_add = Utils.findRequiredViewAsType(source, R.id.item_product_add, "field 'Commodity_add'", ImageView.class);
    target.Commodity_reduce = Utils.findRequiredViewAsType(source, R.id.item_product_reduce, "field 'Commodity_reduce'", ImageView.class);
    target.Commodity_checked = Utils.findRequiredViewAsType(source, R.id.item_cart_checkBox, "field 'Commodity_checked'", CheckBox.class);
    target.Commodity_lower = Utils.findRequiredViewAsType(source, R.id.item_product_lower, "field 'Commodity_lower'", TextView.class);
    target.item_cart_layout = Utils.findRequiredViewAsType(source, R.id.item_cart_linear, "field 'item_cart_layout'", RelativeLayout.class);
    target.item_cart_diver = Utils.findRequiredViewAsType(source, R.id.item_cart_diver, "field 'item_cart_diver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopcatAdapter.ChildViewHolder target = this.target;
    // A second call finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Commodity_pic = null;
    target.Commodity_name = null;
    target.Commodity_price = null;
    target.Commodity_num = null;
    target.Commodity_add = null;
    target.Commodity_reduce = null;
    target.Commodity_checked = null;
    target.Commodity_lower = null;
    target.item_cart_layout = null;
    target.item_cart_diver = null;
  }
}
