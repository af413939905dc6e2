/*
 * Lists after-sale and refund orders page by page and opens a tapped order's details. onCreate
 * binds the views, sets up the adapter and refresh listeners in initViews, and registers a
 * receiver for ORDER_ACTION broadcasts; onDestroy unregisters it. Every load goes through
 * GetDatas, which posts status 8 and the shared page counter to order/index. GetJson then appends
 * the returned rows or calls showEmpty. The adapter calls back into remove and onItemClick, and
 * both index into mBodyEntities.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obvevio.xiaotuxiansheng.adapters.AdapterRefundOrder;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyRefund;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppFooterAdapter;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppHeaderAdpater;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Registered on the adapter as both its RemoveItem callback and its item click listener.
 */
public class RefundOrder extends BaseFragmentActivity
        implements AdapterRefundOrder.RemoveItem,
        AdapterRefundOrder.OnItemClickListener {
    /**
     * Request code passed to MyIntent when the order details screen is opened.
     */
    private final int REQUEST = 101;
    /**
     * The rows the adapter shows. The adapter is built over this list, so it is only changed in
     * place.
     */
    List<respBodyRefund.RespBodyEntity> mBodyEntities = new ArrayList<>();
    /**
     * Holds the latest reply's rows until they are appended to mBodyEntities.
     */
    List<respBodyRefund.RespBodyEntity> mBodyEntitiesArray = new ArrayList<>();
    @BindView(R.id.refundorder_refreshview)
    UltimateRefreshView mUltimateRefreshView;
    @BindView(R.id.refund_recycle)
    RecyclerView mRecyclerView;
    AdapterRefundOrder mAdapter;
    @BindView(R.id.title_cart_title)
    TextView Tv_title;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.orderRefund_empty)
    LinearLayout Empty_layout;
    /**
     * Sent as "p"; 0 means the first page, and each pull-up adds 1.
     */
    int page = 0;
    SystemBarTintManager tintManager;
    OrderChangeReceiver mOrderChangeReceiver;
    /**
     * The only action the receiver's filter accepts.
     */
    private final String ORDER_ACTION = "ORDER_ACTION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund_order);
        initWindow();
        ButterKnife.bind(this);
        Tv_title.setText("售后/退款");
        initViews();
        // Registered here and released in onDestroy, so broadcasts are handled for the activity's
        // whole lifetime.
        registReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistReceiver();
    }

    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @OnClick(R.id.title_cart_back)
    void onViewClicked(View v) {
        if (v.getId() == R.id.title_cart_back) {
            finish();
        }
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 10));
        mAdapter = new AdapterRefundOrder(mContext, mBodyEntities);
        mAdapter.setRemoveItem(this);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(this));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(this));
        // A pull-down resets page to 0 and empties the list before fetching 100 ms later, so the
        // reply replaces the old rows. It also makes the refresh view visible again after
        // showEmpty.
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                page = 0;
                mBodyEntities.clear();
                mAdapter.notifyDataSetChanged();
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetDatas();
                    }
                }, 100);
            }
        });
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // Unlike a pull-down, a pull-up fetches at once. page is advanced first, so the
                // first pull-up sends p=1.
                page = page + 1;
                GetDatas();
            }
        });
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
        // The empty screen's button restarts loading as a pull-down would.
        Empty_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    /**
     * Both indicators are stopped on either outcome, rather than one chosen by page as RedPackage
     * does.
     */
    private void GetDatas() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("status", "8");
        params.put("p", page);
        RestClient.builder().url("order/index").params(params).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                mUltimateRefreshView.onHeaderRefreshComplete();
                mUltimateRefreshView.onFooterRefreshComplete();
                GetJson(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                mUltimateRefreshView.onHeaderRefreshComplete();
                mUltimateRefreshView.onFooterRefreshComplete();
                // Rows still listed mean a later page failed: it is asked for again on the next pull.
                if (mBodyEntities.size() > 0) {
                    page = page - 1;
                } else {
                    showEmpty("断网");
                }
            }
        }).build().post();
    }

    /**
     * Reads the result code from a BeanRespHeader parse and the rows from a respBodyRefund parse.
     * With code 0, a non-empty page is appended and the list views are shown again. An empty page
     * toasts the server message if rows are already listed, and otherwise shows the no-order
     * screen. For example, with 10 rows listed and an empty next page, a toast appears and the 10
     * rows stay.
     */
    private void GetJson(String response) {
        Gson gson = new Gson();
        BeanRespHeader respHeader = gson.fromJson(response, BeanRespHeader.class);
        if (respHeader != null && respHeader.getRespHeader().getResultCode() == 0) {
            respBodyRefund respBody = gson.fromJson(response, respBodyRefund.class);
            if (respBody != null) {
                mBodyEntitiesArray = respBody.getRespBody();
                if (mBodyEntitiesArray.size() > 0) {
                    mBodyEntities.addAll(mBodyEntitiesArray);
                    Empty_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mUltimateRefreshView.setVisibility(View.VISIBLE);
                } else {
                    if (mBodyEntities.size() > 0){
                        Toast.makeText(mActivity, respHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    }else{
                        showEmpty("无订单");
                    }
                }
                // The adapter is refreshed in every code-0 branch, including after showEmpty.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // For a non-zero code or an unparsable reply, the message is toasted when available,
            // and the empty screen appears only if nothing is listed.
            if (respHeader != null) {
                Toast.makeText(mContext, respHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (mBodyEntities.size() <= 0) {
                showEmpty("无订单");
            }
        }
    }

    /**
     * Swaps the list for the empty layout. The "断网" flag shows the no-internet image and gives the
     * button a reload label. Any other flag shows the no-order text and hides the button.
     */
    private void showEmpty(String flag) {
        mRecyclerView.setVisibility(View.GONE);
        mUltimateRefreshView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        if (flag.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
            Empty_button.setText("重新加载");
        } else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有售后或退款的订单........");
            Empty_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void remove(int position) {
        mBodyEntities.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        Bundle bundle = new Bundle();
        bundle.putString("from_shop_id", mBodyEntities.get(position).getFrom_shop_id());
        bundle.putString("subs_id", mBodyEntities.get(position).getSubs_id());
        bundle.putString("status", mBodyEntities.get(position).getStatus());
        new MyIntent(RefundOrder.this, PersonalOrderDetailsActivity.class, bundle, REQUEST);
    }

    @Override
    public void onItemLongClick(View view) {

    }

    private void registReceiver() {
        mOrderChangeReceiver = new OrderChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ORDER_ACTION);
        registerReceiver(mOrderChangeReceiver, intentFilter);
    }

    private void unregistReceiver() {
        // mOrderChangeReceiver is null if registration never ran, and unregistering a receiver
        // that was never registered would throw IllegalArgumentException.
        if (mOrderChangeReceiver != null) {
            unregisterReceiver(mOrderChangeReceiver);
        }
    }

    /**
     * A non-static inner class so it can reach the activity's refresh view. It is registered
     * without a handler, so onReceive runs on the main thread, where touching views is allowed.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only result "刷新" reloads, from the first page as a pull-down does.
            String result = intent.getStringExtra("result");
            if (result.equals("刷新")) {
                mUltimateRefreshView.headerRefreshing();
            }
        }
    }
}
