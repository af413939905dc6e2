/*
 * Shows one order's details and lets the user pay for it, call the buyer-side or seller phone, or
 * open the shop. onCreate picks a layout from the intent's status, binds the views and sets up the
 * list adapter, then GetDatas posts the order id to the server, refills the shared product list
 * and writes the address, price and time fields. Payment starts when the adapter calls payMoney:
 * GoPay asks the server for payment parameters, then hands off either to WeChat, whose result
 * comes back as a broadcast to MyBroadcastReceiver, or to Alipay on a worker thread, whose result
 * returns through mHandler. Both success paths broadcast ORDER_ACTION and reload the order.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AdapterOrderDetail;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.PayResult;
import com.obvevio.xiaotuxiansheng.bean.Payment_Go_Body;
import com.obvevio.xiaotuxiansheng.bean.respBodyAlipay;
import com.obvevio.xiaotuxiansheng.bean.respBodyOrderDetail;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.dialog.PhoneDialog;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DateUtils;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;
import com.obvevio.xiaotuxiansheng.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Acts as the adapter's payment callback (payMoney) and its dialog callback (showdialog), so row
 * actions in the list are carried out here.
 */
public class PersonalOrderDetailsActivity extends BaseFragmentActivity implements AdapterOrderDetail.OrderPay ,AdapterOrderDetail.showDialog {
    @BindView(R.id.title_bar_background)
    RelativeLayout Rl_title;
    @BindView(R.id.title_cart_back)
    ImageView Iv_back;
    @BindView(R.id.title_cart_title)
    TextView Tv_title;
    @BindView(R.id.orderdetail_Name)
    TextView Order_Name;
    @BindView(R.id.orderdetail_Phone)
    TextView Order_Phone;
    @BindView(R.id.orderdetail_address)
    TextView Order_Addr;
    @BindView(R.id.orderdetail_shopName)
    TextView Order_ShopName;
    @BindView(R.id.orderdetail_recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.orderdetail_TotalPrice)
    TextView Order_TotalPrice;
    @BindView(R.id.orderdetail_Freight)
    TextView Order_Freight;
    @BindView(R.id.orderdetail_actual_price)
    TextView Order_ActualPrice;
    @BindView(R.id.orderdetail_Number)
    TextView Order_Number;
    @BindView(R.id.orderdetail_CreateTime)
    TextView Order_CreateTime;
    @BindView(R.id.orderdetail_PayTime)
    TextView Order_PayTime;
    @BindView(R.id.orderdetail_SendTime)
    TextView Order_SendTime;
    @BindView(R.id.orderdetail_ProNum)
    TextView Order_ProNum;
    @BindView(R.id.orderdetail_status)
    TextView Order_status;
    @BindView(R.id.orderdetail_status_img)
    ImageView Order_Status_img;
    /**
     * Holds the product list from the latest response; its items are copied into productInfos.
     */
    List<respBodyOrderDetail.RespBodyEntity.ProductInfoEntity> mProductInfoEntityList;
    /**
     * The list handed to the adapter; GetDatas clears and refills this same object instead of
     * replacing it, so the adapter keeps working on one list.
     */
    List<respBodyOrderDetail.RespBodyEntity.ProductInfoEntity> productInfos;
    AdapterOrderDetail mAdapter;
    SystemBarTintManager tintManager;
    Bundle mBundle = new Bundle();
    /**
     * Order id from the intent; it is reused by GoPay and by every reload after a payment.
     */
    String subs_id = "";
    /**
     * Empty until showOrder runs, so the seller phone dialog has no number before the order loads.
     */
    String sellerPhone = "";
    /**
     * Starts as the intent's status and is then replaced by the status in each server response.
     */
    String status="";
    String shopName="";
    /**
     * Kept as text from the response and parsed to an int only when the shop name is tapped.
     */
    String shop_id="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras decide both the layout and the order to load, so everything below depends on
        // them.
        mBundle = getIntent().getExtras();

