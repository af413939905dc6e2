/*
 * Stand-in for the AVLoadingIndicatorView library, written for this app: a view that draws and
 * runs its Indicator (none set, or null, draws nothing) while it is attached and visible.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private Indicator mIndicator;

    /**
     * Only the one-argument constructor exists in this stub, so the view cannot be inflated from a
     * layout file, unlike the library, which also has the constructors that take an AttributeSet
     * and reads its attributes.
     */
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            mIndicator.stop();
            mIndicator.setCallback(null);
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
            updateBounds();
            if (isAttachedToWindow() && getVisibility() == VISIBLE) {
                indicator.start();
            }
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        if (mIndicator != null) {
            mIndicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIndicator != null && getVisibility() == VISIBLE) {
            mIndicator.setCallback(this);
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null && mIndicator.getCallback() == this) {
            mIndicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mIndicator == null || !isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            updateBounds();
            mIndicator.draw(canvas);
        }
    }
}
