/*
 * Stand-in for the settingitemlibrary row view, written for this app: a settings row with an
 * optional icon and a title on the left (app:leftIcon, app:leftText) and a value (app:rightText,
 * or setRightText) plus an arrow on the right. A tap on the row calls OnSetItemClick.click().
 */
package com.bdqn.settingitemlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;

public class SetItemView extends LinearLayout {

    public interface OnSetItemClick {
        void click();
    }

    private final TextView mRightText;
    private OnSetItemClick mOnSetItemClick;

    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(15), 0, dp(15), 0);
        setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetItemView);
        int icon = a.getResourceId(R.styleable.SetItemView_leftIcon, 0);
        CharSequence left = a.getText(R.styleable.SetItemView_leftText);
        CharSequence right = a.getText(R.styleable.SetItemView_rightText);
        a.recycle();

        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            LayoutParams lp = new LayoutParams(dp(22), dp(22));
            lp.rightMargin = dp(10);
            addView(iconView, lp);
        }
        TextView leftText = new TextView(context);
        leftText.setText(left);
        leftText.setTextColor(0xFF333333);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightText = new TextView(context);
        mRightText.setText(right);
        mRightText.setTextColor(0xFF999999);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(0xFFA8A8A8);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        arrow.setPadding(dp(8), 0, 0, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetItemClick != null) {
                    mOnSetItemClick.click();
                }
            }
        });
    }

    public void setmOnSetItemClick(OnSetItemClick onSetItemClick) {
        mOnSetItemClick = onSetItemClick;
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
