/*
 * ButterKnife's view binding for ShopMainActivity. The constructors find each annotated view by id
 * inside a source view and store it in the matching activity field. unbind nulls those fields and
 * releases the activity; a second call throws IllegalStateException.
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
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;

public class ShopMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a repeat unbind is detected.
   */
  private ShopMainActivity target;

  @UiThread
  public ShopMainActivity_ViewBinding(ShopMainActivity target) {
    // Searches the whole window's decor view, so it only works after setContentView; the activity
    // binds right after setting its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMainActivity_ViewBinding(ShopMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_sort, "field 'recyclerView'", RecyclerView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_goods, "field 'xRecyclerView'", XRecyclerView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_logo, "field 'mLogo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_name, "field 'mTvName'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_shop_freight, "field 'mTvFreight'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.antivity_shop_main_shop_address, "field 'mTvAddress'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_price, "field 'mTvPrice'", TextView.class);
    target.mTvShopCart = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_shopcart, "field 'mTvShopCart'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_submit, "field 'mTvSub'", TextView.class);
    target.mTvFenXiang = Utils.findRequiredViewAsType(source, R.id.title_bar_main_fenxiang, "field 'mTvFenXiang'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_info, "field 'mRlInfo'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.antivity_shop_main_shop_list, "field 'mLlList'", LinearLayout.class);
    target.mRlSub = Utils.findRequiredViewAsType(source, R.id.antivity_shop_main_shop_sub, "field 'mRlSub'", RelativeLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.activity_shop_main_shop_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainActivity target = this.target;
    // Cleared before the fields are nulled, so the activity is released even while its views are
    // being dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xRecyclerView = null;
    target.mLogo = null;
    target.mTvName = null;
    target.mTvFreight = null;
    target.mTvAddress = null;
    target.mTvPrice = null;
    target.mTvShopCart = null;
    target.mTvSub = null;
    target.mTvFenXiang = null;
    target.mRlInfo = null;
    target.mLlList = null;
    target.mRlSub = null;
    target.mTvPhone = null;
  }
}
