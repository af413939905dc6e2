/*
 * Binds ShopFreightActivity's two annotated views by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails when an
 * id is missing or has the wrong type, and its message names the field.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;

public class ShopFreightActivity_ViewBinding implements Unbinder {
  private ShopFreightActivity target;

  @UiThread
  public ShopFreightActivity_ViewBinding(ShopFreightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopFreightActivity_ViewBinding(ShopFreightActivity target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_freight_list, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_freight_img, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFreightActivity target = this.target;
    // unbind works only once: it nulls target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.emptyLayout = null;
  }
}
