package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/** Test helper for the address map picker: a finger tap over a place, or a click reported at an exact point. */
public final class AddressMapProbe {
    private AddressMapProbe() {
    }

    public static void tapOver(MapView view, LatLng place) {
        PointF at = view.toScreen(place);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    public static void clickAt(BaiduMap map, LatLng point) {
        map.mapClickListener.onMapClick(point);
    }
}
