/*
 * A Glide BitmapTransformation that paints the source through a BitmapShader into a pooled
 * ARGB_8888 bitmap of the same size, clipped to a rounded rectangle. equals, hashCode and
 * updateDiskCacheKey all depend only on ID and the pixel radius. As a result, two transforms with
 * equal radii count as the same, both for Glide's memory cache and for its disk cache.
 */
package com.obvevio.xiaotuxiansheng.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a Glide bitmap; radius is in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.obvevio.xiaotuxiansheng.view.GlideRoundTransform";
    private final float mRadius;

    public GlideRoundTransform(Context context, int dp) {
        // The radius is converted to pixels once; for example, 4 dp at density 2.0 gives 8 px.
        this.mRadius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size, ignoring outWidth and outHeight.
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the corners outside the rounded rectangle stay
        // transparent.
        result.setHasAlpha(true);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius's four float bytes are added so that different radii produce different disk
        // cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
    }
}
