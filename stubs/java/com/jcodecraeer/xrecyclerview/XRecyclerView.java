/*
 * Stand-in for the XRecyclerView library, written for this app: a vertical RecyclerView with
 * pull-down-to-refresh (a drag down while at the top, past the header height, calls onRefresh)
 * and load-more (calls onLoadMore when a scroll comes to rest on the last item). An empty view,
 * if set, is shown instead of the list while the adapter has no items.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mListener;
    private View mEmptyView;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;
    private float mPull;
    private final int mHeaderHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = Math.round(50 * density);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    /** The stand-in draws one plain style for refresh and load-more. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        mRefreshing = false;
        mPull = 0;
        invalidate();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mListener != null && !mRefreshing
                        && (mPull > 0 || (dy > 0 && !canScrollVertically(-1)))) {
                    boolean started = mPull == 0;
                    mPull = Math.max(0, mPull + dy / 2);
                    invalidate();
                    if (started) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull > 0 && !mRefreshing) {
                    if (mPull >= mHeaderHeight) {
                        mRefreshing = true;
                        mPull = mHeaderHeight;
                        invalidate();
                        mListener.onRefresh();
                    } else {
                        mPull = 0;
                        invalidate();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mListener == null || mLoadingMore || mRefreshing
                || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // This fires even when every item fits on screen; the library also requires the layout
        // manager's item count to exceed its child count before calling onLoadMore.
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mPull <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        String text = mRefreshing ? "正在刷新..." : mPull >= mHeaderHeight ? "释放立即刷新" : "下拉刷新";
        canvas.drawText(text, getWidth() / 2f, Math.min(mPull, mHeaderHeight) / 2f + mTextPaint.getTextSize() / 3,
                mTextPaint);
        canvas.save();
        canvas.translate(0, mPull);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
