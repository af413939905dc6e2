/*
 * Fills the six TextView fields of AdapterRedPackage.ViewHolder from the row view by their ids and
 * clears them again on unbind. ButterKnife.bind in that holder runs this constructor, and each
 * lookup is a required one, so the row layout must contain every id with a TextView. After unbind
 * the holder's fields are null and the binding can't be used again.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class AdapterRedPackage$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRedPackage.ViewHolder target;

  @UiThread
  public AdapterRedPackage$ViewHolder_ViewBinding(AdapterRedPackage.ViewHolder target, View source) {
    this.target = target;

    target.item_special_money = Utils.findRequiredViewAsType(source, R.id.item_special_money, "field 'item_special_money'", TextView.class);
    target.item_special_type = Utils.findRequiredViewAsType(source, R.id.item_special_type, "field 'item_special_type'", TextView.class);
    target.item_special_full = Utils.findRequiredViewAsType(source, R.id.item_special_full, "field 'item_special_full'", TextView.class);
    target.item_special_type1 = Utils.findRequiredViewAsType(source, R.id.item_special_type1, "field 'item_special_type1'", TextView.class);
    target.item_special_time = Utils.findRequiredViewAsType(source, R.id.item_special_time, "field 'item_special_time'", TextView.class);
    target.item_special_button = Utils.findRequiredViewAsType(source, R.id.item_special_button, "field 'item_special_button'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRedPackage.ViewHolder target = this.target;
    // A second unbind fails fast instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as used, so the check above catches any later
    // call.
    this.target = null;

    target.item_special_money = null;
    target.item_special_type = null;
    target.item_special_full = null;
    target.item_special_type1 = null;
    target.item_special_time = null;
    target.item_special_button = null;
  }
}
