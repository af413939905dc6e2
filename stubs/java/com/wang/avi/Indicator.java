/*
 * Stand-in for the AVLoadingIndicatorView library, written for this app: a looping loading
 * animation drawn as a Drawable. Subclasses draw one frame for a phase in [0, 1); while running,
 * each frame asks for the next one.
 */
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Indicator extends Drawable implements Animatable {

    private static final long DURATION = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime = -1;

    public Indicator() {
        mPaint.setColor(0xFF999999);
        mPaint.setStyle(Paint.Style.FILL);
    }

    protected abstract void draw(Canvas canvas, Paint paint, float phase);

    @Override
    public void draw(Canvas canvas) {
        float phase = 0;
        if (mStartTime >= 0) {
            phase = ((SystemClock.uptimeMillis() - mStartTime) % DURATION) / (float) DURATION;
        }
        draw(canvas, mPaint, phase);
        if (isRunning()) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (mStartTime < 0) {
            mStartTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mStartTime = -1;
    }

    @Override
    public boolean isRunning() {
        return mStartTime >= 0;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
