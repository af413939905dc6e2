/*
 * Shows a shop's order list in pages fetched from order/businessOrders, and switches to an
 * empty-state panel when a request fails or returns nothing while no rows are loaded. Every reload
 * goes through startHeaderRefresh, which starts the refresh view's header refresh. The header
 * listener resets page and the loaded rows, the footer listener moves to the next page, and both
 * call initData. initData posts the request; its callbacks end the matching refresh indicator, and
 * GetJson then appends rows or calls EmptyView. The adapter callbacks, the public Request and
 * refresh methods and an ORDER_ACTION broadcast all lead back to a page-0 reload.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * Lists the shop's orders with status 0, one page per request. Pull-down reloads from page 0 and
 * pull-up appends the next page. The fragment also serves as the adapter's click, remove, send and
 * refund callbacks.
 */
public class ShopOrderAllFragment extends BaseFragment implements AdapterShopOrderList.OnItemClickListener, AdapterShopOrderList.RemoveItem, AdapterShopOrderList.SendOrder, AdapterShopOrderList.RefundItem{

    @BindView(R.id.orderAll_recyeler)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView_personalOrderAll)
    UltimateRefreshView mUltimateRefreshView;
    /**
     * Empty_Layout and the three views after it form the empty-state panel that EmptyView fills
     * in; GetJson hides it again when a page with rows arrives.
     */
    @BindView(R.id.orderAll_empty)
    LinearLayout Empty_Layout;

    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;

    private View view;
    private int REQUEST_CODE=101;

    /**
     * Zero-based page index sent as "p". Page 0 means the list was just cleared. The success and
     * failure callbacks read it when the response arrives to decide which refresh indicator to
     * end.
     */
    private int page=0;
    /**
     * Rows of the latest parsed response, reassigned on each non-empty page before they are
     * appended to mBodyEntities.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntitiesArray=new ArrayList<>();
    /**
     * All rows loaded since the last page-0 refresh, in page order, indexed by adapter position in
     * onItemClick; every empty-state decision in this class tests whether its size is zero.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntities;
    private AdapterShopOrderList mAdapter;

    /**
     * Set in initView to the instance whose view was created most recently.
     */
    public static ShopOrderAllFragment mShopOrderAllFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and removed in onDestroy, so it spans the fragment's
        // whole life rather than only its view's.
        registReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistReceiver();
    }

    /**
     * Public entry for a reload from page 0; it only schedules the header refresh, so the request
     * starts later on the UI thread.
     */
    public void Request(){

        startHeaderRefresh();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the view field; binding has to follow inflation and come
        // before initView, which uses the bound views.
        view=inflater.inflate(R.layout.fragment_shop_order_all,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * Bound to the empty-state button, which EmptyView hides on every call; the handler has no
     * body.
     */
    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View view){
    }

    private void initView() {
        mShopOrderAllFragment=this;
        mBodyEntities=new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20,15));
        mAdapter = new AdapterShopOrderList(getActivity(),mBodyEntities);
        // The fragment takes all four adapter callbacks; remove, send and refund each only reload
        // the list.
        mAdapter.setItemClickListener(this);
        mAdapter.setSendOrder(this);
        mAdapter.setRemoveItem(this);
        mAdapter.setRefundItem(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));

        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // With page at 0 and no rows loaded, the callbacks end the header indicator and
                // GetJson rebuilds the list from an empty start.
                page=0;
                mBodyEntities.clear();
                mAdapter.notifyDataSetChanged();
                // EmptyView hides the refresh view, so it is shown again here so that the reload
                // and its indicator are visible.
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                initData();
            }
        });

        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // page is raised before the request and lowered again in onFailure if that page
                // fails.
                page++;
                initData();
            }
        });

        // The first load is scheduled as soon as the views are ready, so the list fills without a
        // user pull.
        startHeaderRefresh();
    }

    private void startHeaderRefresh() {
        // View.post queues headerRefreshing on the UI thread, so it runs after the current step
        // finishes; this lets broadcasts and adapter callbacks ask for a reload at any time.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    private void initData() {
        WeakHashMap<String, Object> params =new WeakHashMap<>();
        // The request carries the shop id from Constant, a fixed status of 0 and the page value
        // current at the time of the call.
        params.put("rabitID", Constant.rabitID);
        params.put("status",0);
        params.put("p",page);
        RestClient.builder()
                .url("order/businessOrders")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Page 0 was started by the header listener and any other page by the
                        // footer listener, so the matching indicator is ended before parsing.
                        if (page==0){
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        }else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                        GetJson(response);

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (page==0){
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        }else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                            // Example: with page 2 loaded, a pull-up sets page to 3; if that
                            // fails, page goes back to 2, so the next pull-up asks for page 3
                            // again.
                            page--;
                        }

                        // The no-network view replaces the list only when no rows are loaded; a
                        // failed later page keeps the earlier rows, and the next pull-up asks again.
                        if (mBodyEntities.size()==0){
                            EmptyView("断网");
                        }
                    }
                })
                .build()
                .post();
    }

    private void GetJson(String response) {
        // The response is parsed twice with Gson. The first pass, as BeanRespHeader, reads the
        // result code and message. When the code is 0, a second pass as respBodyOrShop reads the
        // order rows.
        Gson gson=new Gson();
        BeanRespHeader beanRespHeader=gson.fromJson(response, BeanRespHeader.class);
        if (beanRespHeader!=null){
            // A non-zero result code takes the else branch below, which shows a toast with the
            // server message and also shows the empty panel when no rows are loaded.
            if (beanRespHeader.getRespHeader().getResultCode()==0){
                respBodyOrShop mbodyOrShop=gson.fromJson(response, respBodyOrShop.class);
                // A missing or empty body on a first load shows the no-order panel. On a later
                // page the rows stay, the adapter is not notified, and page keeps the value the
                // footer gave it. For example, after page 2 returns nothing, page stays 2 and the
                // next pull-up asks for 3.
                if (mbodyOrShop==null||mbodyOrShop.getRespBody()==null||mbodyOrShop.getRespBody().size()<=0){
                    if (mBodyEntities.size()==0){
                        EmptyView("无订单");
                    }
                    return;
                }

                mBodyEntitiesArray=mbodyOrShop.getRespBody();
                if (mBodyEntitiesArray==null||mBodyEntitiesArray.size()<=0){
                    if (mBodyEntities.size()==0){
                        EmptyView("无订单");
                    }else {
                        Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Rows arrived, so any empty panel left from an earlier result gives way to
                    // the list and the refresh view before the rows are appended.
                    Empty_Layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mUltimateRefreshView.setVisibility(View.VISIBLE);
                    mBodyEntities.addAll(mBodyEntitiesArray);

                }
                mAdapter.notifyDataSetChanged();
            }else {
                if (mBodyEntities.size()==0){
                    EmptyView("无订单");
                }
                Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if (mBodyEntities.size()==0){
            // Gson returns null for an empty or blank response, which lands in this branch.
            EmptyView("无订单");
        }
    }

    /**
     * Hides the list, the refresh view and the retry button, then shows the panel. The "断网" status
     * picks the no-internet image and text; any other status string picks the no-order ones.
     */
    private void EmptyView(String status) {
        Empty_button.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mUltimateRefreshView.setVisibility(View.GONE);
        Empty_Layout.setVisibility(View.VISIBLE);

        if (status.equals("断网")){
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");

        }else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
        }
    }

    @Override
    public void onItemClick(View view) {
        // The clicked row view is mapped to its adapter position. That position indexes
        // mBodyEntities to find the order whose subs_id goes to ShopOrderDetailsActivity under
        // "subsId" through MyIntent.
        int position=mRecyclerView.getChildAdapterPosition(view);

        Bundle bundle =new Bundle();
        bundle.putString("subsId",mBodyEntities.get(position).getSubs_id());
        new MyIntent(getActivity(), ShopOrderDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void remove(int position) {
        // The position is not used; a full reload from page 0 through the header refresh.
        startHeaderRefresh();
    }

    /**
     * send, refund and the public refresh all reload the whole list from page 0 rather than
     * updating one row.
     */
    @Override
    public void send() {
        startHeaderRefresh();
    }

    @Override
    public void refund() {
        startHeaderRefresh();
    }

    public void refresh(){
        startHeaderRefresh();
    }


    /**
     * Action the receiver filters on; a sender must use this string and put the marker in a
     * "result" string extra.
     */
    private final String ORDER_ACTION="ORDER_ACTION";
    OrderChangeReceiver mOrderChangeReceiver;
    /**
     * Registration goes through getActivity(), so the fragment must already be attached when
     * onCreate runs.
     */
    private void registReceiver() {
        mOrderChangeReceiver=new OrderChangeReceiver();

        IntentFilter mIntentFilter=new IntentFilter();
        mIntentFilter.addAction(ORDER_ACTION);

        getActivity().registerReceiver(mOrderChangeReceiver,mIntentFilter);

    }
    private void unregistReceiver() {
        // The null check skips removal when registration never ran; registration and removal both
        // go through the host activity.
        if (mOrderChangeReceiver!=null){
            getActivity().unregisterReceiver(mOrderChangeReceiver);
        }
    }
    class OrderChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "result" extra equal to the refresh marker reloads, from page 0.
            String key=intent.getStringExtra("result");
            if (key.equals("刷新")){
                startHeaderRefresh();
            }

        }
    }
}
