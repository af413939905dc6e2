/*
 * Fills the four EditText fields of ShopGoodsDescActivity from its layout and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root to search. Each
 * lookup is required: ButterKnife throws if a view id is missing or is not an EditText.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class ShopGoodsDescActivity_ViewBinding implements Unbinder {
    private ShopGoodsDescActivity target;

    @UiThread
    public ShopGoodsDescActivity_ViewBinding(ShopGoodsDescActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopGoodsDescActivity_ViewBinding(ShopGoodsDescActivity target, View source) {
        this.target = target;

        target.mEtSpec = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_guige, "field 'mEtSpec'", EditText.class);
        target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_zhongliang, "field 'mEtWeight'", EditText.class);
        target.mEtShelfLife = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_bzqi, "field 'mEtShelfLife'", EditText.class);
        target.mEtStorage = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_ccff, "field 'mEtStorage'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGoodsDescActivity target = this.target;
        // Clearing target makes a second unbind call fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer refers to the views after unbinding.
        target.mEtSpec = null;
        target.mEtWeight = null;
        target.mEtShelfLife = null;
        target.mEtStorage = null;
    }
}
