/*
 * Wires a BannerCommodityDetails to its layout using ButterKnife helpers. Each required lookup
 * throws, naming the field or method, when its id is missing from the source view. The constructor
 * runs once, after the content view is set, and unbind can then be called a single time to undo
 * it.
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

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.view.ListViewForScrollView;
import com.youth.banner.Banner;

/**
 * Binds the activity's view fields and sends clicks on seven views to onViewClicked. unbind reverses
 * both.
 */
public class BannerCommodityDetails_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null the bindings count as released.
   */
  private BannerCommodityDetails target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131231033;

  private View view2131231106;

  private View view2131231117;

  private View view2131231022;

  private View view2131231026;

  private View view2131231024;

  private View view2131231034;

  @UiThread
  public BannerCommodityDetails_ViewBinding(BannerCommodityDetails target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerCommodityDetails_ViewBinding(final BannerCommodityDetails target, View source) {
    // Every view is resolved here; any view missing from source stops binding with an exception.
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_name, "field 'commodity_name'", TextView.class);
    target.commodity_Stock = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_Stock, "field 'commodity_Stock'", TextView.class);
    target.commodity_show = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_show, "field 'commodity_show'", TextView.class);
    target.commodity_sell = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_sell, "field 'commodity_sell'", TextView.class);
    target.commodity_market = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_market, "field 'commodity_market'", TextView.class);
    target.commodity_showM = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_showM, "field 'commodity_showM'", TextView.class);
    target.commodity_distance = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_distance, "field 'commodity_distance'", TextView.class);
    target.commodity_shopPh = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_shopPh, "field 'commodity_shopPh'", TextView.class);
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.bannerdetail_list, "field 'mRecyclerViewList'", ListViewForScrollView.class);
    target.CommDe_product_num = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_num, "field 'CommDe_product_num'", TextView.class);
    // The minus image is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.banner_ComDet_reduce, "field 'CommDe_product_reduce' and method 'onViewClicked'");
    target.CommDe_product_reduce = Utils.castView(view, R.id.banner_ComDet_reduce, "field 'CommDe_product_reduce'", ImageView.class);
    view2131231033 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner_ComDet_like = Utils.findRequiredViewAsType(source, R.id.banner_ComDet_like, "field 'banner_ComDet_like'", LinearLayout.class);
    // The remaining click targets have no field in the activity; each is found, kept for unbind
    // and given a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.commodity_detail_back, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_detail_share, "method 'onViewClicked'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_ComDet_add, "method 'onViewClicked'");
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_ComDet_increase, "method 'onViewClicked'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_ComDet_buyN, "method 'onViewClicked'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_ComDet_rll, "method 'onViewClicked'");
    view2131231034 = view;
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
    BannerCommodityDetails target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binder no longer refers to the activity.
    this.target = null;

    // The activity's view fields become null, so the activity must not use them after unbinding.
    target.mBanner = null;
    target.mRecyclerView = null;
    target.commodity_name = null;
    target.commodity_Stock = null;
    target.commodity_show = null;
    target.commodity_sell = null;
    target.commodity_market = null;
    target.commodity_showM = null;
    target.commodity_distance = null;
    target.commodity_shopPh = null;
    target.mRecyclerViewList = null;
    target.CommDe_product_num = null;
    target.CommDe_product_reduce = null;
    target.banner_ComDet_like = null;

    // Removing each listener drops the anonymous object that holds the final target reference.
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
  }
}
