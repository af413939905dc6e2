/*
 * Lets the user pick a place on a map and returns its name, address and coordinates to the calling
 * activity. The first location fix centers the map on the user, and each time the map stops moving
 * its center is reverse geocoded; typing in the search box runs a city keyword search instead.
 * Both search listeners rebuild the shared list of name, addr, latitude and longitude maps. A tap
 * on a row reads the entry at that position back and finishes with it as the result. The lifecycle
 * methods start the location client and forward pause, resume and destroy to the map view.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obvevio.xiaotuxiansheng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Poi的详解
 */
public class BDLocation_POI extends Activity implements BaiduMap.OnMapLoadedCallback {

    @BindView(R.id.tv_poi_city)
    TextView tv_poi_city;
    @BindView(R.id.ed_poi_place)
    EditText ed_poi_place;
    @BindView(R.id.img_poi_icon)
    ImageView img_poi_icon;
    @BindView(R.id.mapView_Poi)
    MapView mMapView;
    @BindView(R.id.list_result)
    ListView list_result;

    private static final String TAG = "BDLocation_POI";
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mLocationMode;
    private float radius;

    /**
     * user_latitude and user_longitude hold the first accepted fix only and are read again by the
     * location button.
     */
    private double user_latitude, user_longitude;

    /**
     * Set to false after the first accepted fix, so later fixes neither move the map nor start
     * another reverse lookup.
     */
    private boolean isFirst = true;// 判断是否是第一次定位

