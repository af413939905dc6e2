/*
 * Shows a paged list of unpaid orders fetched from "order/index", lets the user open an order's
 * details or pay for it, and swaps in an empty or offline panel when there is nothing to show.
 * Pull-down resets page to 0 and clears the list, pull-up increments page, and both call getDatas,
 * whose reply GetJson appends to the shown rows. Payment goes through GoPay to "shoppay/payOrder".
 * It then either hands a PayReq to the WeChat SDK and waits for an ACTION_WECHATPAY broadcast, or
 * runs the Alipay PayTask on a worker thread and reports back through mHandler. A successful
 * payment, an ORDER_ACTION broadcast carrying "刷新", or a return with code REQUEST all reload
 * through Request, which starts a header refresh.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnFooterRefreshListener;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderDetailsActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopMainActivity;
import com.obvevio.xiaotuxiansheng.adapters.AdapterOrderUnpaid;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.PayResult;
import com.obvevio.xiaotuxiansheng.bean.Payment_Go_Body;
import com.obvevio.xiaotuxiansheng.bean.respBodyAlipay;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrUnpaid;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppFooterAdapter;
import com.obvevio.xiaotuxiansheng.common.refreshview.JDAppHeaderAdpater;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 待支付订单Fragment
 */

public class PersonalOrderUnpaidFragment extends BaseFragment
        implements AdapterOrderUnpaid.showDialog,AdapterOrderUnpaid.Refresh ,AdapterOrderUnpaid.OnItemClickListener ,AdapterOrderUnpaid.GoPay{
    /**
     * Request code handed over when opening the details screen; onActivityResult reloads the list
     * for this code whatever the result code is.
     */
    private final int REQUEST = 101;

    @BindView(R.id.orderUnpaid_recyeler)
    RecyclerView mRecyclerView;

    @BindView(R.id.orderUnpaid_empty)
    LinearLayout Empty_layout;

    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;

    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;

    @BindView(R.id.layout_empty_button)
    TextView Empty_button;

    /**
     * Pull-to-refresh container; its header refresh is the one path that reloads from page 0.
     */
    @BindView(R.id.refreshView_personalOrderUnpaid)
    UltimateRefreshView mUltimateRefreshView;

    View view;
    AdapterOrderUnpaid mAdapter;
    /**
     * Rows the adapter draws; the adapter holds this same list, so rows are added or removed here
     * and then notifyDataSetChanged is called.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyList;
    /**
     * Holds only the most recent page parsed in GetJson; each reply replaces it rather than adding
     * to it.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyListArray = new ArrayList<>();
    /**
     * Zero-based page index sent as "p": set to 0 on pull-down, incremented on pull-up, and
     * decremented again if that later page fails.
     */
    private int page = 0;


    /**
     * The order-change receiver is registered here and removed in onDestroy, so it spans the
     * fragment's whole life rather than only its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then ButterKnife fills the @BindView fields; initviews must
        // run after bind because it touches those fields.
        view = View.inflate(getActivity(), R.layout.fragment_shop_order_unpaid, null);

        //ButterKnife绑定
        ButterKnife.bind(this, view);

        initviews();
        initWechat();

        return view;
    }

    /**
     * The empty panel's button does two jobs chosen by its current label, which showEmpty sets;
     * any label other than the reload one opens ShopMainActivity with id 13 and the app's stored
     * latitude and longitude as strings.
     */
    @OnClick(R.id.layout_empty_button)
    void onViewClicked(View view){
        if (view.getId() == R.id.layout_empty_button) {
            // After a network failure the button reads "重新加载" and loads the list again.
            if (Empty_button.getText().toString().equals("重新加载")) {
                Request();
                return;
            }
            Intent it = new Intent(mActivity, ShopMainActivity.class);
            it.putExtra("id", 13);
            it.putExtra("lat", "" + ExampleApp.latitude);
            it.putExtra("lng", "" + ExampleApp.logitude);
            startActivity(it);
        }
    }


    /**
     * Every reload goes through here; it does not fetch directly but starts a header refresh, so
     * the listener resets page and clears rows before the request.
     */
    public void Request() {
        setUltimateRefreshView();
    }

    /**
     * Action the order-change receiver listens for.
     */
    private final String ORDER_ACTION = "ORDER_ACTION";
    OrderChangeReceiver mOrderChangeReceiver;

    private IWXAPI api;

    /**
     * Creates the IWXAPI that regToWx uses; since it runs from onCreateView, api is null until the
     * view has been created.
     */
    private void initWechat() {
        //把认证信息注册到微信平台
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }


    private void initviews() {

        // The adapter is bound to this instance; replacing the list later instead of clearing it
        // would leave the adapter drawing the old one.
        mRespBodyList = new ArrayList<>();

        /**
         * RecyclerView 设置分割线
         */

        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));

        // The fragment serves as every adapter callback: message dialogs, row removal, item clicks
        // and payment.
        mAdapter = new AdapterOrderUnpaid(getActivity(), mRespBodyList);
        mAdapter.setShowDialog(this);
        mAdapter.setRefresh(this);
        mAdapter.setItemClickListener(this);
        mAdapter.setPaymoney(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();



        /**
         * 初始化下拉刷新的Adapter
         */
        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));
        /**
         * 设置监听
         */
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // The list is emptied and redrawn before the request so that GetJson appends page
                // 0 into an empty list; the view is made visible again because showEmpty hides it,
                // and getDatas is posted 100 ms later.
                page = 0;
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                mRespBodyList.clear();
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDatas();
                    }
                }, 100);
            }
        });
        mUltimateRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(UltimateRefreshView view) {
                // The failure branch in getDatas undoes this increment so the same page is asked
                // for on the next pull.
                page++;
                getDatas();
            }
        });



        // Starts the first load as soon as the views are set up.
        setUltimateRefreshView();
    }

    /**
     * Posting defers headerRefreshing until the view has been laid out; headerRefreshing triggers
     * onHeaderRefresh, which does the actual load.
     */
    private void setUltimateRefreshView() {
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }


    /**
     * Posts rabitID, status 1 and page to "order/index"; the callbacks read page when the reply
     * arrives, and that value picks which refresh indicator is stopped.
     */
    private void getDatas() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("status", 1);
        map.put("p", page);


        RestClient.builder()
                .url("order/index")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (page == 0) {
                            // 完成头部刷新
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
                        // A failed later page keeps the rows shown and is asked for again on
                        // the next pull.
                        if (page == 0) {
                            // The offline panel gives the empty button the reload label, so
                            // tapping it calls Request.
                            showEmpty("断网");
                            // 完成头部刷新
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        } else {
                            page--;
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Parses the reply twice, first for the header and then for the body. Result code 0 with rows
     * hides the empty panel and appends them. Code 0 with no rows shows the server message if rows
     * are already listed, and otherwise shows the no-order panel. A non-zero code shows the
     * no-order panel plus the message even when earlier pages are on screen. A null header leaves
     * everything as it is. Example: page 2 comes back empty, so a toast appears, the list stays,
     * and page stays 2, so the next pull-up asks for page 3.
     */
    private void GetJson(String response) {
        Gson gson = new Gson();
        BeanRespHeader header = gson.fromJson(response, BeanRespHeader.class);

        if (header != null && header.getRespHeader() != null) {
            if (header.getRespHeader().getResultCode() == 0) {
                respBodyOrUnpaid mrespBody = gson.fromJson(response, respBodyOrUnpaid.class);
                mRespBodyListArray = mrespBody.getRespBody();
                if (mRespBodyListArray.size() > 0) {
                    Empty_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRespBodyList.addAll(mRespBodyListArray);
                    mAdapter.notifyDataSetChanged();

                } else {
                    if (mRespBodyList.size() > 0) {
                        Toast.makeText(mActivity, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        showEmpty("无订单");
                    }
                }
            } else {
                showEmpty("无订单");
                Toast.makeText(mActivity, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Adapter callback; shows the given message with a fixed icon.
     */
    @Override
    public void showdialog(String message) {
        DialogUtiles.show_EmojiDialog(mContext, R.mipmap.yifahuoxiangqingtubiao, message);
    }


    /**
     * Adapter callback after an order is removed; position must lie within mRespBodyList, or
     * remove throws IndexOutOfBoundsException.
     */
    @Override
    public void refresh(int position) {
        mRespBodyList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the clicked row view back to its adapter position and passes that order's from_shop_id,
     * subs_id and status to MyIntent together with REQUEST; onActivityResult reloads the list on
     * that code.
     */
    @Override
    public void onItemClick(View view) {
        int pos = mRecyclerView.getChildAdapterPosition(view);
        Bundle bundle = new Bundle();
        bundle.putString("from_shop_id", mRespBodyList.get(pos).getFrom_shop_id());
        bundle.putString("subs_id", mRespBodyList.get(pos).getSubs_id());
        bundle.putString("status", mRespBodyList.get(pos).getStatus());
        new MyIntent(getActivity(), PersonalOrderDetailsActivity.class, bundle, REQUEST);
    }

    @Override
    public void onItemLongClick(View view) {

    }


    /**
     * Adapter payment callback; forwards to GoPay unchanged.
     */
    @Override
    public void pay(int subsID, int payType) {
        GoPay(subsID,payType);
    }

    /**
     * Posts rabitID, subs_id and pay_type with a loading indicator. On result code 0, payType 4
     * parses the prepay body, stores its appid and calls regToWx, while payType 2 parses the order
     * string and calls regToZfb; any other payType does nothing. A non-zero code shows the server
     * message, and a network failure is only logged.
     */
    public void GoPay(int subsID, final int payType) {
        WeakHashMap<String ,Object> map =new WeakHashMap<>();
        map.put("rabitID",Constant.rabitID);
        map.put("subs_id",subsID);
        map.put("pay_type",payType);
        RestClient.builder()
                .url("shoppay/payOrder")
                .params(map)
                .loader(mContext)
                .success(new ISuccess(){
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("日志",response);
                        Gson gson=new Gson();
                        BeanRespHeader header=gson.fromJson(response,BeanRespHeader.class);
                        if (header!=null&&header.getRespHeader()!=null&&header.getRespHeader().getResultCode()==0){
                            if (payType==4){
                                Payment_Go_Body body=gson.fromJson(response,Payment_Go_Body.class);
                                APP_ID=body.getRespBody().getAppid();
                                regToWx(body);
                            }else if (payType==2){
                               respBodyAlipay mAlipay= gson.fromJson(response,respBodyAlipay.class);
                               if (mAlipay!=null){
                                   String orderInfo=mAlipay.getRespBody().getPayinfo();
                                   regToZfb(orderInfo);
                               }

                            }
                        }else if (header!=null&&header.getRespHeader()!=null){
                            Toast.makeText(mContext, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure(){
                    @Override
                    public void onFailure() {
                        LogUtils.i("日志","读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }

    /******************************微信支付**************************************/
    private static String APP_ID = "wx88888888";

    /**
     * The result receiver is registered before the request is sent so the payment broadcast can be
     * caught. The PayReq fields come from the server reply, apart from the fixed package value
     * "Sign=WXPay" and the extData text.
     */
    private void regToWx(Payment_Go_Body body) {
        //-----------------------广播注册---------------
        registBroadcast();
        //-----------------------广播注册---------------

        PayReq request = new PayReq();
        request.appId = body.getRespBody().getAppid();
        request.partnerId = body.getRespBody().getMch_id();
        request.prepayId = body.getRespBody().getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = body.getRespBody().getNonce_str();
        request.timeStamp = body.getRespBody().getTimestamp();
        request.sign = body.getRespBody().getSign();
        request.extData = "app data"; // optional
        api.sendReq(request);
    }


    /******************************支付宝支付**************************************/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Takes the result map posted by regToZfb and wraps it in PayResult. Only status "9000" counts
     * as success, which shows a success dialog and reloads the list; any other status shows a
     * failure dialog. Messages with any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DialogUtiles.show_EmojiDialog(getActivity(), R.drawable.msgright, "支付成功");
                        Request();
                    } else {
                        DialogUtiles.show_EmojiDialog(getActivity(), R.drawable.msgclose, "支付失败");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    // 在子线程中调起支付宝SDK支付，orderInfo由服务器端生成
    private void regToZfb(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Hides both the list and the refresh view. "断网" picks the offline image and a "重新加载" button,
     * which onViewClicked treats as reload; any other type picks the no-order panel, whose button
     * opens the shop. The refresh view stays hidden until onHeaderRefresh makes it visible.
     */
    private void showEmpty(String type) {
        mRecyclerView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
        if (type.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
            Empty_button.setText("重新加载");
        } else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
            Empty_button.setText("前往购物车");
        }
    }

    /**
     * Action the payment receiver from registBroadcast listens for; the sender must use it and put
     * the outcome in a "result" extra.
     */
    private String BROADCAST_ACTION = "ACTION_WECHATPAY";
    MyBroadcastReceiver mBroadcastReceiver = null;

    /**
     * Only REQUEST triggers a reload; any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST:
                Request();
                break;
        }
    }


    /******************************注册广播**************************************/
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            unregistBroadcast();//关闭注册广播
            if (result.equals("成功")) {
                DialogUtiles.show_EmojiDialog(getActivity(), R.drawable.msgright, "支付成功");
                Request();
            } else {
                DialogUtiles.show_EmojiDialog(getActivity(), R.drawable.msgclose, "支付取消");
            }
        }
    }


    /**
     * Registers on the host activity, so the fragment must be attached when a payment starts.
     */
    private void registBroadcast() {
        //实例化广播
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The null check only covers the case where no payment has registered a receiver yet.
     */
    private void unregistBroadcast() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }


    /**
     * Reloads the list only when the "result" extra equals "刷新"; other values are ignored, and the
     * extra must be present.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("result");
            if (message.equals("刷新")){
                Request();
            }
        }
    }


    /**
     * Called from onCreate, so getActivity must already return the host activity at that point.
     */
    private void registReceiver() {
        mOrderChangeReceiver = new OrderChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ORDER_ACTION);
        getActivity().registerReceiver(mOrderChangeReceiver,filter);
    }

    private void unregistReceiver(){
        if (mOrderChangeReceiver!=null){
           getActivity().unregisterReceiver(mOrderChangeReceiver);
        }
    }

    /**
     * Removes the order-change receiver; the payment receiver is only removed by its own
     * onReceive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregistReceiver();
    }
}
