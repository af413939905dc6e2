/*
 * Baidu location callback that keeps the most recent fix. Each call to onReceiveLocation
 * overwrites lat and lon with that fix's coordinates, so only the latest values are held. The
 * getters called before that have their results discarded, and none of the other fields are
 * written here.
 */
package com.obvevio.xiaotuxiansheng.ui.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.List;

public class BaiMapLocationListener implements BDLocationListener {

    private double lat;
    private double lon;
    private String city;
    private String district;
    private String street;
    private String addStr;
    private List<Poi> pois;

    @Override
    public void onReceiveLocation(BDLocation location) {
        //Receive Location
        location.getTime();
        location.getLocationID();
        location.getLocType();
        location.getLatitude();
        location.getLongitude();
        location.getRadius();
        location.getAddrStr();
        location.getCountry();
        location.getCountryCode();
        location.getCity();
        location.getCityCode();
        location.getDistrict();
        location.getStreet();
        location.getStreetNumber();
        location.getLocationDescribe();
        location.getPoiList();
        location.getBuildingID();
        location.getBuildingName();
        location.getFloor();

        //根据地址信息取到 经纬度
        lat = location.getLatitude();
        lon = location.getLongitude();

    }
}
