/*
 * Supplies the load-more footer for the refresh library. getFooterView inflates the layout and
 * keeps its text and progress views. The state callbacks then switch the hint text, showing the
 * progress circle while loading and hiding it once loading is done.
 */
package com.obvevio.xiaotuxiansheng.common.refreshview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvevio.xiaotuxiansheng.R;
import com.sak.ultilviewlib.adapter.BaseFooterAdapter;

/**
 * 上拉加载更多的底部：提示文字随拉动状态变化，加载时显示进度圈
 */
public class JDAppFooterAdapter extends BaseFooterAdapter {

    private TextView mText;
    private ProgressBar mProgress;

    public JDAppFooterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getFooterView() {
        // This must run before any state callback, since those callbacks use the mText and
        // mProgress set here.
        View view = mInflater.inflate(R.layout.jd_refresh_footer, null);
        mText = (TextView) view.findViewById(R.id.jd_refresh_footer_text);
        mProgress = (ProgressBar) view.findViewById(R.id.jd_refresh_footer_progress);
        mText.setText("上拉加载更多");
        return view;
    }

    @Override
    public void pullViewToRefresh(int deltaY) {
        mText.setText("上拉加载更多");
    }

    @Override
    public void releaseViewToRefresh(int deltaY) {
        mText.setText("释放加载更多");
    }

    @Override
    public void footerRefreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在加载");
    }

    @Override
    public void footerRefreshComplete() {
        // Hiding with GONE and resetting the text returns the footer to the idle look first set in
        // getFooterView.
        mProgress.setVisibility(View.GONE);
        mText.setText("上拉加载更多");
    }
}
