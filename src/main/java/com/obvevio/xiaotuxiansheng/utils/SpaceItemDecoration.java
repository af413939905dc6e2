package com.obvevio.xiaotuxiansheng.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between RecyclerView items: horizontal (left + right) and vertical (top + bottom), in px,
 * split evenly over the two sides of each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.mHorizontal = horizontal;
        this.mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHorizontal / 2;
        outRect.right = mHorizontal - mHorizontal / 2;
        outRect.top = mVertical / 2;
        outRect.bottom = mVertical - mVertical / 2;
    }
}
