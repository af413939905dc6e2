/*
 * Links FragmentCoupon_Overdue's bound widget fields to views inside the inflated root and
 * releases them again. The constructor looks up each view by id and type, while unbind clears the
 * fields and the target and may run only once.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * 功能:优惠券 已过期
 */
public class FragmentCoupon_Overdue_ViewBinding implements Unbinder {
  private FragmentCoupon_Overdue target;

  /**
   * findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
   * source or the view found there has another type.
   */
  @UiThread
  public FragmentCoupon_Overdue_ViewBinding(FragmentCoupon_Overdue target, View source) {
    this.target = target;

    target.Empty_img = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_img'", ImageView.class);
    target.Empty_desc = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_desc'", TextView.class);
    target.Empty_button = Utils.findRequiredViewAsType(source, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.coupon_overdue_empty, "field 'Empty_layout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.coupon_overdue_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoupon_Overdue target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Empty_img = null;
    target.Empty_desc = null;
    target.Empty_button = null;
    target.Empty_layout = null;
    target.mListView = null;
  }
}
