/*
 * Shows today's total sales and a paged list of today's entries in an XRecyclerView. initData
 * posts "shop/totalAmount" for the total and then starts the list through initListData, which
 * posts "shop/todayAmount" with the page number "p". getTodayAmountSuccess clears the shared list
 * when page is 0, appends the returned rows, advances page and redraws the adapter. onRefresh
 * resets page to 0, and onLoadMore asks for the next page. Network failures show the empty layout,
 * whose retry button re-runs initData.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.ShopTodayAmountAdapter;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ToDayAmount;
import com.obvevio.xiaotuxiansheng.bean.ToDayAmountResp;
import com.obvevio.xiaotuxiansheng.bean.TotalAmount;
import com.obvevio.xiaotuxiansheng.bean.TotalAmountResp;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 实现XRecyclerView的下拉加载和上拉加载
 */

public class ShopTodayAmountActivity extends BaseFragmentActivity implements XRecyclerView.LoadingListener {
    /**
     * These four views are assigned by ButterKnife.bind in onCreate through
     * ShopTodayAmountActivity_ViewBinding.
     */
    @BindView(R.id.activity_shop_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.activity_shop_today_amount_list)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_amount_info)
    LinearLayout emptyLayout;
    @BindView(R.id.activity_shop_today_amount_none)
    LinearLayout emptyNone;
    /**
     * The same list instance is handed to the adapter in initView and again through setAmountList,
     * so both see each append.
     */
    private List<ToDayAmount> list;
    private ShopTodayAmountAdapter adapter;
    /**
     * Number of the next page to request. It starts at 0, rises by one after each successful page
     * with a non-null body, and is reset by onRefresh.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_today_amount);
        // Binding must come before initView, which uses xRecyclerView and emptyNone.
        ButterKnife.bind(this);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("今日成交额");
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }


    private void initData() {
        RestClient.builder()
                .url("shop/totalAmount")
                .params("rabitID", Constant.rabitID)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        emptyLayout.setVisibility(View.GONE);
                        getTotalAmountSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                    }
                })
                .build()
                .post();
        // The list request is sent right after the total request without waiting for it. The two
        // results are handled independently.
        initListData();
    }

    private void initListData() {

        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("p", page);
        RestClient.builder()
                .url("shop/todayAmount")
                .params(map)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        emptyLayout.setVisibility(View.GONE);
                        getTodayAmountSuccess(response);
                        // loadMoreComplete runs on both success and failure, so the load-more
                        // indicator always stops.
                        xRecyclerView.loadMoreComplete();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                        xRecyclerView.loadMoreComplete();
                    }
                })
                .build()
                .post();
    }

    private void getTodayAmountSuccess(String response) {
        Log.i("response", response);
        if (response != null) {
            // A null header or a non-zero result code leaves the list and page unchanged.
            ToDayAmountResp toDayAmountResp = GsonTools.getObjectData(response, ToDayAmountResp.class);
            RespHeader respHeader = toDayAmountResp.getRespHeader();
            if (respHeader != null) {
                if (respHeader.getResultCode() == 0) {
                    List<ToDayAmount> data = toDayAmountResp.getRespBody();
                    if (data != null) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // At page 0 the new rows replace the old ones, for example after a
                        // refresh. On later pages they are appended. page still advances when a
                        // page comes back empty.
                        if(page == 0){
                            list.clear();
                        }
                        if (data.size() > 0) {
                            list.addAll(data);
                        }
                        page++;
                        adapter.setAmountList(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void getTotalAmountSuccess(String response) {
        Log.i("今日成交额",response);
        TotalAmountResp totalAmountResp = GsonTools.getObjectData(response, TotalAmountResp.class);
        if (totalAmountResp != null) {
            RespHeader respHeader = totalAmountResp.getRespHeader();
            if (respHeader != null) {
                if (respHeader.getResultCode() == 0) {
                    TotalAmount respBody = totalAmountResp.getRespBody();
                    // For example, a total of 120.5 is shown as "今日成交额：¥120.5".
                    mTvTotalAmount.setText("今日成交额：" + "¥" + respBody.getTotal());
                }
            }
        }
    }

    private void initView() {
        //设置监听回调
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setRefreshProgressStyle(22);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The list is created here, if absent, so the adapter and getTodayAmountSuccess share one
        // instance.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new ShopTodayAmountAdapter(mContext, list);
        xRecyclerView.setAdapter(adapter);
        // XRecyclerView shows emptyNone while the adapter holds no rows.
        xRecyclerView.setEmptyView(emptyNone);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes the next response replace the list instead of extending it.
        page = 0;
        initListData();
        xRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The load-more indicator stops when the answer arrives, so scrolling to the end again
        // meanwhile does not ask for the same page twice.
        initListData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
