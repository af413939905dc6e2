// Stand-in for the Baidu search SDK (geocode), written for this app: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /** The places listed around the point. */
    private static final double NEARBY_METERS = 1000;

    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    /** The address of the nearest place, or RESULT_NOT_FOUND outside the covered area. */
    ReverseGeoCodeResult(LatLng point) {
        PlaceList.Place nearest = PlaceList.nearest(point);
        if (nearest == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
            addressDetail = null;
            poiList = null;
            return;
        }
        addressDetail = new AddressComponent(nearest);
        poiList = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.byDistance(point, NEARBY_METERS)) {
            poiList.add(p.toPoiInfo());
        }
        if (poiList.isEmpty()) {
            poiList.add(nearest.toPoiInfo());
        }
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;

        AddressComponent(PlaceList.Place place) {
            province = place.province;
            city = place.city;
            district = place.district;
        }
    }
}
