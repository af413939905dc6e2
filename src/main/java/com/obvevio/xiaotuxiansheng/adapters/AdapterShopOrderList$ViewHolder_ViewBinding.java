/*
 * Binds the nine views of one shop-order row to the fields of AdapterShopOrderList.ViewHolder and
 * later releases them. The constructor finds each view by id under the row's root view and stores
 * it in the holder. unbind clears the same fields again. The holder's ButterKnife.bind call
 * creates this object, so every field is filled before the adapter's onBindViewHolder reads it.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Holds the holder only until unbind; a null target marks the bindings as cleared.
 */
public class AdapterShopOrderList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterShopOrderList.ViewHolder target;

  @UiThread
  public AdapterShopOrderList$ViewHolder_ViewBinding(AdapterShopOrderList.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must succeed: a missing id or a view of another type makes ButterKnife throw,
    // and its message names the field from the quoted string.
    target.item_Status = Utils.findRequiredViewAsType(source, R.id.SOL_status, "field 'item_Status'", TextView.class);
    target.item_Name = Utils.findRequiredViewAsType(source, R.id.SOL_name, "field 'item_Name'", TextView.class);
    target.item_Pic = Utils.findRequiredViewAsType(source, R.id.SOL_Pic, "field 'item_Pic'", ImageView.class);
    target.item_ProName = Utils.findRequiredViewAsType(source, R.id.SOL_ProName, "field 'item_ProName'", TextView.class);
    target.item_Time = Utils.findRequiredViewAsType(source, R.id.SOL_createTime, "field 'item_Time'", TextView.class);
    target.item_Num = Utils.findRequiredViewAsType(source, R.id.SOL_num, "field 'item_Num'", TextView.class);
    target.item_Total = Utils.findRequiredViewAsType(source, R.id.SOL_total, "field 'item_Total'", TextView.class);
    target.item_Addr = Utils.findRequiredViewAsType(source, R.id.SOL_address, "field 'item_Addr'", TextView.class);
    target.item_Do = Utils.findRequiredViewAsType(source, R.id.SOL_Do, "field 'item_Do'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShopOrderList.ViewHolder target = this.target;
    // A second unbind call fails here rather than nulling fields on a holder already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_Status = null;
    target.item_Name = null;
    target.item_Pic = null;
    target.item_ProName = null;
    target.item_Time = null;
    target.item_Num = null;
    target.item_Total = null;
    target.item_Addr = null;
    target.item_Do = null;
  }
}
