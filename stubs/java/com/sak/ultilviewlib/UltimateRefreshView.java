/*
 * Stand-in for the ultilviewlib refresh library, written for this app: a container for the list
 * given in XML, with the header adapter's view hidden above it and the footer adapter's view below
 * it. Dragging down while the list is at its top (or up while it is at its end) pulls the header
 * (footer) in; releasing it past its height starts the refresh (load) and calls the listener,
 * until onHeaderRefreshComplete (onFooterRefreshComplete) hides it again.
 */
package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.sak.ultilviewlib.adapter.BaseFooterAdapter;
import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;

public class UltimateRefreshView extends LinearLayout {

    private static final int IDLE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;
    private static final int HEADER_REFRESHING = 3;
    private static final int FOOTER_REFRESHING = 4;

    private BaseHeaderAdapter mHeaderAdapter;
    private BaseFooterAdapter mFooterAdapter;
    private View mHeaderView;
    private View mFooterView;
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;
    private int mState = IDLE;
    private float mDownY;
    private float mPullStartY;
    private final int mTouchSlop;

    public UltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderAdapter = adapter;
        mHeaderView = adapter == null ? null : adapter.getHeaderView();
        if (mHeaderView != null) {
            addView(mHeaderView);
        }
    }

    public void setBaseFooterAdapter(BaseFooterAdapter adapter) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterAdapter = adapter;
        mFooterView = adapter == null ? null : adapter.getFooterView();
        if (mFooterView != null) {
            addView(mFooterView);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    /** Shows the header as refreshing and calls the header listener; ignored while it refreshes. */
    public void headerRefreshing() {
        if (mState == HEADER_REFRESHING) {
            return;
        }
        mState = HEADER_REFRESHING;
        if (mHeaderView != null) {
            scrollTo(0, -mHeaderView.getMeasuredHeight());
            mHeaderAdapter.headerRefreshing();
        }
        if (mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mState = FOOTER_REFRESHING;
        if (mFooterView != null) {
            scrollTo(0, mFooterView.getMeasuredHeight());
            mFooterAdapter.footerRefreshing();
        }
        if (mFooterListener != null) {
            mFooterListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        if (mState == HEADER_REFRESHING) {
            mState = IDLE;
            scrollTo(0, 0);
            if (mHeaderAdapter != null) {
                mHeaderAdapter.headerRefreshComplete();
            }
        }
    }

    public void onFooterRefreshComplete() {
        if (mState == FOOTER_REFRESHING) {
            mState = IDLE;
            scrollTo(0, 0);
            if (mFooterAdapter != null) {
                mFooterAdapter.footerRefreshComplete();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, widthMeasureSpec, unspecified);
            } else {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
                contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mHeaderView || child == mFooterView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childTop = top + lp.topMargin;
            child.layout(left + lp.leftMargin, childTop,
                    left + lp.leftMargin + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            top = childTop + child.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, getPaddingTop() - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), getPaddingTop());
        }
        if (mFooterView != null) {
            int footerTop = Math.max(top, b - t - getPaddingBottom());
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getRawY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == PULL_HEADER) {
                    int pull = (int) Math.max(0, (y - mPullStartY) / 2);
                    scrollTo(0, -pull);
                    if (pull >= mHeaderView.getMeasuredHeight()) {
                        mHeaderAdapter.releaseViewToRefresh(pull);
                    } else {
                        mHeaderAdapter.pullViewToRefresh(pull);
                    }
                } else if (mState == PULL_FOOTER) {
                    int pull = (int) Math.max(0, (mPullStartY - y) / 2);
                    scrollTo(0, pull);
                    if (pull >= mFooterView.getMeasuredHeight()) {
                        mFooterAdapter.releaseViewToRefresh(pull);
                    } else {
                        mFooterAdapter.pullViewToRefresh(pull);
                    }
                } else {
                    startPull(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_HEADER) {
                    mState = IDLE;
                    if (-getScrollY() >= mHeaderView.getMeasuredHeight()) {
                        headerRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                } else if (mState == PULL_FOOTER) {
                    mState = IDLE;
                    if (getScrollY() >= mFooterView.getMeasuredHeight()) {
                        footerRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float y) {
        if (mState == PULL_HEADER || mState == PULL_FOOTER) {
            return true;
        }
        if (mState != IDLE) {
            return false;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mHeaderView != null && !contentCanScroll(-1)) {
            mState = PULL_HEADER;
        } else if (dy < -mTouchSlop && mFooterView != null && !contentCanScroll(1)) {
            mState = PULL_FOOTER;
        } else {
            return false;
        }
        mPullStartY = y;
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }
}
