/*
 * Shows a map for choosing a location and hands the chosen area text and coordinates back to its
 * caller. A location client starts in onCreate. The first fix that carries a position centres the
 * map at zoom 16, stops the client, sets address from province, city and district and places the
 * marker. Later, a map tap or a point returned from HomeSelecetAddr moves the marker and asks
 * geoCoder to reverse-geocode it, and its callback rewrites address. The done button returns
 * address plus the marker's latLng as strings under result code 8.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.AddressBody;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MapBaiduUtil;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;

 public class MyMapAddressActivity extends BaseFragmentActivity implements BDLocationListener {
     private MapView mMapView;
     private ImageView title_right;
     private BaiduMap mBaiduMap;
     private Marker mMarker;
     /**
      * Request code for HomeSelecetAddr; onActivityResult accepts a point only with this request
      * code and result code RESULT.
      */
     private final int REQUEST = 1;
     private final int RESULT = 2;

     /**
      * Area text returned by the done button; it stays empty until a fix or a reverse-geocode
      * result sets it, and while empty it blocks finishing.
      */
     private String address;
     private double lat;
     private double lng;
     public LocationClient mLocationClient = null;
     /**
      * Only the first fix with a position fills address and drops a marker.
      */
     private boolean isFirstLoc = true;
     private AddressBody body;
     /**
      * Position returned by the done button; set by every location fix and by setMarker, so it is
      * the marker's point once one is placed.
      */
     private LatLng latLng;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // The SDK is initialised before setContentView because the layout inflates the MapView.
         SDKInitializer.initialize(getApplicationContext());
         setContentView(R.layout.activity_my_map_address);
         title_bar_name.setVisibility(View.VISIBLE);
         title_bar_name.setText("地址选择");
         title_right = findViewById(R.id.title_bar_address_info);
         title_right.setVisibility(View.VISIBLE);
         title_bar_text.setVisibility(View.VISIBLE);
         title_bar_text.setText("完成");
         getIntent();
         mMapView = findViewById(R.id.map_address);
         mBaiduMap = mMapView.getMap();
         mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
         mBaiduMap.setMyLocationEnabled(true);
         // The listener is registered and the options set before start, so the first fix reaches
         // onReceiveLocation with those options.
         mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
         mLocationClient.registerLocationListener(this);    //注册监听函数
         mBaiduMap.setMyLocationEnabled(true);
         initLocation();
         mLocationClient.start();
         initListener();
         //反向地理编码，用于解析地图点击位置的地址
         geoCoder = GeoCoder.newInstance();
         // listener is a field set at construction, so it already exists here; geoCoder stays null
         // until the line above, and onDestroy calls destroy on it.
         geoCoder.setOnGetGeoCodeResultListener(listener);

     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // A null data intent, as when the picker is left with back, is ignored.
         if (data != null) {
             if (requestCode == REQUEST) {
                 if (resultCode == RESULT) {
                     // A point picked this way moves the marker, zooms to level 16 and is
                     // reverse-geocoded, so address follows it.
                     lat = data.getExtras().getDouble("latitude");
                     lng = data.getExtras().getDouble("longitude");
                     LatLng ll=new LatLng(lat, lng);
                     setMarker(ll);
                     geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

                     //定义地图状态
                     MapStatus.Builder bulider=new MapStatus.Builder();
                     bulider.target(ll).zoom(16.0f);
                     //改变地图状态
                     mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(bulider.build()));
                 }
             }

         }

     }

     private void initListener() {
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeSelecetAddr with REQUEST, the code that onActivityResult checks.
                new MyIntent(mActivity,HomeSelecetAddr.class,REQUEST);
            }
        });
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address blocks finishing. Whenever address is set, latLng was set first
                // (by the fix, or by setMarker before geocoding), so latLng is non-null below.
                if(StringUtils.isEmpty(address)){
                    Toast.makeText(mContext,"地址还没有定位哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent =new Intent();
                intent.putExtra("address",address);
                intent.putExtra("lat",String.valueOf(latLng.latitude));
                intent.putExtra("lng",String.valueOf(latLng.longitude));
                // Result code 8 is what MyAddressAddActivity.onActivityResult matches; lat and lng
                // go out as strings because that screen stores them in AddressBody through string
                // setters.
                setResult(8,intent);
                finish();
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point){
                mBaiduMap.clear();
                // The marker uses coordinates cut to at most 9 and 10 characters of their text, e.g.
                // 39.915119012 gives "39.915119" and 116.403963012 gives "116.403963". Reverse
                // geocoding still uses the uncut point.
                String latText= String.valueOf(point.latitude);
                latText = latText.substring(0, Math.min(9, latText.length()));
                String lngText= String.valueOf(point.longitude);
                lngText = lngText.substring(0, Math.min(10, lngText.length()));
                LatLng ll=new LatLng(Double.valueOf(latText), Double.valueOf(lngText));
                // latLng therefore holds the cut coordinates, which the done button returns, while
                // address is derived from the uncut point.
                setMarker(ll);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            }

             /**
              * 地图内 Poi 单击事件回调函数
              * @param mapPoi 点击的 poi 信息
              */
             @Override
             public boolean onMapPoiClick(MapPoi mapPoi) {
                 return false;
             }
         });
     }
     private void initLocation(){
         mLocationClient.setLocOption(MapBaiduUtil.getLocationClientOption());
     }
     /**
      * 支持点击设置
      */
     private void setMarker(LatLng p) {

         // Recording the point here keeps latLng in step with the single marker; clear() first
         // removes the earlier marker and every other overlay.
         latLng=p;
         mBaiduMap.clear();
         //自定义图标
         BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location_used);
         //构建Marker图标
         MarkerOptions option = new MarkerOptions()
                 .position(p)
                 .icon(bitmap).zIndex(2).draggable(true);
         //在地图上添加Marker，并显示
         mMarker = (Marker) mBaiduMap.addOverlay(option);
     }
     /**
      * Receives geoCoder's answers; only the reverse-geocode callback changes state.
      */
     OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
         @Override
         public void onGetGeoCodeResult(GeoCodeResult result) {
             if (result != null){
                 SearchResult.ERRORNO e = result.error;
                 SearchResult.ERRORNO r = SearchResult.ERRORNO.NO_ERROR;
             }

         }
         //反地理编码查询结果回调函数
         @Override
         public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
             // A null result shows the toast and stops; a non-null result with an error shows the
             // toast and still reads its address detail.
             if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                if (result == null) {
                    return;
                }
             }
             //获取反向地理编码结果
             ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
             if (addressComponent != null){
                 // Same format as the location fix, e.g. 广东省 + 深圳市 + 南山区 gives 广东省深圳市南山区.
                 address =addressComponent.province + addressComponent.city + addressComponent.district;
             }
         }
     };


    GeoCoder geoCoder;
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Every fix updates latLng and the map's own-location data, but only the first one with a
        // position moves the camera, sets address and places the marker.
        latLng=new LatLng(location.getLatitude(), location.getLongitude());
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)//位置信息的精确度
                .direction(location.getRadius())
                .latitude(location.getLatitude())//位置的纬度信息
                .longitude(location.getLongitude())//位置的经度信息
                .build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(16.0f);

            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append(location.getAddrStr());
                LogUtils.i("bdLocation", "gps定位成功" );
            }else if(location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append(location.getAddrStr());
                LogUtils.i("bdLocation", "网络定位成功" );
            }else if(location.getLocType() == BDLocation.TypeOffLineLocation){
                sb.append(location.getAddrStr());
                LogUtils.i("bdLocation", "离线定位成功，离线定位结果也是有效的" );
            }else if(location.getLocType() == BDLocation.TypeServerError){
                LogUtils.i("bdLocation", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因" );
            }else if(location.getLocType() == BDLocation.TypeNetWorkException){
                LogUtils.i("bdLocation", "网络不同导致定位失败，请检查网络是否通畅" );
            }else if(location.getLocType() == BDLocation.TypeCriteriaException){
                LogUtils.i("bdLocation", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机" );
            }else {
                LogUtils.i("bdLocation", "返回信息码"+location.getLocType() );
            }
            // A server, network or criteria error carries no position: the next fix is awaited.
            if (location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                isFirstLoc = true;
                return;
            }
           // The client is stopped only after a usable fix, so failing fixes keep it running and
           // later ones can still set address.
           if(mLocationClient != null && mLocationClient.isStarted()){
               mLocationClient.stop();
           }

            // Replaces any earlier address, e.g. one from a map tap made before the fix, and
            // setMarker then moves the marker back to the fixed position.
            address = location.getProvince() + location.getCity() + location.getDistrict();
            setMarker(latLng);
        }
    }


    @Override
     public void onResume() {
         super.onResume();
         // The MapView follows the activity's resume and pause.
         mMapView.onResume();
     }

     @Override
     public void onPause() {
         super.onPause();
         mMapView.onPause();
     }

     @Override
     public void onDestroy() {
         super.onDestroy();
         // geoCoder is released first; the client is stopped and dropped only while started, and
         // the MapView is destroyed last.
         geoCoder.destroy();
         if(null != mLocationClient && mLocationClient.isStarted()){
             mLocationClient.stop();
             mLocationClient=null;
         }

         mMapView.onDestroy();
     }
 }
