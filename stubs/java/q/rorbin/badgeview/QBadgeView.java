/*
 * Stand-in for the badgeview library, written for this app: draws a red rounded badge with a
 * white number over a corner of the bound target view (through the target's overlay). 0 hides it,
 * numbers over 99 show as "99+".
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View {

    private View mTarget;
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffset;
    private float mPadding;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Drawable mBadge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mBackPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(unit(TypedValue.COMPLEX_UNIT_SP, 11));
        mOffset = unit(TypedValue.COMPLEX_UNIT_DIP, 1);
        mPadding = unit(TypedValue.COMPLEX_UNIT_DIP, 5);
    }

    /**
     * The badge is drawn in the target's overlay in this stub, which leaves the view hierarchy as
     * it is. The library instead replaces the target in its parent with a container that holds
     * both the target and the badge view.
     */
    public QBadgeView bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mBadge);
        }
        mTarget = target;
        if (target != null) {
            mBadge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(mBadge);
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v == mTarget) {
                        mBadge.setBounds(0, 0, right - left, bottom - top);
                    }
                }
            });
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        mNumber = number;
        mBadge.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        mBadge.invalidateSelf();
        return this;
    }

    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        mOffset = isDpValue ? unit(TypedValue.COMPLEX_UNIT_DIP, offset) : offset;
        mBadge.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? unit(TypedValue.COMPLEX_UNIT_DIP, padding) : padding;
        mBadge.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? unit(TypedValue.COMPLEX_UNIT_SP, size) : size);
        mBadge.invalidateSelf();
        return this;
    }

    private void drawBadge(Canvas canvas) {
        if (mTarget == null || mNumber == 0) {
            return;
        }
        // A negative number is drawn as its digits, such as "-1", in this stub, unlike the
        // library, which shows a plain dot with no text for a negative number.
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + mPadding;
        float width = Math.max(height, mTextPaint.measureText(text) + mPadding * 2);
        int gravity = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection());
        float w = mTarget.getWidth();
        float h = mTarget.getHeight();
        float left;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            left = mOffset;
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            left = (w - width) / 2;
        } else {
            left = w - width - mOffset;
        }
        float top;
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            top = h - height - mOffset;
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top = (h - height) / 2;
        } else {
            top = mOffset;
        }
        RectF rect = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, mBackPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private float unit(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}
