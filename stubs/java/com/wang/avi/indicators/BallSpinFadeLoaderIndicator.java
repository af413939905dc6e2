/*
 * Stand-in for the AVLoadingIndicatorView library, written for this app: eight dots on a circle
 * that grow and brighten one after the other.
 */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

public class BallSpinFadeLoaderIndicator extends Indicator {

    private static final int COUNT = 8;

    public BallSpinFadeLoaderIndicator() {
    }

    @Override
    protected void draw(Canvas canvas, Paint paint, float phase) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float dot = size / 10;
        float ring = size / 2 - dot;
        int alpha = paint.getAlpha();
        for (int i = 0; i < COUNT; i++) {
            float lag = (phase - i / (float) COUNT + 1) % 1;
            float strength = 1 - lag;
            double angle = 2 * Math.PI * i / COUNT;
            paint.setAlpha((int) (alpha * (0.3f + 0.7f * strength)));
            canvas.drawCircle(b.exactCenterX() + (float) (ring * Math.cos(angle)),
                    b.exactCenterY() + (float) (ring * Math.sin(angle)),
                    dot * (0.5f + 0.5f * strength), paint);
        }
        paint.setAlpha(alpha);
    }
}
