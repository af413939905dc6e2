// Stand-in for the Baidu map SDK (model), written for this app: only the members the app calls.
package com.baidu.mapapi.model;

/** A point in bd09ll coordinates. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
