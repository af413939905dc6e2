/*
 * Looks up each coupon row view by id and stores it in the matching Coupon_List_Adapter.ViewHolder
 * field, then clears those fields on unbind. Binding runs on the UI thread and needs a row view
 * that contains all seven ids with the expected view types.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class Coupon_List_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Coupon_List_Adapter.ViewHolder target;

  @UiThread
  public Coupon_List_Adapter$ViewHolder_ViewBinding(Coupon_List_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.item_CL_money = Utils.findRequiredViewAsType(source, R.id.item_CL_money, "field 'item_CL_money'", TextView.class);
    target.item_CL_permission = Utils.findRequiredViewAsType(source, R.id.item_CL_permission, "field 'item_CL_permission'", TextView.class);
    target.item_CL_time_tv = Utils.findRequiredViewAsType(source, R.id.item_CL_time_tv, "field 'item_CL_time_tv'", TextView.class);
    target.item_CL_time_ic = Utils.findRequiredViewAsType(source, R.id.item_CL_time_ic, "field 'item_CL_time_ic'", ImageView.class);
    target.item_CL_new = Utils.findRequiredViewAsType(source, R.id.item_CL_new, "field 'item_CL_new'", TextView.class);
    target.item_CL_rl = Utils.findRequiredViewAsType(source, R.id.item_CL_rl, "field 'item_CL_rl'", RelativeLayout.class);
    target.item_CL_form = Utils.findRequiredViewAsType(source, R.id.item_CL_form, "field 'item_CL_form'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call through to this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    Coupon_List_Adapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.item_CL_money = null;
    target.item_CL_permission = null;
    target.item_CL_time_tv = null;
    target.item_CL_time_ic = null;
    target.item_CL_new = null;
    target.item_CL_rl = null;
    target.item_CL_form = null;
  }
}
