/*
 * Looks up HomeMapFragment's title bar views by id and keeps the two image buttons both as fields
 * and as click targets. Three further views are found only to receive clicks. Every click target
 * is kept in a private field so unbind can detach its listener after the fragment's fields are
 * nulled. unbind may run once; target is cleared first, so a repeat call throws.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Binds the title bar views of HomeMapFragment and routes five clickable views to its onViewClicked
 * method.
 */
public class HomeMapFragment_ViewBinding implements Unbinder {
  private HomeMapFragment target;

  /**
   * These five fields each hold one click target found in the constructor, in registration order,
   * so unbind can remove its listener.
   */
  private View view2131231783;

  private View view2131231782;

  private View view2131231439;

  private View view2131231450;

  private View view2131231503;

  @UiThread
  public HomeMapFragment_ViewBinding(HomeMapFragment target) {
    // Without an explicit root, the lookups below search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMapFragment_ViewBinding(final HomeMapFragment target, View source) {
    this.target = target;

    View view;
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_bar_map, "field 'title_rl'", RelativeLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_back'", TextView.class);
    // findRequiredView followed by castView yields one instance that serves both as the typed
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.title_bar_main_me, "field 'title_left' and method 'onViewClicked'");
    target.title_left = Utils.castView(view, R.id.title_bar_main_me, "field 'title_left'", ImageButton.class);
    view2131231783 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click targets call onViewClicked with the clicked view, so onViewClicked has to tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.title_title = Utils.findRequiredViewAsType(source, R.id.title_bar_name, "field 'title_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_main_info, "field 'title_right' and method 'onViewClicked'");
    target.title_right = Utils.castView(view, R.id.title_bar_main_info, "field 'title_right'", ImageButton.class);
    view2131231782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks get no field on the target, so the private field here is their
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_hongbao, "method 'onViewClicked'");
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhigong, "method 'onViewClicked'");
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_menu, "method 'onViewClicked'");
    view2131231503 = view;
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
    HomeMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_rl = null;
    target.title_back = null;
    target.title_left = null;
    target.title_title = null;
    target.title_right = null;

    // Listeners are removed so the views stop holding this binding's anonymous listeners, which
    // reference the fragment.
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231782.setOnClickListener(null);
    view2131231782 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
  }
}
