// Stand-in for the Baidu map SDK, written for this app: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A point with an icon (anchored at its bottom centre) or, without one, a dot. */
public class Marker extends Overlay {

    private static final float DOT_RADIUS_DP = 8;

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo, int zIndex) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Where the marker is drawn in the view. */
    RectF bounds(MapView view) {
        PointF p = view.toScreen(position);
        Bitmap b = icon == null ? null : icon.bitmap(view.getResources());
        if (b != null) {
            return new RectF(p.x - b.getWidth() / 2f, p.y - b.getHeight(), p.x + b.getWidth() / 2f, p.y);
        }
        float r = DOT_RADIUS_DP * view.density();
        return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        RectF r = bounds(view);
        Bitmap b = icon == null ? null : icon.bitmap(view.getResources());
        if (b != null) {
            canvas.drawBitmap(b, r.left, r.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }
}
