/*
 * Assigns ShopTodayAmountActivity's four annotated view fields from views found by id in a source
 * view, and sets them back to null in unbind.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;

public class ShopTodayAmountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private ShopTodayAmountActivity target;

  @UiThread
  public ShopTodayAmountActivity_ViewBinding(ShopTodayAmountActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set. onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTodayAmountActivity_ViewBinding(ShopTodayAmountActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or has another view type. The quoted field description names the
    // field in the error.
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.activity_shop_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shop_today_amount_list, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_amount_info, "field 'emptyLayout'", LinearLayout.class);
    target.emptyNone = Utils.findRequiredViewAsType(source, R.id.activity_shop_today_amount_none, "field 'emptyNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTodayAmountActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalAmount = null;
    target.xRecyclerView = null;
    target.emptyLayout = null;
    target.emptyNone = null;
  }
}
