/*
 * Connects RedPackage's annotated view fields and its back-button handler to views in the layout,
 * and later releases them. The constructor looks up each view by id under the source view and
 * assigns it to the target. unbind nulls those fields, detaches the click listener and may run
 * only once.
 */
package com.obvevio.xiaotuxiansheng.activities;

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

public class RedPackage_ViewBinding implements Unbinder {
  private RedPackage target;

  private View titleCartBackView;

  @UiThread
  public RedPackage_ViewBinding(RedPackage target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackage_ViewBinding(final RedPackage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.mUltimateRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView_redpackage, "field 'mUltimateRefreshView'", UltimateRefreshView.class);
    target.Title_title = Utils.findRequiredViewAsType(source, R.id.title_cart_title, "field 'Title_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.redpackage_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.Empty_layout = Utils.findRequiredViewAsType(source, R.id.redpackage_empty, "field 'Empty_layout'", LinearLayout.class);
    target.Empty_image = Utils.findRequiredViewAsType(source, R.id.layout_empty_img, "field 'Empty_image'", ImageView.class);
    target.Empty_text = Utils.findRequiredViewAsType(source, R.id.layout_empty_desc, "field 'Empty_text'", TextView.class);
    // Kept in titleCartBackView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.title_cart_back, "method 'onViewClicked'");
    titleCartBackView = view;
    // The debouncing listener ignores clicks that follow too closely, then forwards the click to
    // onViewClicked.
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
    RedPackage target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUltimateRefreshView = null;
    target.Title_title = null;
    target.mRecyclerView = null;
    target.Empty_layout = null;
    target.Empty_image = null;
    target.Empty_text = null;

    titleCartBackView.setOnClickListener(null);
    titleCartBackView = null;
  }
}
