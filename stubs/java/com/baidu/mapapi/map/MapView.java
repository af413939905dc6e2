// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * No map tiles: a plain background with the overlays and the my-location point drawn on it, in a
 * Web Mercator projection around the map's centre. A tap hits a marker or clicks the map; a drag
 * moves the centre. It has no children (no zoom or scale controls).
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final BaiduMap map;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing, unlike the Baidu SDK's MapView, which shows or hides its built-in zoom buttons
     * (and, for showScaleControl, its scale bar).
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * These lifecycle calls do nothing here, unlike the Baidu SDK, where the hosting screen must
     * forward them so the MapView can pause, resume and release its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onViewAttached();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : map.drawOrder()) {
            o.draw(canvas, this);
        }
        MyLocationData data = map.myLocationData;
        if (!map.myLocationEnabled || data == null) {
            return;
        }
        LatLng here = new LatLng(data.latitude, data.longitude);
        PointF p = toScreen(here);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (data.accuracy > 0) {
            paint.setColor(0x301E90FF);
            canvas.drawCircle(p.x, p.y, metersToPixels(data.accuracy, here.latitude), paint);
        }
        MyLocationConfiguration config = map.myLocationConfiguration;
        Bitmap icon = config == null || config.customMarker == null ? null : config.customMarker.bitmap(getResources());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density(), paint);
            paint.setColor(0xFF1E90FF);
            canvas.drawCircle(p.x, p.y, 6 * density(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled: there is no pinch or double-tap zoom,
        // rotation or tilt, all of which the Baidu SDK's MapView handles by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.gestureStart();
                }
                if (dragging) {
                    // The point under the finger stays under it: the centre moves the other way.
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - lastX),
                            getHeight() / 2f - (event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    map.gestureMove(target);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.gestureFinish();
                } else {
                    performClick();
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.gestureFinish();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** Width in pixels of the whole world at the current zoom. */
    private double worldSize() {
        return 256 * Math.pow(2, map.status.zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double w = worldSize();
        LatLng c = map.status.target;
        return new PointF((float) (getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(c.longitude)) * w),
                (float) (getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(c.latitude)) * w));
    }

    LatLng fromScreen(float x, float y) {
        double w = worldSize();
        LatLng c = map.status.target;
        double mx = mercatorX(c.longitude) + (x - getWidth() / 2.0) / w;
        double my = mercatorY(c.latitude) + (y - getHeight() / 2.0) / w;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360 - 180);
    }

    float metersToPixels(double meters, double latitude) {
        return (float) (meters * worldSize() / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude))));
    }
}
