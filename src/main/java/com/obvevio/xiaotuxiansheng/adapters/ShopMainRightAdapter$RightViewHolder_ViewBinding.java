/*
 * Binds and releases the six view fields of a ShopMainRightAdapter.RightViewHolder. The
 * constructor looks up each view by id inside the row's source view and stores it on the holder.
 * unbind then clears those fields and can run only once per binding.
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

public class ShopMainRightAdapter$RightViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, which marks the binding as already cleared.
   */
  private ShopMainRightAdapter.RightViewHolder target;

  @UiThread
  public ShopMainRightAdapter$RightViewHolder_ViewBinding(ShopMainRightAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_img, "field 'mProductImage'", ImageView.class);
    target.mTvname = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_name, "field 'mTvname'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_desc, "field 'mTvDesc'", TextView.class);
    target.mTvprice = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_price, "field 'mTvprice'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_add, "field 'mTvAdd'", TextView.class);
    target.mMprice = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_right_item_mprice, "field 'mMprice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read into a local and null the field before clearing, so a second unbind hits the
    // IllegalStateException instead of running again.
    ShopMainRightAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's references lets the row views be released independently of the holder.
    target.mProductImage = null;
    target.mTvname = null;
    target.mTvDesc = null;
    target.mTvprice = null;
    target.mTvAdd = null;
    target.mMprice = null;
  }
}
