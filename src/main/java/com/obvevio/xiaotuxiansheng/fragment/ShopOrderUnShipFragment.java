/*
 * Lists the orders with status 2 that order/businessOrders returns for Constant.rabitID, in a
 * paged pull-to-refresh list. A header refresh clears the rows and loads page 0, a footer refresh
 * loads the next page, and GetJson appends rows or shows the empty panel through EmptyView. The
 * list also reloads from page 0 in two other ways: when send is called through the SendOrder hook
 * set on the adapter, and when an ORDER_ACTION broadcast arrives whose "result" extra is "刷新". The
 * receiver is registered on the activity in onCreate and removed in onDestroy, so it follows the
 * fragment's lifetime rather than its view's. Tapping or long-pressing a row opens that order's
 * details.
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

/*
 * 待发货
 * */
public class ShopOrderUnShipFragment extends BaseFragment implements AdapterShopOrderList.OnItemClickListener,
        AdapterShopOrderList.SendOrder{//通知刷新
    @BindView(R.id.orderAll_empty)
    LinearLayout Empty_Layout;
    @BindView(R.id.layout_empty_img)
    ImageView  Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.orderAll_recyeler)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView_personalOrderAll)
    UltimateRefreshView mUltimateRefreshView;
    /**
     * Rows from every loaded page. Both click handlers index this list by adapter position, so its
     * order must match the adapter's rows.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntities;
    private AdapterShopOrderList mAdapter;
    private View view;
    private int REQUEST = 1;
    /**
     * Zero-based page index sent as "p". It resets to 0 on a header refresh, rises on a footer
     * refresh and drops back after a failed footer load.
     */
    private int page = 0;
    /**
     * Holds only the latest page's rows until they are appended to mBodyEntities.
     */
    private List<respBodyOrShop.RespBodyEntity> mBodyEntitiesArray = new ArrayList<>();
    private String status = "";
    private int subs_id = 0;
    /**
     * The action the receiver listens for; a broadcast must use this same string to reach it.
     */
    private final String ORDER_ACTION = "ORDER_ACTION";
    /**
     * Set in registReceiver and checked in unregistReceiver before removal.
     */
    OrderChangeReceiver mOrderChangeReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so each registration is matched by one removal
        // over the fragment's life.
        registReceiver();//注册广播
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistReceiver();
    }
    /**
     * Public way to reload; it takes the same header-refresh path as a pull-down.
     */
    public void Request(){
        refresh();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_shop_order_all, container, false);
        // Must precede initView, which uses every bound field.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View v){
        switch (v.getId()){
            case R.id.layout_empty_button://去逛逛
                break;
        }
    }
    private  void refresh(){
        // Queues headerRefreshing on the UI thread to run after the current setup pass, rather
        // than inside initView.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }
    private void initView(){
        // Built before the adapter so the adapter is created over this list; the header listener
        // clears it and GetJson appends to it.
        mBodyEntities = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20,15));
        mAdapter = new AdapterShopOrderList(getActivity(),mBodyEntities);
        mAdapter.setItemClickListener(this);
        // Lets the adapter call send, which reloads the list from page 0.
        mAdapter.setSendOrder(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));

        //下拉刷新
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // Old rows disappear before the request is sent. Making the refresh view visible
                // reverses an earlier EmptyView, which hid it.
                page = 0;
                mBodyEntities.clear();
                mAdapter.notifyDataSetChanged();
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                initData();
            }
        });
        //上拉加载
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // Incremented first so initData asks for the next page; onFailure undoes it if the
                // request fails.
                page++;
                initData();
            }
        });
        // Starts loading the first page right after setup.
        refresh();
    }
    private void initData(){
        WeakHashMap<String,Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);//uid
        map.put("status",2);//订单状态（2待发货）
        map.put("p",page);
        RestClient.builder()
                .url("order/businessOrders")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // page 0 means this request came from a header refresh, and any other
                        // value means a footer refresh, so that indicator is the one closed.
                        if (page == 0){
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
                        // The offline state replaces the list only when no rows are loaded; a
                        // failed later page keeps the earlier rows, and the next pull-up asks again.
                        if (mBodyEntities.size() == 0){
                            EmptyView("断网");
                        }
                        if (page == 0){
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        }else {
                            mUltimateRefreshView.onFooterRefreshComplete();
                            // Example: page was raised from 2 to 3 and the load failed. page goes
                            // back to 2, so the next pull-up asks for page 3 once more.
                            page--;
                        }
                    }
                })
                .build()
                .post();
    }
    private void  GetJson(String response){
        // Parsed first as a header just to read resultCode, and parsed again as a body only when
        // that code is 0.
        Gson gson = new Gson();
        BeanRespHeader beanRespHeader = gson.fromJson(response,BeanRespHeader.class);
        if (beanRespHeader != null && beanRespHeader.getRespHeader().getResultCode() == 0){//resultCode 等于0代表没有错误
            respBodyOrShop respBodyOrShop = gson.fromJson(response,com.obvevio.xiaotuxiansheng.bean.respBodyOrShop.class);
            if (respBodyOrShop != null && respBodyOrShop.getRespBody() != null && respBodyOrShop.getRespBody().size() > 0) {
                // The new page is appended, so rows from earlier pages remain. The list is shown
                // and the empty panel hidden in case an earlier EmptyView switched them.
                mBodyEntitiesArray = respBodyOrShop.getRespBody();
                if (mBodyEntitiesArray.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mUltimateRefreshView.setVisibility(View.VISIBLE);
                    Empty_Layout.setVisibility(View.GONE);
                    mBodyEntities.addAll(mBodyEntitiesArray);
                }else {
                    if (mBodyEntities.size() == 0){
                        EmptyView("无订单");
                    }else {
                        Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Notified after the append so the adapter picks up the added rows.
                mAdapter.notifyDataSetChanged();
            }else {
                // No rows came back. The no-orders panel appears only when nothing is loaded, so
                // an empty later page leaves the earlier rows on screen, and the adapter is not
                // notified because the list did not change.
                if (mBodyEntities.size() == 0){
                    EmptyView("无订单");
                }
            }
        }else {
            // Reached on a non-zero resultCode or a null header. The no-orders panel appears only
            // if no rows are loaded, and the server's message is toasted whenever a header was
            // parsed.
            if (mBodyEntities.size() == 0){
                EmptyView("无订单");
            }
            if (beanRespHeader != null) {
                Toast.makeText(mActivity, beanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Hides the list, the refresh view and the empty panel's button, then shows the panel. The tag
     * "断网" selects the no-network image and text; every other tag selects the no-orders ones.
     */
    private void EmptyView(String status){
        Empty_button.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        Empty_Layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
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
        // The tapped row's adapter position indexes mBodyEntities. Its subs_id is passed under key
        // "subsId" to MyIntent with ShopOrderDetailsActivity.
        int position = mRecyclerView.getChildAdapterPosition(view);
        Bundle bundle = new Bundle();
        bundle.putString("subsId", mBodyEntities.get(position).getSubs_id());
        new MyIntent(getActivity(),ShopOrderDetailsActivity.class,bundle);
    }

    @Override
    public void onItemLongClick(View view) {
        // A long press does the same as a tap and opens the details for the pressed row.
        int position = mRecyclerView.getChildAdapterPosition(view);
        Bundle bundle = new Bundle();
        bundle.putString("subsId", mBodyEntities.get(position).getSubs_id());
        new MyIntent(getActivity(),ShopOrderDetailsActivity.class,bundle);
    }

    @Override
    public void send() {//发货成功刷新页面
        // Through refresh, the header listener resets page to 0 and clears the rows, so the whole
        // list is fetched again.
        refresh();
    }
    /**
     * 注册广播，说明页面修改了需要更新移除页面
     */
    private void registReceiver(){
        mOrderChangeReceiver = new OrderChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ORDER_ACTION);
        // Registered on the activity, which must be attached at this point; in onCreate the
        // fragment already has its activity.
        getActivity().registerReceiver(mOrderChangeReceiver,filter);
    }

    /**
     * 删除广播
     */
    private void unregistReceiver(){
        // Skips removal when no receiver was created.
        if (mOrderChangeReceiver != null){
            getActivity().unregisterReceiver(mOrderChangeReceiver);
        }
    }
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with this action but a different "result" extra, or none, are ignored.
            // Calling equals on the literal gives false for a missing extra instead of throwing.
            if ("刷新".equals(intent.getStringExtra("result")))  {
                // Reloads from page 0 through the header refresh.
                refresh();
            }
       }
    }
}