    /**
     * Shared by both search listeners and the row click handler; each listener that fills it
     * clears it first, so it holds only the latest result set.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    LatLng latLng;
    PoiSearch mpoisearch;
    GeoCoder mgeocoder;
    List<PoiInfo> infoList = null;
    LatLng ChangeLatLng;
    private String place = "", addr = "", city = "";
    /**
     * Read from the launching intent (0 if absent) and echoed back as the result code by Back.
     */
    private int requestCode;
    private String type;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 地图SDK需在setContentView之前初始化
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_bdlocation_poi);
        ButterKnife.bind(this);
        mContext = this;
        // Order matters: initMap gives mBaiduMap a value before onStart uses it, and initPOI
        // creates mpoisearch and mgeocoder that the text watcher and location listener call later.
        initView();
        initDo();
        initMap();
        initLocation();
        initAdapter();
        initPOI();
    }



    @Override
    protected void onStart() {
        // The location layer is enabled before the client starts, since layer settings applied in
        // the listener only take effect on an enabled layer; isStarted guards against starting
        // twice when the activity returns to the foreground.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }


    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view and both searchers are released here, matching their single creation in
        // onCreate.
        mMapView.onDestroy();
        mpoisearch.destroy();
        mgeocoder.destroy();
        // Started again in onStart, so it is only released here.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    //记住为Button添加@OnClick注解 否则无法为Button添加监听
    @OnClick({R.id.img_poi_back, R.id.img_location_poi})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_poi_back:
                finish();
                break;
            case R.id.img_location_poi:
                // latLng is only ever assigned the user's coordinates, here and in the listener,
                // so the lookup and the camera move target the same point once a fix has arrived.
                ReversePoi(latLng);
                latLng = new LatLng(user_latitude, user_longitude);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                // 动画移动到指定坐标
                mBaiduMap.animateMapStatus(msu);
                break;
        }


    }

    // 初始化控件
    private void initView() {
        //禁止ed获取焦点
        ed_poi_place.setFocusable(false);
        // The box stays unfocusable until onMapLoaded turns focus back on, so typing, and the
        // search it triggers, wait for the map.
        ed_poi_place.setFocusableInTouchMode(false);
        if (this.getIntent() != null) {
            requestCode = getIntent().getIntExtra("requestCode", 0);
        }
        initMapIcon();
    }

    // 初始化控件事件
    private void initDo() {

        //list列表点击事件
        list_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into list, so the rows shown must follow the order of
                // its entries; the coordinate strings written by JsonDate are parsed back to
                // doubles here.
                place = list.get(position).get("name");
                addr = list.get(position).get("addr");
                Back(place, addr,
                        Double.parseDouble(list.get(position).get("latitude")),
                        Double.parseDouble(list.get(position).get("longitude")));
            }
        });

        //ed编辑框监听事件
        ed_poi_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs a new keyword search over the whole current text in the fixed
                // city given here; results arrive in PoiSearchlistener.
                mpoisearch.searchInCity((new PoiCitySearchOption().city("石家庄市")
                        .keyword(ed_poi_place.getText().toString())));
            }
        });

    }

    /**
     * 地图覆盖物(标志)
     */
    private void initMapIcon() {
        city = tv_poi_city.getText().toString();

        img_poi_icon.setImageResource(R.mipmap.poi_end);
        img_poi_icon.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);//改变默认缩放级别
        // The loaded callback enables the search box; the status listener drives reverse geocoding
        // whenever the map stops moving.
        mBaiduMap.setOnMapLoadedCallback(this);//地图加载完成回调函数
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    }

    /**
     * 初始化定位相关代码
     */
    private void initLocation() {
        // 定位初始化
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02
        // With a 60000 ms span the client reports about once a minute, but isFirst makes the
        // listener act only on the first fix.
        option.setScanSpan(60000); // 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);// 可选，设置是否使用gps，默认false
        option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
    }

    private void initPOI() {
        mpoisearch = PoiSearch.newInstance();
        mpoisearch.setOnGetPoiSearchResultListener(PoiSearchlistener);

        mgeocoder = GeoCoder.newInstance();
        mgeocoder.setOnGetGeoCodeResultListener(GeoCoderlistener);
    }

    private void initAdapter() {
    }

    /**
     * 定位监听器
     */
    private class MyLocationListener implements BDLocationListener {

        // 接口方法，位置变化时响应
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // Only these four location types carry a usable position; any other type, such as a
            // failed fix, is ignored and isFirst stays true, so a later fix can still be used.
            switch (location.getLocType()) {
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeCacheLocation:
                case BDLocation.TypeOffLineLocation:
                    if (isFirst) {
                        radius = location.getRadius();  //获取地图上显示自己位置的圆的半径
                        // 获取纬度信息
                        user_latitude = location.getLatitude();
                        // 获取经度信息
                        user_longitude = location.getLongitude();

                        // 获取当前位置方向
                        location.getDirection();

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(0)
                                .latitude(user_latitude)
                                .longitude(user_longitude).build();
                        mBaiduMap.setMyLocationData(locData);
                        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效，参见 setMyLocationEnabled(boolean)
                        MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, false, null);
                        mBaiduMap.setMyLocationConfigeration(config);

                        // latLng keeps this first fix for the location button in onclick.
                        latLng = new LatLng(user_latitude, user_longitude);
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                        // 动画移动到指定坐标
                        mBaiduMap.animateMapStatus(msu);

                        isFirst = false;

                        // 逆地理编码位置
                        ReversePoi(latLng);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 地图加载完成后获取焦点
     */
    @Override
    public void onMapLoaded() {

        ed_poi_place.setFocusable(true);
        ed_poi_place.setFocusableInTouchMode(true);
    }

    /**
     * 将结果返回
     */
    private void Back(String poi_name, String addr, double latitude, double longitude) {
        // For a launch with requestCode 3, the result code is 3 and the resultCode extra is also
        // 3; latitude and longitude travel as doubles.
        Intent intent = new Intent();
        intent.putExtra("place", poi_name);
        intent.putExtra("addr", addr);
        intent.putExtra("resultCode", requestCode);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        setResult(requestCode, intent);
        finish();
    }

    /**
     * Poi检索监听器
     */
    OnGetPoiSearchResultListener PoiSearchlistener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // 获取POI检索结果
            list.clear();
            // A null result list leaves list empty after the clear above.
            infoList = poiResult.getAllPoi();
            if (infoList != null) {
                JsonDate(infoList);
                // infoList is emptied only after JsonDate has copied its fields into new maps, so
                // list keeps the results.
                infoList.clear();
            }
            Log.d(TAG, "onGetPoiResult: ");
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // 获取Place详情页检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            //获取室内Poi检索结果
        }
    };

    /**
     * 将数据转化为获取的数据
     */
    private void JsonDate(List<PoiInfo> poiInfoList) {
        // Appends to list without clearing it; each caller clears list first, so the entries come
        // from a single result.
        if (poiInfoList == null) {
            return;
        }
        for (int i = 0; i < poiInfoList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", poiInfoList.get(i).name);
            map.put("addr", poiInfoList.get(i).address);
            // Coordinates are stored as strings by concatenation, for example 38.04 becomes
            // "38.04", and the row click parses them back with Double.parseDouble.
            map.put("latitude", poiInfoList.get(i).location.latitude + "");
            map.put("longitude", poiInfoList.get(i).location.longitude + "");
            list.add(map);
        }
    }

    /**
     * GeoCoder地理编码监听（根据坐标检索数据）
     */
    OnGetGeoCoderResultListener GeoCoderlistener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            Log.d(TAG, "onGetGeoCodeResult: ");
            // Forward geocode results are only logged; neither branch changes list.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            Log.d(TAG, "onGetReverseGeoCodeResult: ");
            // A failed or empty reverse lookup leaves list empty, so entries from an earlier point
            // do not remain.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {


                list.clear();
            } else {
                list.clear();
                // The POIs near the point replace the list contents; when getPoiList returns null,
                // list stays empty.
                infoList = result.getPoiList();
                JsonDate(infoList);
                if (infoList != null) {
                    infoList.clear();
                }
            }
        }
    };

    /**
     * 逆地址解析（坐标转换为地名）
     */
    private void ReversePoi(LatLng latLng) {
        // The lookup is asynchronous; its result reaches onGetReverseGeoCodeResult in
        // GeoCoderlistener.
        mgeocoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            Log.d(TAG, "onMapStatusChangeStart: ");
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            Log.d(TAG, "onMapStatusChangeStart: ");
        }


        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Log.d(TAG, "onMapStatusChangeFinish: lat ==  " + user_latitude);
            Log.d(TAG, "onMapStatusChangeFinish: latitude ==  " + mapStatus.target.latitude);
            double latitude = mapStatus.target.latitude;
            double longitude = mapStatus.target.longitude;
            // The map center where movement stopped is reverse geocoded, so the list follows the
            // point the user moves the map to.
            ChangeLatLng = new LatLng(latitude, longitude);
            ReversePoi(ChangeLatLng);

        }

    };
}
