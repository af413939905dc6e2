/*
 * Wires a ShopOrderShipFragment to its inflated layout. The constructor looks up each required
 * view in source, assigns it to the fragment's fields and routes taps on the empty-state button to
 * onViewClicked. unbind undoes this by nulling the fields and detaching the listener. Binding must
 * happen first, and unbind can run only once, since it clears target and throws when called again.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sak.ultilviewlib.UltimateRefreshView;
import com.obvevio.xiaotuxiansheng.R;

public class ShopOrderShipFragment_ViewBinding implements Unbinder {
  private ShopOrderShipFragment target;

  /**
   * Remembers the empty-state button view so unbind can remove the click listener attached to it.
   */
  private View view2131231462;

  @UiThread
  public ShopOrderShipFragment_ViewBinding(final ShopOrderShipFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw with the field's name, so
    // the layout must provide all six ids bound here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderAll_recyeler, "field 'mRecyclerView'", RecyclerView.class);
    target.Empty_Layout = Utils.findRequiredViewAsType(source, R.id.orderAll_empty, "field 'Empty_Layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    // Looked up once as a plain View so one reference feeds both the cast into Empty_button and
    // the listener below.
    view = Utils.findRequiredView(source, R.id.layout_empty_button, "field 'Empty_button' and method 'onViewClicked'");
    target.Empty_button = Utils.castView(view, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    view2131231462 = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_personalOrderAll, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderShipFragment target = this.target;
    // Calling unbind again finds target already null and stops here instead of clearing views a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.Empty_Layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;
    target.mUltimateRefreshView = null;

    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
