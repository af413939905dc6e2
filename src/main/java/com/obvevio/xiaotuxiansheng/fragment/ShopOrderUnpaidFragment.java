/*
 * Shows a paged, pull-to-refresh list of shop orders from "order/businessOrders", sending status
 * 1, and swaps in an empty-state panel when nothing is loaded. onCreateView inflates and binds the
 * layout, then initView sets up the list and refresh listeners and starts a header refresh. A
 * header refresh resets page to 0 and clears the list, and a footer refresh advances page; both
 * call initData. A successful response goes to GetJson, which appends rows, while a failure rolls
 * page back. mBodyEntities is the same list the adapter renders, so it is changed in place and
 * never replaced.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.ShopOrderDetailsActivity;
import com.obvevio.xiaotuxiansheng.adapters.AdapterShopOrderList;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrShop;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppFooterAdapter;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppHeaderAdpater;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShopOrderUnpaidFragment extends BaseFragment implements AdapterShopOrderList.OnItemClickListener {

    @BindView(R.id.orderAll_recyeler)
    RecyclerView mRecyclerView;

    @BindView(R.id.orderAll_empty)
    LinearLayout Empty_Layout;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;

    @BindView(R.id.refreshView_personalOrderAll)
    UltimateRefreshView mUltimateRefreshView;


    /**
     * Zero-based page sent as "p"; 0 means the request came from a header refresh and anything
     * higher from a pull-up, which decides which completion call ends the animation.
     */
    private int page = 0;
    /**
     * Shared with mAdapter, which holds this reference, so clear and addAll here are what the list
     * shows after notifyDataSetChanged.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntities;
    /**
     * Holds only the rows of the latest response; each successful parse overwrites it.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntitiesArray = new ArrayList<>();
    private AdapterShopOrderList mAdapter;
    private View view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shop_order_all, container, false);
        // Binding must happen before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Public entry that reloads from page 0 by triggering the same header refresh a pull-down
     * would.
     */
    public void Request() {
        //刷新
        refresh();
    }

    private void refresh() {
        // View.post queues the call on the UI thread, so when initView runs during onCreateView
        // the refresh starts only after the view is attached.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    private void initView() {
        mBodyEntities = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 15));
        mAdapter = new AdapterShopOrderList(getActivity(), mBodyEntities);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // Resetting before the request means a failure leaves an empty list, which lets
                // onFailure show the offline panel.
                page = 0;
                mBodyEntities.clear();
                mAdapter.notifyDataSetChanged();
                // Makes the refresh view visible again after EmptyView hid it, so a later Request
                // can recover from the empty state.
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                initData();
            }
        });
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // The page is advanced before the request; onFailure undoes it.
                page++;
                initData();
            }
        });

        refresh();
    }

    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_empty_button:
                break;
        }
    }

    private void initData() {

        // The map holds three keys: rabitID, status and the current page as "p".
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("status", 1);
        map.put("p", page);
        RestClient.builder()
                .url("order/businessOrders")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The same page test picks which animation to end, because a header
                        // refresh always runs with page 0.
                        if (page == 0) {
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        } else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                        GetJson(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (page == 0) {
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        } else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                            // For example, if page 2 fails, page goes back to 1, so the next
                            // pull-up requests page 2 again instead of skipping it.
                            page--;
                        }
                        // The offline empty state replaces the list only when no rows are loaded;
                        // a failed later page keeps the earlier rows, and the next pull-up asks
                        // again.
                        if (mBodyEntities.size() == 0) {
                            EmptyView("断网");
                        }
                    }
                })
                .build()
                .post();
    }

    private void GetJson(String response) {
        Gson gson = new Gson();
        // The response is parsed twice: first only its header, to check that resultCode is 0, then
        // as respBodyOrShop for the rows.
        BeanRespHeader beanRespHeader = gson.fromJson(response, BeanRespHeader.class);
        if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0) {
            respBodyOrShop mRespBodyOrShop = gson.fromJson(response, respBodyOrShop.class);
            // A non-empty body is appended to the list; an empty or missing body goes to the else
            // branch below.
            if (mRespBodyOrShop != null && mRespBodyOrShop.getRespBody() != null && mRespBodyOrShop.getRespBody().size() > 0) {
                mBodyEntitiesArray = mRespBodyOrShop.getRespBody();

                if (mBodyEntitiesArray != null && mBodyEntitiesArray.size() > 0) {
                    Empty_Layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mUltimateRefreshView.setVisibility(View.VISIBLE);
                    // Rows accumulate across pages: 10 rows on page 0 plus 10 on page 1 gives 20
                    // items.
                    mBodyEntities.addAll(mBodyEntitiesArray);
                } else {
                    if (mBodyEntities.size() > 0) {
                        Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                        Empty_Layout.setVisibility(View.GONE);
                    } else {
                        EmptyView("无订单");
                    }
                }
                mAdapter.notifyDataSetChanged();

            } else {
                // An empty later page leaves the earlier rows on screen; the no-orders panel
                // appears only when nothing has been loaded.
                if (mBodyEntities.size() == 0) {
                    EmptyView("无订单");
                }
            }
        } else {
            // A non-zero resultCode or an unparsable header leads here; the server's message is
            // shown as a toast only when a header was parsed.
            if (mBodyEntities.size() == 0) {
                EmptyView("无订单");
            }
            if (beanRespHeader != null) {
                Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the list, the refresh view and the button, then shows the panel. "断网" selects the
     * no-network image and text, and any other status selects the no-orders ones.
     */
    private void EmptyView(String status) {
        Empty_button.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        Empty_Layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
        if (status.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
        } else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
        }
    }

    @Override
    public void onItemClick(View v) {
        // The adapter position indexes mBodyEntities directly, which holds because the adapter
        // renders that same list.
        int position = mRecyclerView.getChildAdapterPosition(v);
        Bundle bundle = new Bundle();
        bundle.putString("subsId", mBodyEntities.get(position).getSubs_id());
        // The order's subs_id is passed under "subsId" to ShopOrderDetailsActivity through
        // MyIntent.
        new MyIntent(getActivity(), ShopOrderDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(View v) {

    }

}
