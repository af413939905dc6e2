/*
 * Fills ShopAddressSetActivity's three view fields by id from a root view, which defaults to the
 * window's decor view, and nulls them again on unbind. It wires no listeners, so the only
 * reference it holds is the target itself.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class ShopAddressSetActivity_ViewBinding implements Unbinder {
  private ShopAddressSetActivity target;

  @UiThread
  public ShopAddressSetActivity_ViewBinding(ShopAddressSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAddressSetActivity_ViewBinding(ShopAddressSetActivity target, View source) {
    this.target = target;

    target.mLyLay = Utils.findRequiredViewAsType(source, R.id.activity_shop_address_layout, "field 'mLyLay'", RelativeLayout.class);
    target.mTvLocat = Utils.findRequiredViewAsType(source, R.id.activity_shop_adress_locat, "field 'mTvLocat'", TextView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.activity_shop_adress_set, "field 'mEtAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAddressSetActivity target = this.target;
    // The first unbind nulls target, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyLay = null;
    target.mTvLocat = null;
    target.mEtAddress = null;
  }
}
