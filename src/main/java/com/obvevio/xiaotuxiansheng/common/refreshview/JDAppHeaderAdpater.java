/*
 * Supplies the pull-to-refresh header for the refresh library. getHeaderView inflates the layout
 * and keeps its text and progress views. The state callbacks then switch the hint text, showing
 * the progress circle while refreshing and hiding it when refreshing completes.
 */
package com.obvevio.xiaotuxiansheng.common.refreshview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;

/**
 * 下拉刷新的头部：提示文字随拉动状态变化，刷新时显示进度圈
 */
public class JDAppHeaderAdpater extends BaseHeaderAdapter {

    private TextView mText;
    private ProgressBar mProgress;

    public JDAppHeaderAdpater(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView() {
        // This must run before any state callback, since those callbacks use the mText and
        // mProgress set here.
        View view = mInflater.inflate(R.layout.jd_refresh_header, null);
        mText = (TextView) view.findViewById(R.id.jd_refresh_header_text);
        mProgress = (ProgressBar) view.findViewById(R.id.jd_refresh_header_progress);
        mText.setText("下拉刷新");
        return view;
    }

    @Override
    public void pullViewToRefresh(int deltaY) {
        mText.setText("下拉刷新");
    }

    @Override
    public void releaseViewToRefresh(int deltaY) {
        mText.setText("释放刷新");
    }

    @Override
    public void headerRefreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在刷新");
    }

    @Override
    public void headerRefreshComplete() {
        // Hiding with GONE and resetting the text returns the header to the idle look first set in
        // getHeaderView.
        mProgress.setVisibility(View.GONE);
        mText.setText("下拉刷新");
    }
}
