/*
 * Binds the ship-order fragment's list, empty-state views and refresh view onto its fields and
 * sends empty-button taps to its onViewClicked. The constructor looks up each required view by id
 * and type and installs a debouncing click listener. unbind nulls those fields, detaches the
 * listener, and fails if it is called twice.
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

public class PersonalOrderShipFragment_ViewBinding implements Unbinder {
  private PersonalOrderShipFragment target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View view2131231462;

  @UiThread
  public PersonalOrderShipFragment_ViewBinding(final PersonalOrderShipFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has another type, and
    // the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ordership_recyeler, "field 'mRecyclerView'", RecyclerView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.orderShip_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    // One lookup provides both the typed button field and the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.layout_empty_button, "field 'Empty_button' and method 'onViewClicked'");
    target.Empty_button = Utils.castView(view, R.id.layout_empty_button, "field 'Empty_button'", TextView.class);
    view2131231462 = view;
    // The debouncing listener filters rapid repeated taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_personalOrderShip, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalOrderShipFragment target = this.target;
    // target is nulled below, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.Empty_layout = null;
    target.Empty_image = null;
    target.Empty_text = null;
    target.Empty_button = null;
    target.mUltimateRefreshView = null;

    // Clearing the listener drops the anonymous class's hold on the fragment.
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
