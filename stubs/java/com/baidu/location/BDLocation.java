// Stand-in for the Baidu location SDK, written for this app: only the members the app calls.
package com.baidu.location;

import com.baidu.mapapi.search.core.PlaceList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One fix. The address fields come from the nearest place of the stand-in places list, and are
 * null when no address was asked for or the position lies outside the list's area.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** Accuracy, in metres, of the network fixes the stand-in reports. */
    private static final float NETWORK_RADIUS = 40f;

    private final double latitude;
    private final double longitude;
    private final String time;
    private final PlaceList.Place place;
    private final List<Poi> poiList;

    BDLocation(double latitude, double longitude, PlaceList.Place place, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        this.place = place;
        this.poiList = poiList;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return NETWORK_RADIUS;
    }

    /** A network fix has no heading. */
    public float getDirection() {
        return 0f;
    }

    public String getTime() {
        return time;
    }

    /** The stand-in keeps no ids for its fixes. */
    public String getLocationID() {
        return null;
    }

    public String getAddrStr() {
        return place == null ? null : place.fullAddress();
    }

    public String getCountry() {
        return place == null ? null : "中国";
    }

    /** The places list has no country or city codes. */
    public String getCountryCode() {
        return null;
    }

    public String getProvince() {
        return place == null ? null : place.province;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.address;
    }

    /** The street part of the places list includes the number. */
    public String getStreetNumber() {
        return null;
    }

    public String getLocationDescribe() {
        return place == null ? null : "在" + place.name + "附近";
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    /** No indoor positioning: no building or floor. */
    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }
}
