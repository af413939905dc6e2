/*
 * Looks views up under the given source view, which is the window's decor view when only the
 * activity is passed. It keeps the back view so unbind can detach its listener later. A missing
 * view, or one of the wrong type, fails at bind time with the field name in the message.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds Tv_back and Tv_title and routes back-button clicks to onViewClicked; unbind undoes both.
 */
public class ShopOrderActivity_ViewBinding implements Unbinder {
  private ShopOrderActivity target;

  /**
   * Held only so unbind can clear the click listener on this same view.
   */
  private View view2131231790;

  @UiThread
  public ShopOrderActivity_ViewBinding(ShopOrderActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderActivity_ViewBinding(final ShopOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_cart_back, "field 'Tv_back' and method 'onViewClicked'");
    target.Tv_back = Utils.castView(view, R.id.title_cart_back, "field 'Tv_back'", ImageView.class);
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderActivity target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Tv_back = null;
    target.Tv_title = null;

    view2131231790.setOnClickListener(null);
    view2131231790 = null;
  }
}
