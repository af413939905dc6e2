/*
 * Binds the four views of a store header row to a group holder's fields and releases them again.
 * The constructor fills storeName, mLinearLayout, item_product_rest and item_product_fright from
 * the given view. Unbind may run only once, because it nulls target before clearing the fields.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class ShopcatAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ShopcatAdapter.GroupViewHolder target;

  @UiThread
  public ShopcatAdapter$GroupViewHolder_ViewBinding(ShopcatAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found has a different type.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.item_cart_addr, "field 'storeName'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_cart_group_linear, "field 'mLinearLayout'", LinearLayout.class);
    target.item_product_rest = Utils.findRequiredViewAsType(source, R.id.item_product_rest, "field 'item_product_rest'", ImageView.class);
    target.item_product_fright = Utils.findRequiredViewAsType(source, R.id.item_product_fright, "field 'item_product_fright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopcatAdapter.GroupViewHolder target = this.target;
    // Target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
    target.mLinearLayout = null;
    target.item_product_rest = null;
    target.item_product_fright = null;
  }
}
