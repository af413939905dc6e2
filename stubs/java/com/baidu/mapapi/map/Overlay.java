// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

/** Something drawn on the map; made by BaiduMap.addOverlay from its options. */
public abstract class Overlay {

    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    abstract void draw(Canvas canvas, MapView view);
}
