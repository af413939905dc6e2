package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds the four EditText fields of ShopGoodsDescActivity by view id, and clears them again on
 * unbind.
 */
public class ShopGoodsDescActivity_ViewBinding implements Unbinder {
    private ShopGoodsDescActivity target;

    @UiThread
    public ShopGoodsDescActivity_ViewBinding(ShopGoodsDescActivity target) {
        // The window's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopGoodsDescActivity_ViewBinding(ShopGoodsDescActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // an EditText.
        target.mEtGG = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_guige, "field 'mEtGG'", EditText.class);
        target.mEtZL = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_zhongliang, "field 'mEtZL'", EditText.class);
        target.mEtBZQ = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_bzqi, "field 'mEtBZQ'", EditText.class);
        target.mEtCCFF = Utils.findRequiredViewAsType(source, R.id.activity_shop_goods_desc_ccff, "field 'mEtCCFF'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGoodsDescActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtGG = null;
        target.mEtZL = null;
        target.mEtBZQ = null;
        target.mEtCCFF = null;
    }
}
