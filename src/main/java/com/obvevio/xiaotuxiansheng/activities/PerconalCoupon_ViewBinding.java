/*
 * Binds a PerconalCoupon screen's back button, title text, ViewPager and TabLayout fields to their
 * views, and routes the back button's clicks to target.onViewClicked. The one-argument constructor
 * looks the views up under the activity window's decor view and passes it to the two-argument
 * constructor. unbind clears those fields and detaches the click listener. It may run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

public class PerconalCoupon_ViewBinding implements Unbinder {
  private PerconalCoupon target;

  /**
   * Keeps the back-button view so unbind can remove the listener attached to it.
   */
  private View view2131231790;

  @UiThread
  public PerconalCoupon_ViewBinding(PerconalCoupon target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerconalCoupon_ViewBinding(final PerconalCoupon target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id, and the description string names the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "field 'title_back' and method 'onViewClicked'");
    target.title_back = Utils.castView(view, R.id.title_cart_back, "field 'title_back'", ImageView.class);
    view2131231790 = view;
    // Butter Knife's debouncing listener drops clicks that arrive before a previous click has been
    // handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'title_name'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_coupon, "field 'viewPager'", ViewPager.class);
    target.coupon_table = Utils.findRequiredViewAsType(source, R.id.coupon_table, "field 'coupon_table'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerconalCoupon target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check instead of
    // clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.title_name = null;
    target.viewPager = null;
    target.coupon_table = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds the screen alive.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
  }
}
