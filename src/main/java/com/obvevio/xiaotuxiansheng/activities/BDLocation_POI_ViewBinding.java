/*
 * Binds the five views of BDLocation_POI by id and routes clicks on the back and locate buttons to
 * its onclick method, then undoes both on unbind.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obvevio.xiaotuxiansheng.R;

public class BDLocation_POI_ViewBinding implements Unbinder {
  private BDLocation_POI target;

  /**
   * Holds the back button view so unbind can remove its listener.
   */
  private View view2131231353;

  /**
   * Holds the locate button view for the same purpose.
   */
  private View view2131231352;

  @UiThread
  public BDLocation_POI_ViewBinding(BDLocation_POI target) {
    // Searches the window's decor view, so this must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDLocation_POI_ViewBinding(final BDLocation_POI target, View source) {
    this.target = target;

    View view;
    target.tv_poi_city = Utils.findRequiredViewAsType(source, R.id.tv_poi_city, "field 'tv_poi_city'", TextView.class);
    target.ed_poi_place = Utils.findRequiredViewAsType(source, R.id.ed_poi_place, "field 'ed_poi_place'", EditText.class);
    target.img_poi_icon = Utils.findRequiredViewAsType(source, R.id.img_poi_icon, "field 'img_poi_icon'", ImageView.class);
    // A MapView missing from the layout, or any other view type under this id, stops binding here
    // instead of leaving mMapView null.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView_Poi, "field 'mMapView'", MapView.class);
    target.list_result = Utils.findRequiredViewAsType(source, R.id.list_result, "field 'list_result'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_poi_back, "method 'onclick'");
    view2131231353 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on back calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location_poi, "method 'onclick'");
    view2131231352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDLocation_POI target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_poi_city = null;
    target.ed_poi_place = null;
    target.img_poi_icon = null;
    target.mMapView = null;
    target.list_result = null;

    // Listeners are removed and the view references dropped, so the views no longer call into the
    // cleared activity.
    view2131231353.setOnClickListener(null);
    view2131231353 = null;
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
  }
}
