/*
 * Binds the order list activity's title text and back arrow from a root view, and throws at bind
 * time if either id is missing; the single-argument form searches the decor view, so the content
 * view must already be set.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds the title text and sends back-arrow clicks to onViewClicked(View). unbind() clears both.
 */
public class PersonalOrderListActivity_ViewBinding implements Unbinder {
  private PersonalOrderListActivity target;

  /**
   * Kept only so that unbind can detach the back arrow's listener.
   */
  private View view2131231790;

  @UiThread
  public PersonalOrderListActivity_ViewBinding(PersonalOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalOrderListActivity_ViewBinding(final PersonalOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalOrderListActivity target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the field and
    // the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Tv_title = null;

    // Detaching the listener stops the view from reaching the activity through the captured
    // target.
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
  }
}
