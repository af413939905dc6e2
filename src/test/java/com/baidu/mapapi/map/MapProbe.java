package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Test helper: reads the map stand-in's markers and taps one the way a finger on it does. */
public final class MapProbe {
    private MapProbe() {
    }

    public static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public static void tap(BaiduMap map, Marker marker) {
        map.clickMarker(marker);
    }

    public static MapStatus status(BaiduMap map) {
        return map.status;
    }
}
