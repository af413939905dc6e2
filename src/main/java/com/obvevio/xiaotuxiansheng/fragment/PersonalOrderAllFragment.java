/*
 * Shows the user's orders in a paged pull-to-refresh list and lets them pay an order through
 * WeChat or Alipay. A header pull resets page to 0 and clears the rows, then getDatas posts to
 * order/index; GetJson appends the returned rows or switches to the empty layout, and a footer
 * pull fetches the next page. The adapter calls back here to show a dialog, drop a row, open the
 * details screen or start a payment, which GoPay requests from shoppay/payOrder and hands to the
 * WeChat SDK or to Alipay on a worker thread. Payment success, a return from the details screen
 * and an ORDER_ACTION broadcast all reload through Request.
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
 * Implements the four adapter callback interfaces; initView registers this fragment with the
 * adapter for each of them.
 */
@SuppressLint("ValidFragment")
public class PersonalOrderAllFragment extends BaseFragment implements
        AdapterOrderUnpaid.showDialog, AdapterOrderUnpaid.Refresh, AdapterOrderUnpaid.OnItemClickListener, AdapterOrderUnpaid.GoPay {

    private View view;
    @BindView(R.id.refreshView_personalOrderAll)
    UltimateRefreshView mUltimateRefreshView;
    @BindView(R.id.orderAll_recyeler)
    RecyclerView mRecyclerView;

    /**
     * Request code for the details screen, matched in onActivityResult to reload the list on
     * return.
     */
    private final int REQUEST=101;
    AdapterOrderUnpaid mAdapter;
    OrderChangeReceiver mOrderChangeReceiver;
    /**
     * Backing list shared with mAdapter. Rows are added, cleared and removed in place, so it must
     * stay the instance the adapter was built with.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyList;
    /**
     * Holds only the page from the latest response; GetJson replaces it and then copies its rows
     * into mRespBodyList.
     */
    List<respBodyOrUnpaid.RespBody> mRespBodyListArray = new ArrayList<>();
    @BindView(R.id.orderAll_empty)
    LinearLayout Empty_layout;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;

    private IWXAPI api;
    /**
     * Zero-based page index sent as "p". Zero also selects which refresh completion is signalled
     * and whether a failure shows the offline view.
     */
    private int page=0;

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with no explicit looper, so it runs messages on the thread that constructs the
     * fragment; regToZfb's worker thread posts the Alipay result here so the dialogs run on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2 returned in regToZfb.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        DialogUtiles.show_EmojiDialog(getActivity(),R.drawable.msgright,"支付成功");
                        // After a successful Alipay payment the list is reloaded from page 0.
                        Request();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        DialogUtiles.show_EmojiDialog(getActivity(),R.drawable.msgclose,"支付失败");


                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Static, so the appid that GoPay stores from a WeChat payment response is shared by every
     * instance of this fragment.
     */
    private static String APP_ID = "wx88888888";
    /**
     * Action of the WeChat payment result broadcast; a receiver for it is registered only in
     * regToWx, right before a payment request is sent.
     */
    private String BROADCAST_ACTION = "ACTION_WECHATPAY";
    MyBroadcastReceiver mBroadcastReceiver = null;
    private final String ORDER_ACTION = "ORDER_ACTION";

    /**
     * A "result" extra equal to "成功" counts as success; any other value, including a missing
     * extra, is shown as cancelled.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("成功".equals(intent.getStringExtra("result"))) {
                DialogUtiles.show_EmojiDialog(getActivity(),R.drawable.msgright,"支付成功");
                // The receiver removes itself after each result because regToWx registers a fresh
                // one for every payment.
                unregistBroadcast();
                Request();


            } else {
                DialogUtiles.show_EmojiDialog(getActivity(),R.drawable.msgclose,"支付取消");
                unregistBroadcast();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order-change receiver is added here and removed in onDestroy, so it listens from
        // creation to destruction of the fragment rather than just while its view exists.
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
        view = inflater.inflate(R.layout.fragment_shop_order_all, container, false);
        // Binding has to come before initView, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initView();
        initWechat();
        return view;
    }

    @OnClick({R.id.layout_empty_button})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_empty_button:
                // The empty-state button opens ShopMainActivity with a fixed id extra and the
                // app's stored coordinates passed as strings.
                Intent intent = new Intent(mActivity, ShopMainActivity.class);
                intent.putExtra("id", 13);
                intent.putExtra("lat", "" + ExampleApp.latitude);
                intent.putExtra("lng", "" + ExampleApp.logitude);
                startActivity(intent);
                break;
        }
    }

    //初始化微信支付
    private void initWechat(){
        // regToWx sends payment requests through this api, so the view must be created before a
        // WeChat payment can start.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Request does not fetch directly; it starts a header refresh so paging is reset and the rows
     * are cleared before the fetch.
     */
    public void Request(){
        setUltimateRefreshView();
    }

    private void initView() {
        mRespBodyList = new ArrayList<>();
        //初始化布局
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50,30));
        // The adapter gets the same list object that the refresh and callback code below change in
        // place.
        mAdapter = new AdapterOrderUnpaid(getActivity(), mRespBodyList);
        mAdapter.setShowDialog(this);
        mAdapter.setRefresh(this);
        mAdapter.setItemClickListener(this);
        mAdapter.setPaymoney(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mUltimateRefreshView.setBaseHeaderAdapter(new JDAppHeaderAdpater(getActivity()));
        mUltimateRefreshView.setBaseFooterAdapter(new JDAppFooterAdapter(getActivity()));
        mUltimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                // Going back to page 0 and emptying the rows makes the next response replace the
                // list rather than extend it.
                page=0;
                mRespBodyList.clear();
                mAdapter.notifyDataSetChanged();
                // The refresh view is made visible again because showEmpty hides it.
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                // The fetch runs 100 ms later on the current thread's looper instead of inside the
                // listener.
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
                // The page is raised before the fetch; onFailure lowers it again so the same page
                // is asked for on the next pull.
                page++;
                getDatas();
            }
        });
        // Starting a header refresh here loads page 0 as soon as the view is built.
        setUltimateRefreshView();
    }

    private void setUltimateRefreshView() {
        // Posting defers headerRefreshing to the view's UI-thread queue instead of running it
        // while onCreateView is still executing.
        mUltimateRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mUltimateRefreshView.headerRefreshing();
            }
        });
    }

    private void getDatas() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("status", 0);
        params.put("p", page);
        RestClient.builder()
                .url("order/index")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The same page test appears in both callbacks, so each request ends the
                        // pull that started it: header for page 0, footer for later pages.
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
                        // A failed later page keeps the rows shown and is asked for again on
                        // the next pull.
                        if (page==0){
                            // A failed first page replaces the list with the offline empty view.
                            showEmpty("断网");
                            mUltimateRefreshView.onHeaderRefreshComplete();
                        }else {
                            page--;
                            mUltimateRefreshView.onFooterRefreshComplete();
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * Parses the response header first and reads the order body only when resultCode is 0. New
     * rows are appended; an empty page with rows already shown gives a toast of the server
     * message, for example a pull for page 2 that returns nothing keeps the shown rows; an empty
     * page with no rows shows the no-orders view. A non-zero code gives a toast, plus the empty
     * view when no rows are shown.
     */
    private void GetJson(String response) {
        Gson mGson = new Gson();
        BeanRespHeader mRespHeader = mGson.fromJson(response, BeanRespHeader.class);
        // If the header is missing or unparseable, nothing changes: the rows and the visible
        // layout stay as they were.
        if ((mRespHeader != null) && (mRespHeader.getRespHeader() != null)) {
            if (mRespHeader.getRespHeader().getResultCode() == 0) {
                respBodyOrUnpaid orders = mGson.fromJson(response, respBodyOrUnpaid.class);
                mRespBodyListArray = orders.getRespBody();
                // A zero resultCode brings the list views back even if an earlier call had
                // switched to the empty layout.
                Empty_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mUltimateRefreshView.setVisibility(View.VISIBLE);
                if (mRespBodyListArray.size() > 0) {
                    mRespBodyList.addAll(mRespBodyListArray);
                }else if (mRespBodyList.size()>0) {
                    Toast.makeText(mActivity,mRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
                }else {
                    //空view
                    showEmpty("无订单");
                }
                mAdapter.notifyDataSetChanged();
            } else {
                //服务器返回错误信息
                if (mRespBodyList.size()>0){
                    Toast.makeText(mActivity,mRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
                }else {
                    showEmpty("无订单");
                }
                Toast.makeText(mActivity,mRespHeader.getRespHeader().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only "断网" selects the offline image and text; every other type shows the no-orders art. The
     * list and the refresh view are both hidden until the next header refresh shows them again.
     */
    private void showEmpty(String type) {
        mRecyclerView.setVisibility(View.GONE);
        Empty_layout.setVisibility(View.VISIBLE);
        mUltimateRefreshView.setVisibility(View.GONE);
        if (type.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
        } else {
            Empty_image.setImageResource(R.mipmap.empty_img_none_order);
            Empty_text.setText("然鹅...你并木有订单........");
        }
    }

    @Override
    public void showdialog(String title) {
        DialogUtiles.show_EmojiDialog(mContext, R.mipmap.yifahuoxiangqingtubiao, title);
    }

    @Override
    public void refresh(int position) {
        // Drops the row at the adapter position the adapter reports; the position has to be within
        // mRespBodyList.
        mRespBodyList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view) {

        // Maps the clicked row view back to its index, which is also its index in mRespBodyList
        // because that is the adapter's list.
        int position = mRecyclerView.getChildAdapterPosition(view);

        Bundle bundle = new Bundle();
        bundle.putString("from_shop_id", mRespBodyList.get(position).getFrom_shop_id());
        bundle.putString("subs_id", mRespBodyList.get(position).getSubs_id());
        bundle.putString("status", mRespBodyList.get(position).getStatus());

        // REQUEST is the code that onActivityResult checks before reloading.
        new MyIntent(getActivity(), PersonalOrderDetailsActivity.class, bundle, REQUEST);
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        // Any result from the details screen reloads the list, a cancelled return included.
        if (requestCode==REQUEST){
            Request();
        }
    }

    @Override
    public void pay(int subs_id, int pay_type) {
        // Adapter callback for a pay button; the work is done in GoPay.
        GoPay(subs_id, pay_type);
    }

    /**
     * Pay type 4 goes to WeChat and 2 to Alipay; after a successful response, any other type does
     * nothing.
     */
    public void GoPay(int subs_id, final int pay_type) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);
        params.put("pay_type", pay_type);
        RestClient.builder()
                .url("shoppay/payOrder")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        LogUtils.i("日志", response);

                        Gson mGson = new Gson();
                        BeanRespHeader mRespHeader = mGson.fromJson(response, BeanRespHeader.class);

                        // A zero resultCode launches the payment; a non-zero code shows the server
                        // message as a toast; an unparseable header does nothing.
                        if ((mRespHeader != null) && (mRespHeader.getRespHeader() != null) && ((mRespHeader.getRespHeader().getResultCode() == 0))) {
                            if (pay_type == 4) {
                                Payment_Go_Body mPayment_Body = mGson.fromJson(response, Payment_Go_Body.class);
                                // Stores the appid from this response in the shared static APP_ID.
                                APP_ID = mPayment_Body.getRespBody().getAppid();
                                regToWx(mPayment_Body);//微信调起
                            } else if (pay_type == 2) {
                                respBodyAlipay mPayment_Body = mGson.fromJson(response, respBodyAlipay.class);

                                if (mPayment_Body != null) {
                                    String orderInfo = mPayment_Body.getRespBody().getPayinfo();

                                    regToZfb(orderInfo);//支付宝调起
                                }
                            }

                        } else if ((mRespHeader != null) && (mRespHeader.getRespHeader() != null)) {
                            Toast.makeText(mContext, mRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A network failure is only logged; the user sees no message.
                        LogUtils.i("日志", "读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }

    private void regToWx(Payment_Go_Body mPayment_Body) {
        // The result receiver is registered before the request is sent, so it is in place when the
        // payment result broadcast comes in.
        registBroadcast();
        PayReq request = new PayReq();

        request.appId = mPayment_Body.getRespBody().getAppid();
        request.partnerId = mPayment_Body.getRespBody().getMch_id();
        request.prepayId = mPayment_Body.getRespBody().getPrepayId();
        // Fixed package value; every other field of the request comes from the server's payment
        // response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mPayment_Body.getRespBody().getNonce_str();
        request.timeStamp = mPayment_Body.getRespBody().getTimestamp();
        request.sign = mPayment_Body.getRespBody().getSign();
        request.extData = "app data"; // optional
        // The outcome is not returned here; it is expected later as a BROADCAST_ACTION broadcast
        // handled by MyBroadcastReceiver.
        api.sendReq(request);

    }

    private void regToZfb(final String orderInfo) {
        /**
         * orderInfo的获取必须来自服务端；
         */


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                // thread and returns its map through mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.i("msp", result.toString());

                // what is set to SDK_PAY_FLAG so handleMessage takes the Alipay branch.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void registBroadcast(){
        mBroadcastReceiver=new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // Registered on the hosting activity, so the fragment must be attached both here and when
        // unregistering.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregistBroadcast(){
        // Skips unregistering when no WeChat payment has ever registered a receiver.
        if (mBroadcastReceiver!=null){
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }
    private void registReceiver(){
        mOrderChangeReceiver=new OrderChangeReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction(ORDER_ACTION);
        getActivity().registerReceiver(mOrderChangeReceiver,filter);
    }
    private void unregistReceiver(){
        // Skips unregistering when registReceiver never ran.
        if (mOrderChangeReceiver!=null){
            getActivity().unregisterReceiver(mOrderChangeReceiver);
        }
    }

    //订单刷新广播
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "result" extra of "刷新" reloads; other broadcasts with ORDER_ACTION are
            // ignored.
            if ("刷新".equals(intent.getStringExtra("result"))) {
                Request();
            }
        }
    }
}