        if (mBundle!=null){
            status = mBundle.getString("status");
            // A closed order (status "6") uses its own layout with a dark title; every other
            // status shares the main layout with an orange bar and white title.
            if (status.equals("6")){//已关闭
                this.setContentView(R.layout.personal_order_detailsclose);
                // Views must be bound right after setContentView, because initView and initAdapter
                // below use the bound fields.
                ButterKnife.bind(this);
                Tv_title.setTextColor(getResources().getColor(R.color.order333333));
            }else{
                this.setContentView(R.layout.personal_order_details);
                ButterKnife.bind(this);
                // The status image is picked from the intent value: 1, 2, 3, 5 and 8 each get a
                // picture, while 4, 9 and unknown codes keep whatever the layout shows.
                if (status.equals("1")){//待付款
                    Order_Status_img.setImageResource(R.mipmap.detail_unpaid);
                }else if (status.equals("2")){// 待发货
                    Order_Status_img.setImageResource(R.mipmap.detail_unship);
                }else if (status.equals("3")){//待收货
                    Order_Status_img.setImageResource(R.mipmap.detail_unreceived);
                }else if (status.equals("4")){

                }else if (status.equals("5")){
                    Order_Status_img.setImageResource(R.mipmap.detail_success);

                }else if (status.equals("8")){

                    Order_Status_img.setImageResource(R.mipmap.detail_refund);
                } else if (status.equals("9")){

                }
                Rl_title.setBackgroundColor(getResources().getColor(R.color.orderff9a00));
                Tv_title.setTextColor(getResources().getColor(R.color.white));
            }
        }
        initWindow();
        initWechat();
        initView();
        // The adapter and productInfos have to exist before GetDatas, because its success callback
        // clears that list and calls into the adapter.
        initAdapter();
        if (mBundle != null) {
            subs_id = mBundle.getString("subs_id");
            // The adapter gets the order id before any row can start a payment or other action.
            mAdapter.setSubs_id(subs_id);
            GetDatas(subs_id);
        }
    }


    private void initWindow() {
        // Translucent system bars need KitKat or later; on older devices the window is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            tintManager = new SystemBarTintManager(PersonalOrderDetailsActivity.this);
            // The status bar tint is set to solid black on top of the translucent bar.
            Integer statusColor = Color.parseColor("#000000");
            tintManager.setStatusBarTintColor(statusColor);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        Iv_back.setImageResource(R.mipmap.title_bar_back);
        Iv_back.setVisibility(View.VISIBLE);
        Tv_title.setText("订单详情");

    }

    private void initWechat() {
        // Creates the WeChat API object that regToWx later uses to send the pay request.
        api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER");

    }

    /**
     * The consumer and seller phone buttons each have two view ids, one per layout variant, so
     * both ids are listed.
     */
    @OnClick({R.id.title_cart_back,R.id.orderdetail_phone_consumer,R.id.orderdetail_shopName,R.id.orderdetail_phone_Consumer,R.id.orderdetail_phone_seller,R.id.orderdetail_phone_Seller})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.title_cart_back:
                finish();
                break;
            case R.id.orderdetail_phone_Consumer:
            case R.id.orderdetail_phone_consumer:
                PhoneDialog mdialog=new PhoneDialog();
                // The phone number comes from the shared preference "phone"; the dialog message
                // reads "complain about the merchant".
                mdialog.setPhoneNumber(SharePreUtil.GetShareString(mContext,"phone"));
                mdialog.setMessage("投诉商家");
                mdialog.show(getSupportFragmentManager(),"PhoneDialog");

                break;
            case R.id.orderdetail_phone_seller:
            case R.id.orderdetail_phone_Seller:
                PhoneDialog dialog=new PhoneDialog();
                // The seller phone is taken from the last loaded order.
                dialog.setPhoneNumber(sellerPhone);
                dialog.setMessage("联系商家");
                dialog.show(getSupportFragmentManager(),"PhoneDialog");
                break;
            case R.id.orderdetail_shopName:
                Intent mIntent=new Intent(mContext, ShopMainActivity.class);
                // shop_id is set only by showDatas, so this branch needs the order data to have
                // loaded; the coordinates are passed as strings.
                mIntent.putExtra("id", Integer.valueOf(shop_id).intValue());
                mIntent.putExtra("lat", "" + ExampleApp.latitude);
                mIntent.putExtra("lng", "" + ExampleApp.logitude);
                mIntent.putExtra("shop_name", shopName);

                mContext.startActivity(mIntent);
                break;
        }
    }

    /**
     * Loads the order from "order/read" with the app's rabitID and the order id; the loader shows
     * progress while the request runs.
     */
    private void GetDatas(String subs_id) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subs_id);

        RestClient.builder()
                .url("order/read")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Gson mGson = new Gson();
                        respBodyOrderDetail body = mGson.fromJson(response, respBodyOrderDetail.class);
                        if (body != null) {
                            // Clearing first makes a reload after payment replace the rows instead
                            // of adding to them.
                            productInfos.clear();
                            mProductInfoEntityList=body.getRespBody().getProductInfo();
                            productInfos.addAll(mProductInfoEntityList);
                            // The fresh status goes to the adapter before notifyDataSetChanged, so
                            // the rows redraw with it.
                            status = body.getRespBody().getAddressInfo().getStatus();
                            mAdapter.setStatus(status);
                            mAdapter.notifyDataSetChanged();
                            showDatas(body.getRespBody().getAddressInfo());
                            showOrder(body.getRespBody().getAddressInfo());
                        }
                    }
                })
                .failure(new IFailure() {
                    // On failure the screen keeps what it already showed.
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    private void initAdapter() {
        mProductInfoEntityList=new ArrayList<>();
        productInfos = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Spacing between the product rows is set here.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));
        mAdapter = new AdapterOrderDetail(this, productInfos);
        mAdapter.setOrderPay(this);
        mAdapter.setShowDialog(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the status text from the server code: 6 closed, 5 success, 1 awaiting payment, 2
     * awaiting shipment, 3 awaiting receipt, 9 refunded. Other codes, such as 4 or 8, leave the
     * text unchanged. It also stores shopName and shop_id for the shop click.
     */
    private void showDatas(respBodyOrderDetail.RespBodyEntity.AddressInfoEntity info) {
        if (info.getStatus().equals("6")){
            Order_status.setText("订单关闭");
        }else if (info.getStatus().equals("5")) {
            Order_status.setText("交易成功");
        } else if (info.getStatus().equals("1")) {
            Order_status.setText("待付款");
        } else if (info.getStatus().equals("2")) {
            Order_status.setText("待发货");
        }else if (info.getStatus().equals("3")){
            Order_status.setText("待收货");
        }else if (info.getStatus().equals("9")){
            Order_status.setText("退款成功");
        }

        Order_Name.setText("收货人：" + info.getConsignee());
        Order_Phone.setText(info.getConsign_phone());
        // Region and exact address are joined with no separator.
        Order_Addr.setText("地址：" + info.getConsign_addr() + info.getConsign_exact_addr());
        shopName=info.getShop_name();
        shop_id = info.getFrom_shop_id();
        Order_ShopName.setText(info.getShop_name());
        Order_ProNum.setText("商品数量：" + info.getPro_num());
        Order_TotalPrice.setText("商品总价：¥" + info.getTotal_price());
        Order_Freight.setText("配送费：¥" + info.getFreight_price());
        Order_ActualPrice.setText("¥"+info.getActual_price());

    }

    /**
     * Writes the order number and times; an empty pay or delivery time shows "unpaid" or "not
     * shipped" instead of a formatted time.
     */
    private void showOrder(respBodyOrderDetail.RespBodyEntity.AddressInfoEntity info) {
        Order_Number.setText("订单编号:" + info.getSubs_no());
        Order_CreateTime.setText("创建时间:" + DateUtils.stampToDate(info.getCreate_time(),"yyyy-MM-dd HH:mm"));
        if (info.getPay_time().equals("")) {
            Order_PayTime.setText("付款时间：未付款");
        } else {
            Order_PayTime.setText("付款时间:" + DateUtils.stampToDate(info.getPay_time(),"yyyy-MM-dd HH:mm"));
        }
        if (info.getDeliv_time().equals("")) {
            Order_SendTime.setText("发货时间：未发货");
        } else {
            Order_SendTime.setText("发货时间:" + DateUtils.stampToDate(info.getDeliv_time(),"yyyy-MM-dd HH:mm"));
        }
        // Stores the seller phone for the seller phone dialog.
        sellerPhone = info.getShop_phone();

    }

    @Override
    public void payMoney(int type) {
        GoPay(type);
    }

    /**
     * Asks "shoppay/payOrder" for payment parameters for this order. pay_type 4 goes to WeChat and
     * 2 to Alipay. A success response with any other type does nothing, and a non-zero result code
     * shows the server message as a toast.
     */
    public void GoPay(final int paytype) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("rabitID", Constant.rabitID);
        param.put("subs_id", subs_id);
        param.put("pay_type", paytype);
        RestClient.builder()
                .url("shoppay/payOrder")
                .params(param)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The loader is stopped directly in both callbacks, so it closes whether
                        // the request succeeds or fails.
                        LatteLoader.stopLoading();
                        LogUtils.i("日志", response);
                        Gson mGson = new Gson();
                        BeanRespHeader mBeanRespHeader = mGson.fromJson(response, BeanRespHeader.class);
                        if (mBeanRespHeader != null) {
                            if (mBeanRespHeader.getRespHeader().getResultCode() == 0) {
                                if (paytype == 4) {//微信支付
                                    // The same response text is parsed a second time into the
                                    // WeChat body; APP_ID is overwritten with the appid the server
                                    // sent.
                                    Payment_Go_Body mBody = mGson.fromJson(response, Payment_Go_Body.class);
                                    APP_ID = mBody.getRespBody().getAppid();
                                    regToWx(mBody);
                                }
                                if (paytype == 2) {//支付宝支付
                                    // For Alipay only the signed order string in payinfo is
                                    // needed.
                                    respBodyAlipay body = mGson.fromJson(response, respBodyAlipay.class);
                                    if (body!=null){
                                        String mAlipayReqInfo = body.getRespBody().getPayinfo();
                                        regToZfb(mAlipayReqInfo);
                                    }
                                }

                            } else {
                                Toast.makeText(mContext, mBeanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LatteLoader.stopLoading();
                        LogUtils.i("日志", "读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }

    private IWXAPI api;
    private WXPayEntryActivity mWXPayEntryActivity;
    /**
     * Static, so the appid from the last WeChat response is shared by every instance of this
     * activity.
     */
    private static String APP_ID = "wx88888888";

    /**
     * The receiver is registered before sendReq so that the payment result broadcast can be
     * caught. Every request field except the fixed package value and extData comes from the server
     * response.
     */
    private void regToWx(Payment_Go_Body mBody) {
        registBroadcast();
        PayReq request = new PayReq();
        request.appId = mBody.getRespBody().getAppid();
        request.partnerId = mBody.getRespBody().getMch_id();
        request.prepayId = mBody.getRespBody().getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mBody.getRespBody().getNonce_str();
        request.timeStamp = mBody.getRespBody().getTimestamp();
        request.sign = mBody.getRespBody().getSign();
        request.extData = "app data";
        api.sendReq(request);
    }

    /**
     * Marks the Alipay result message in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map goes to
     * mHandler, which handles it on the main thread.
     */
    private void regToZfb(final String mAlipayReqInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PersonalOrderDetailsActivity.this);
                // The second argument asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(mAlipayReqInfo, true);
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
     * Created while the activity is built on the main thread, so its messages are handled there
     * and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, ORDER_ACTION with "刷新" tells other screens to refresh, and
                        // then the order is reloaded so status and buttons update.
                        Intent i_getvalue = new Intent();
                        i_getvalue.setAction(ORDER_ACTION);
                        i_getvalue.putExtra("result", "刷新");
                        sendBroadcast(i_getvalue);
                        DialogUtiles.show_EmojiDialog(PersonalOrderDetailsActivity.this, R.drawable.msgright, "支付成功");
                        GetDatas(subs_id);
                    } else {
                        DialogUtiles.show_EmojiDialog(PersonalOrderDetailsActivity.this, R.drawable.msgclose, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Action that regToWx's receiver listens for; the WeChat result is expected as a "result"
     * extra on it.
     */
    private String BROADCAST_ACTION = "ACTION_WECHATPAY";
    private String ORDER_ACTION = "ORDER_ACTION";
    /**
     * Replaced with a new instance on every WeChat payment attempt.
     */
    MyBroadcastReceiver mBroadcastReceiver = null;

    /**
     * 注册广播
     */
    private void registBroadcast() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * 解除广播
     */
    private void unregistBroadcast() {
        // The null check skips unregistering when no WeChat payment was started.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Called by the adapter after an order action: broadcasts a refresh, shows the message with an
     * icon, and closes the screen after 1000 ms so the dialog stays visible that long.
     */
    @Override
    public void showdialog(String s) {//刷新订单并返回
        Intent mIntent=new Intent();
        mIntent.setAction(ORDER_ACTION);
        mIntent.putExtra("result","刷新");
        sendBroadcast(mIntent);

        DialogUtiles.show_EmojiDialog(mContext,R.mipmap.yifahuoxiangqingtubiao,s);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);

    }

    /**
     * Receives one WeChat payment result. Both branches unregister it, so each payment attempt
     * handles exactly one broadcast.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "成功" counts as paid; any other value is shown as a cancelled payment.
            if (intent.getStringExtra("result").equals("成功")) {
                Intent i_getvalue = new Intent();
                i_getvalue.setAction(ORDER_ACTION);
                i_getvalue.putExtra("result", "刷新");
                sendBroadcast(i_getvalue);
                DialogUtiles.show_EmojiDialog(PersonalOrderDetailsActivity.this, R.drawable.msgright, "支付成功");
                unregistBroadcast();
                // The order is reloaded after unregistering so the screen shows the paid status.
                GetDatas(subs_id);
            } else {
                DialogUtiles.show_EmojiDialog(PersonalOrderDetailsActivity.this, R.drawable.msgclose, "支付取消");
                unregistBroadcast();
            }
        }
    }
}
