/*
 * Connects a CommodityDetails activity to the views of its layout. The constructor looks up each
 * required view under a source root, casts it to the field's type and stores it in the target.
 * Where a view also takes clicks, it gets a DebouncingOnClickListener that calls
 * target.onViewClicked, and it is kept in a private field. unbind() later clears the target's
 * fields and removes those listeners. Construction must come first, and unbind() may run only
 * once, because it clears target before anything else.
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
 * Binds CommodityDetails' view fields and routes eight clickable views to its onViewClicked(View) method;
 * unbind() undoes both. All of it runs on the main thread.
 */
public class CommodityDetails_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); a null value here is how unbind() knows
   * the bindings are already cleared.
   */
  private CommodityDetails target;

  /**
   * Each viewNNN field keeps one view that got a click listener, so unbind() can remove that
   * listener; for views with no field in the target, this is the only reference kept.
   */
  private View view2131231118;

  private View view2131230742;

  private View view2131231106;

  private View view2131231117;

  private View view2131230740;

  private View view2131231110;

  private View view2131231108;

  private View view2131231115;

  @UiThread
  public CommodityDetails_ViewBinding(CommodityDetails target) {
    // Searches the window's decor view, so any view in the activity's content can be found;
    // setContentView must already have run, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetails_ViewBinding(final CommodityDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text names the
    // field in the exception thrown when the id is missing or the view has a different type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.commodity_details_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.Commodity_detail_recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_detail_name, "field 'commodity_name'", TextView.class);
    target.commodity_Stock = Utils.findRequiredViewAsType(source, R.id.commodity_detail_Stock, "field 'commodity_Stock'", TextView.class);
    target.commodity_show = Utils.findRequiredViewAsType(source, R.id.commodity_detail_show, "field 'commodity_show'", TextView.class);
    target.commodity_sell = Utils.findRequiredViewAsType(source, R.id.commodity_detail_sell, "field 'commodity_sell'", TextView.class);
    target.commodity_market = Utils.findRequiredViewAsType(source, R.id.commodity_detail_market, "field 'commodity_market'", TextView.class);
    target.commodity_showM = Utils.findRequiredViewAsType(source, R.id.commodity_detail_showM, "field 'commodity_showM'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.commodity_detail_shopN, "field 'commodity_shopN' and method 'onViewClicked'");
    target.commodity_shopN = Utils.castView(view, R.id.commodity_detail_shopN, "field 'commodity_shopN'", TextView.class);
    // Keeps the view so unbind() can detach the listener set just below.
    view2131231118 = view;
    // The debounced listener ignores further clicks on debounced views until the main thread
    // re-enables them, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click bound here lands in the same onViewClicked(View); the target tells the views apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    // Plain fields again; from here until the next listener, no views are kept for unbind().
    target.commodity_distance = Utils.findRequiredViewAsType(source, R.id.commodity_detail_distance, "field 'commodity_distance'", TextView.class);
    target.commodity_shopPh = Utils.findRequiredViewAsType(source, R.id.commodity_detail_shopPh, "field 'commodity_shopPh'", TextView.class);
    target.commodity_Specifications = Utils.findRequiredViewAsType(source, R.id.commodity_detail_Specifications, "field 'commodity_Specifications'", TextView.class);
    target.commodity_weight = Utils.findRequiredViewAsType(source, R.id.commodity_detail_weight, "field 'commodity_weight'", TextView.class);
    target.commodity_Quality = Utils.findRequiredViewAsType(source, R.id.commodity_detail_Quality, "field 'commodity_Quality'", TextView.class);
    target.commodity_temperature = Utils.findRequiredViewAsType(source, R.id.commodity_detail_temperature, "field 'commodity_temperature'", TextView.class);
    target.CommDe_product_num = Utils.findRequiredViewAsType(source, R.id.CommDe_product_num, "field 'CommDe_product_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.CommDe_product_reduce, "field 'CommDe_product_reduce' and method 'onViewClicked'");
    target.CommDe_product_reduce = Utils.castView(view, R.id.CommDe_product_reduce, "field 'CommDe_product_reduce'", ImageView.class);
    view2131230742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commodity_detail_product = Utils.findRequiredViewAsType(source, R.id.commodity_detail_product, "field 'commodity_detail_product'", LinearLayout.class);
    target.mRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.commodity_detail_list, "field 'mRecyclerViewList'", ListViewForScrollView.class);
    target.Commodity_detail_like = Utils.findRequiredViewAsType(source, R.id.Commodity_detail_like, "field 'Commodity_detail_like'", LinearLayout.class);
    // The back view has no field in the target, so the quoted text names only the method; the
    // view2131231106 field is its one stored reference.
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
    view = Utils.findRequiredView(source, R.id.CommDe_product_add, "method 'onViewClicked'");
    view2131230740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_detail_increase, "method 'onViewClicked'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_detail_buyN, "method 'onViewClicked'");
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_detail_rll, "method 'onViewClicked'");
    view2131231115 = view;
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
    CommodityDetails target = this.target;
    // Calling unbind() a second time fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call sees null and throws at the check
    // above.
    this.target = null;

    // After this, the activity's code reads null from every bound field, so none of them may be
    // used after unbind().
    target.mBanner = null;
    target.mRecyclerView = null;
    target.commodity_name = null;
    target.commodity_Stock = null;
    target.commodity_show = null;
    target.commodity_sell = null;
    target.commodity_market = null;
    target.commodity_showM = null;
    target.commodity_shopN = null;
    target.commodity_distance = null;
    target.commodity_shopPh = null;
    target.commodity_Specifications = null;
    target.commodity_weight = null;
    target.commodity_Quality = null;
    target.commodity_temperature = null;
    target.CommDe_product_num = null;
    target.CommDe_product_reduce = null;
    target.commodity_detail_product = null;
    target.mRecyclerViewList = null;
    target.Commodity_detail_like = null;

    // Removing the listener drops the view's link to the anonymous listener, which captures
    // target; the stored reference is then cleared as well.
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131230742.setOnClickListener(null);
    view2131230742 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
  }
}
