/*
 * Shows a shop's orders with status 8 in pages from order/businessOrders, using the same layout as
 * ShopOrderAllFragment. Pull-down resets to page 0 and reloads, and pull-up fetches the next page
 * and appends it. Each reload goes through the private refresh method, which starts the header
 * refresh. The public Request, the refund callback and an ORDER_ACTION broadcast all lead there.
 * The response callbacks end the matching refresh indicator, and GetJson either appends rows or
 * switches to an empty-state panel when nothing is loaded.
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

public class ShopOrderRefundFragment extends BaseFragment implements AdapterShopOrderList.OnItemClickListener, AdapterShopOrderList.RefundItem {

    @BindView(R.id.orderAll_recyeler)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView_personalOrderAll)
    UltimateRefreshView mUltimateRefreshView;
    /**
     * Empty_Layout and the three views after it form the empty-state panel that EmptyView fills
     * in; GetJson hides it when rows arrive.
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
    /**
     * Zero-based page sent as "p"; the callbacks read it when the response arrives, so page 0 ends
     * the header indicator and any other page ends the footer one.
     */
    private int page=0;
    /**
     * Rows of the latest parsed page, reassigned before they are appended to mBodyEntities.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntitiesArray=new ArrayList<>();
    /**
     * All rows since the last page-0 refresh, in page order, indexed by adapter position in
     * onItemClick; each empty-state check tests whether it is empty.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntities;
    private AdapterShopOrderList mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity for the fragment's whole life and
        // removed in onDestroy.
        registReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation and come before initView, which uses the bound views.
        view=inflater.inflate(R.layout.fragment_shop_order_all,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * Bound to the empty-state button, which EmptyView hides on each call; the handler has no
     * body.
     */
    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View view){
    }

    private void initView() {
        mBodyEntities=new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20,15));
        mAdapter = new AdapterShopOrderList(getActivity(),mBodyEntities);
        // Only the item-click and refund callbacks are set here; this fragment gives the adapter
        // no remove or send listener.
        mAdapter.setItemClickListener(this);
        mAdapter.setRefundItem(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));

        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // With page at 0 and the rows cleared, the callbacks end the header indicator and
                // GetJson rebuilds the list from nothing.
                page=0;
                mBodyEntities.clear();
                mAdapter.notifyDataSetChanged();
                // EmptyView hides the refresh view, so it is made visible again for the reload.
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

        // The first load is scheduled as soon as the views are set up.
        refresh();
    }

    private void refresh() {
        // View.post defers headerRefreshing to the UI thread's queue, so broadcasts and the refund
        // callback can request a reload at any point.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    private void initData() {
        WeakHashMap<String, Object> params =new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        // Status 8 is what separates this list's request from the status-0 one; the rest matches:
        // shop id from Constant and the current page.
        params.put("status",8);
        params.put("p",page);
        RestClient.builder()
                .url("order/businessOrders")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The page value tells which listener started this request, so the
                        // matching indicator is ended before parsing.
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
                            // Example: after page 1 loads, a pull-up sets page to 2; if that
                            // fails, page returns to 1 and the next pull-up requests 2 again.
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
        // Gson parses the same response twice: as BeanRespHeader for the code and message, then as
        // respBodyOrShop for the rows.
        Gson gson=new Gson();
        BeanRespHeader beanRespHeader=gson.fromJson(response, BeanRespHeader.class);
        // A null header, which Gson gives for an empty or blank response, and a non-zero code both
        // take the else branch; there the message toast needs a parsed header.
        if (beanRespHeader!=null&&beanRespHeader.getRespHeader().getResultCode()==0){
                respBodyOrShop mbodyOrShop=gson.fromJson(response, respBodyOrShop.class);
                // An empty body shows the no-order panel on a first load. On a later page the rows
                // stay and page keeps the footer's value, so after page 3 returns nothing, the
                // next pull-up asks for 4. The adapter is notified in either case.
                if (mbodyOrShop==null||mbodyOrShop.getRespBody()==null||mbodyOrShop.getRespBody().size()<=0){
                    if (mBodyEntities.size()==0){
                        EmptyView("无订单");
                    }
                    mAdapter.notifyDataSetChanged();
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
                    // Rows arrived, so a panel left by an earlier empty or failed result gives way
                    // to the list before the rows are appended.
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
            if (beanRespHeader!=null){
                Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
            }
            }
    }

    /**
     * Hides the list, the refresh view and the retry button. The "断网" status picks the no-internet
     * image and text; any other status string picks the no-order ones.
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
        // The clicked row's adapter position indexes mBodyEntities; that order's subs_id goes to
        // ShopOrderDetailsActivity under "subsId" through MyIntent.
        int position=mRecyclerView.getChildAdapterPosition(view);

        Bundle bundle =new Bundle();
        bundle.putString("subsId",mBodyEntities.get(position).getSubs_id());
        new MyIntent(getActivity(), ShopOrderDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * A refund from a row reloads the whole list from page 0 rather than updating that row.
     */
    @Override
    public void refund() {
        refresh();
    }

    /**
     * Public entry for a page-0 reload; it only schedules the header refresh.
     */
    public void Request(){
        refresh();

    }
    /**
     * Action the receiver filters on; a sender must use it and put the refresh marker in a
     * "result" string extra.
     */
    private final String ORDER_ACTION="ORDER_ACTION";
    OrderChangeReceiver mOrderChangeReceiver;
    /**
     * Registration uses getActivity(), so the fragment must be attached when onCreate calls this.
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
                refresh();

            }

        }
    }
}
