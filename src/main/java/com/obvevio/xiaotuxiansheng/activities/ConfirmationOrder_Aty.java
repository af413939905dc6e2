/*
 * Drives the order-confirmation screen: it reads the launch extras (where the order came from, the
 * cart or product ids, the quantity and any coupon chosen beforehand), loads the order details
 * from one of two endpoints, and fetches the coupon count when no coupon was preset. The details
 * reply fills in the consignee, the address, a horizontal strip of goods, the subtotal, the
 * freight and the totals. Coupon and address screens opened from here report back through
 * onActivityResult under one request code and change the displayed totals. Submitting posts to one
 * of two pay endpoints chosen by origin. The reply either launches WeChat Pay, whose outcome comes
 * back as a broadcast, or runs an Alipay PayTask on a worker thread, whose result is posted to a
 * main-thread Handler. Both payment routes end in closePaid or toUnpaidOrders.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.obvevio.xiaotuxiansheng.adapters.HorizonAdapter_confirmorder;
import com.obvevio.xiaotuxiansheng.bean.BeanConfirmOrder;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.BeanResultCoupon_cart;
import com.obvevio.xiaotuxiansheng.bean.PayResult;
import com.obvevio.xiaotuxiansheng.bean.Payment_Go_Body;
import com.obvevio.xiaotuxiansheng.bean.respBodyAlipay;
import com.obvevio.xiaotuxiansheng.bean.respBodyConfirm;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.fragment.HomeShopCartFragment;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;
import com.obvevio.xiaotuxiansheng.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ConfirmationOrder_Aty extends BaseFragmentActivity{
    /**
     * Static, so each successful WeChat pay reply overwrites it with the server's appid, and that
     * value carries over to later instances of this screen.
     */
    private static String APP_ID = "wx88888888";
    @BindView(R.id.confirmCoupon)
    TextView Confirm_coupon;
    @BindView(R.id.title_cart_back)
    ImageView Tv_back;
    @BindView(R.id.title_cart_title)
    TextView Tv_title;
    @BindView(R.id.confirmorder_Name)
    TextView confirmorder_Name;
    @BindView(R.id.confirmorder_Phone)
    TextView confirmorder_Phone;
    @BindView(R.id.confirorder_Address)
    TextView confirorder_Address;
    @BindView(R.id.confirorder_pay)
    TextView confirorder_pay;
    @BindView(R.id.confirorder_total)
    TextView confirorder_total;
    @BindView(R.id.confirorder_youfei)
    TextView confirorder_youfei;
    @BindView(R.id.confirorder_totalBottom)
    TextView confirorder_totalBottom;
    @BindView(R.id.confirorder_wechat)
    ImageView confirorder_wechat;
    @BindView(R.id.confirorder_zhifubao)
    ImageView confirorder_zhifubao;
    @BindView(R.id.confirorder_proTotal)
    TextView confirorder_proTotal;
    @BindView(R.id.confirorder_recycle)
    RecyclerView mRecyclerView;//横向水平数据
    /**
     * The address picker and the coupon picker are both launched with this one code;
     * onActivityResult tells them apart by result code: 1 and 2 for coupons, 3 for an address.
     */
    final int REQUEST_COUPON = 101;
    private static final String TAG = "ConfirmationOrder_Aty";
    /**
     * Created in initWechat and used only by regToWx to send the pay request.
     */
    private IWXAPI api;
    HorizonAdapter_confirmorder mAdapter_confirmorder;
    /**
     * init replaces this with the launch extras, so it is null when the screen was started without
     * extras.
     */
    Bundle mBundle = new Bundle();//Intent传递的对象
    /**
     * Origin marker: "购物车" selects the cart endpoints and "单商品" the single-product ones; with any
     * other value no details load and the pay button sends nothing.
     */
    String Isfrom = "";
    /**
     * For cart orders this holds the cart ids; for single-product orders it holds the one shop
     * product id, which is sent under the key shop_product_id.
     */
    String cart_ids = "";
    int product_num = 0;
    /**
     * Coupon type preset by the caller: 0 means none (the coupon count is fetched), 1 is
     * spend-and-reduce, 2 is no-threshold.
     */
    int type = 0;
    /**
     * Threshold and reduction from the launch extras; showDatas applies them according to
     * couponType.
     */
    int full = 0;
    int substract = 0;
    int coupons = 0;//优惠券数量
    /**
     * 4 selects WeChat and 2 selects Alipay; the value is sent as pay_type and also decides how
     * the pay reply is parsed.
     */
    int payType = 4;//支付方式 ，默认微信
    int couponId = 0;//优惠券ID
    /**
     * Filled from the order-details reply and replaced when the address picker returns; it is sent
     * with both pay requests.
     */
    int address_id = 0;//地址ID
    float total;//商品总价
    float freight;//运费
    /**
     * The sum of subtotal and freight, minus the preset coupon when that coupon applies; showDatas
     * computes it.
     */
    float Totalmoney = 0;//所有加起来的总价
    private WXPayEntryActivity mWXPayEntryActivity;//微信支付Activity类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init writes to the bound views and starts
        // requests whose callbacks write to them too.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_order);
        ButterKnife.bind(this);
        initWindow();
        init();//初始化数据
        initWechat();//初始化微信配置
    }

    /**
     * Description:点击事件汇集
     */
    @OnClick({R.id.receive_addr_rl, R.id.title_cart_back, R.id.confirorder_payment, R.id.confirmCoupon, R.id.confirorder_zhifubao_rl, R.id.confirorder_wechat_rl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_cart_back://函数返回
                finish();
                break;
            case R.id.receive_addr_rl://收货地址选择
                // The picker is launched under REQUEST_COUPON; onActivityResult reads result code
                // 3 under that code as a changed address.
                new MyIntent(this, MyAddressActivity.class, REQUEST_COUPON);
                break;
            case R.id.confirmCoupon://优惠券条件选择
                // The coupon screen receives the origin, the ids, the current subtotal and the
                // applied coupon id; its answer comes back as result code 1 (chosen) or 2
                // (cleared).
                Bundle bundle = new Bundle();
                bundle.putString("isFrom", Isfrom);
                bundle.putString("carts_id", cart_ids);
                bundle.putFloat("total", total);
                bundle.putInt("coupon", couponId);
                new MyIntent(this, CartCoupon.class, bundle, REQUEST_COUPON);
                break;
            case R.id.confirorder_wechat_rl://点击微信支付
                cleanPay(4);
                break;
            case R.id.confirorder_zhifubao_rl://点击支付宝支付
                cleanPay(2);
                break;
            case R.id.confirorder_payment://提交付款按钮
                // Payment goes to the cart endpoint or to the single-product endpoint, depending
                // on the origin recorded in init.
                if (Isfrom.equals("购物车")) {//如果是购物车来到的确认订单
                    Gopay();
                } else if (Isfrom.equals("单商品")) { //如果是单商品来到的确认订单页
                    PayOrder();
                }
            default:
                break;
        }
    }

    /**
     * On API 19 and above, the status and navigation bars become translucent and the status bar is
     * tinted black; on older devices nothing happens and tintManager stays null.
     */
    private void initWindow() {//系统沉浸设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    SystemBarTintManager tintManager;

    private void init() {//初始化数据

        Tv_back.setVisibility(View.VISIBLE);//可见返回按钮
        Tv_title.setText("确认订单");
        Tv_title.setVisibility(View.VISIBLE);//可见标题栏

        // Without extras every field keeps its default, so type 0 triggers a coupon request and
        // neither details loader runs.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            cart_ids = mBundle.getString("cart_ids");
            type = mBundle.getInt("type");
            Isfrom = mBundle.getString("Isfrom");
            couponId = mBundle.getInt("couponId");
            // Only single-product orders carry a quantity; cart orders leave product_num at 0.
            if (Isfrom.equals("单商品")) {//单商品来的确认订单页
                product_num = mBundle.getInt("product_num");//购买的数量
            }
        }
        // A preset coupon sets couponType here, before the details arrive, so that showDatas can
        // subtract it once the subtotal is known.
        if (type == 0) {//没有优惠券可选的状态
            GetCoupons();//网络请求
        } else if (type == 1) {//满减
            couponType = 1;
            full = mBundle.getInt("full");
            substract = mBundle.getInt("substract");
            Confirm_coupon.setText("满" + full + "减" + substract);//设置优惠券满减文字
        } else if (type == 2) {//无门槛
            couponType = 2;
            substract = mBundle.getInt("substract");
            Confirm_coupon.setText(substract + "元无门槛");//设置无门槛优惠券文字
        }
        // Loads the order details; both routes hand the reply to GetJson.
        if (Isfrom.equals("购物车")) {//如果是购物车来到的确认订单
            getDatas();
        } else if (Isfrom.equals("单商品")) { //如果是单商品来到的确认订单页
            purchaseNow(cart_ids, product_num);
        }
    }

    private void initWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");//传入APPID
    }

    /**
     * Posts rabitID and cart_ids to placeorder/index behind a loader. On success the loader stops
     * and the JSON goes to GetJson; on failure the loader stops, a log line is written and the
     * views stay empty.
     */
    private void getDatas() {//购物车，实现详情页面的数据加载
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("cart_ids", cart_ids);
        RestClient.builder()
                .url("placeorder/index")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LatteLoader.stopLoading();
                        LogUtils.i(TAG, response);
                        GetJson(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i(TAG, "读取服务器数据失败");
                        LatteLoader.stopLoading();
                    }
                })
                .build()
                .post();
    }

    /**
     * Same flow as getDatas, but it posts the single shop product id and the quantity to
     * placeorder/purchaseNow.
     */
    private void purchaseNow(String product_ids, int num) {//自动化立即购买1个商品步骤，实现详情页面的数据加载
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("shop_product_id", product_ids);
        params.put("num", num);
        RestClient.builder()
                .url("placeorder/purchaseNow")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i(TAG, response);
                        LatteLoader.stopLoading();
                        GetJson(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LatteLoader.stopLoading();
                        LogUtils.i(TAG, "读取服务器数据错误");
                    }
                }).build().post();
    }

    /**
     * 获取服务端优惠券的网络请求
     */

    private void GetCoupons() {
        // The ids go under cart_ids for cart orders and under shop_product_id for any other
        // origin.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        if (Isfrom.equals("购物车")) {
            params.put("cart_ids", cart_ids);
        } else {
            params.put("shop_product_id", cart_ids);
        }
        RestClient.builder()
                .url("shopping/coupons")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("日志", "购物车优惠券" + response);
                        // The "优惠券" tag is the only value showCouponCount acts on; on failure the
                        // coupon label is left as it was.
                        showCouponCount(response, "优惠券");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("日志", "请求服务器失败");
                    }
                })
                .build()
                .post();
    }

    /**
     * Cart payment: posts the cart ids, address, pay type and optional coupon to shoppay/goPay,
     * then passes the reply to the WeChat or Alipay launcher when the result code is 0, or shows
     * the server message otherwise.
     */
    private void Gopay() {//去支付网络请求
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("cart_ids", cart_ids);
        params.put("address_id", address_id);
        params.put("channel", 3);
        params.put("pay_type", payType);
        // A couponId of 0 means no coupon, so the coupon_id key is left out entirely.
        if (couponId != 0) {
            params.put("coupon_id", couponId);//优惠券id
        }
        RestClient.builder()
                .url("shoppay/goPay")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i(TAG, response);
                        Gson gson = new Gson();
                        // The common header is parsed first; the reply is parsed again into the
                        // body type that matches payType only when the header's result code is 0.
                        BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);
                        if (bean != null) {
                            if (bean.getRespHeader().getResultCode() == 0) {
                                // payType is read when the reply arrives, not when the request is
                                // sent, so changing the method while a request is in flight
                                // changes how the reply is parsed.
                                if (payType == 4) {
                                    Payment_Go_Body payment_go_body = gson.fromJson(response, Payment_Go_Body.class);
                                    APP_ID = payment_go_body.getRespBody().getAppid();
                                    regToWx(payment_go_body);
                                } else if (payType == 2) {
                                    respBodyAlipay alipay = gson.fromJson(response, respBodyAlipay.class);//支付宝回调
                                    if (alipay != null) {
                                        String payinfo = alipay.getRespBody().getPayinfo();
                                        regToZfb(payinfo);
                                    }
                                }

                            } else {
                                Toast.makeText(mContext, bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i(TAG, "读取服务器数据失败");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * 单商品付款网络请求
     */
    private void PayOrder() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("address_id", address_id);
        params.put("channel", 3);
        params.put("pay_type", payType);//支付方式
        params.put("shop_product_id", cart_ids);//1个商品ID
        params.put("num", product_num);
        if (couponId != 0) {
            params.put("coupon_id", couponId);//优惠券id
        }
        RestClient.builder()
                .url("gopay/index")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);
                        if (bean != null) {
                            if (bean.getRespHeader().getResultCode() == 0) {
                                if (payType == 4) {
                                    Payment_Go_Body payment_go_body = gson.fromJson(response, Payment_Go_Body.class);
                                    APP_ID = payment_go_body.getRespBody().getAppid();
                                    regToWx(payment_go_body);//微信支付调用API接口
                                } else if (payType == 2) {
                                    respBodyAlipay alipay = gson.fromJson(response, respBodyAlipay.class);//支付宝回调
                                    if (alipay != null) {
                                        String payinfo = alipay.getRespBody().getPayinfo();
                                        regToZfb(payinfo);
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .post();
    }

    /**
     * couponType is 0 for no coupon, 1 for spend-and-reduce and 2 for no-threshold; mfull keeps
     * the threshold of a coupon picked on the coupon screen, and is 0 for no-threshold coupons.
     */
    int couponType = 0, mfull = 0; //0为没优惠券，1为满减，2为无门槛
    boolean isCoupon = false;//用于判断是否使用了优惠券，默认是没有使用

    /**
     * Shows how many coupons are available. The count is kept in coupons, so clearing a coupon in
     * onActivityResult can restore this label.
     */
    private void showCouponCount(String response, String msg) {//解析优惠券数据
        if (msg.equals("优惠券")) {
            Gson gson = new Gson();
            BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);//优惠券解析
            if (bean != null) {
                if (bean.getRespHeader().getResultCode() == 0) {
                    BeanResultCoupon_cart resultCoupon_cart = gson.fromJson(response, BeanResultCoupon_cart.class);
                    coupons = resultCoupon_cart.getRespBody().getCoupon_total_num();
                    Confirm_coupon.setText("有" + coupons + "张优惠券未使用");
                } else {
                    Toast.makeText(this, bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Parses the header first. On result code 0 the body fills the summary and then the goods
     * strip; a message containing "库存不足" opens a dialog whose button closes the screen; any other
     * message is shown as a toast.
     */
    private void GetJson(String response) {
        Gson gson = new Gson();
        BeanRespHeader resultCode = gson.fromJson(response, BeanRespHeader.class);
        if (resultCode != null) {
            if (resultCode.getRespHeader().getResultCode() == 0) {
                // A NullPointerException raised while reading the body, including one inside
                // showDatas, is caught here and dropped, so the views keep whatever was already
                // set.
                try {
                    BeanConfirmOrder mConfirmOrder = new Gson().fromJson(response, BeanConfirmOrder.class);
                    if (mConfirmOrder.getRespBody() != null) {
                        respBodyConfirm mrespBodyConfirm = mConfirmOrder.getRespBody();
                        if (mrespBodyConfirm != null) {
                            showDatas(mrespBodyConfirm);
                            showhorizon(mConfirmOrder.getRespBody().getGoods());
                        }
                    }
                } catch (NullPointerException e) {

                }
            } else if (resultCode.getRespHeader().getMessage().contains("库存不足")) {//当库存不足的时候
                DialogUtiles.CustomDialog(ConfirmationOrder_Aty.this, resultCode.getRespHeader().getMessage(), "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                Toast.makeText(mContext, resultCode.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the consignee and address and computes the totals. Example: total 100, freight 10,
     * preset spend-and-reduce with full 80 and substract 20: 100 > 80, so the pay line shows 80.00
     * and Totalmoney is 90. With total exactly 80, the strict check fails and the total is 90 with
     * no discount.
     */
    private void showDatas(respBodyConfirm resp) {
        confirmorder_Name.setText(resp.getConsignee());
        confirmorder_Phone.setText(resp.getConsignee_mobile());
        address_id = resp.getAddress_id();
        String local_address = "";
        String address = "";
        // The server may send the literal text "null" for an empty part, which is replaced by an
        // empty string here.
        if (!resp.getLocal_address().equals("null")) {//如果有空值的情况则用空串代替
            local_address = resp.getLocal_address();
        }
        if (!resp.getAddress().equals("null")) {//如果有空值的情况则用空串代替
            address = resp.getAddress();
        }
        confirorder_Address.setText(local_address + address);//显示完整地址
        confirorder_proTotal.setText("¥" + Decimal(resp.getTotal_money()));//商品总价
        total = resp.getTotal_money();
        // The freight arrives as whole-number text, so "8" becomes 8.0.
        freight = Integer.valueOf(resp.getProduct_freight());
        confirorder_youfei.setText("¥" + Decimal(freight));//显示运费
        // A no-threshold coupon applies only when the subtotal exceeds its amount: substract 20
        // with total 15 gives no discount.
        if (couponType == 1 && total > full) {
            confirorder_pay.setText("¥" + Decimal(total - substract));//显示商品优惠后的总价
            Totalmoney = total + freight - substract;
        } else if (couponType == 2 && total > substract) {
            confirorder_pay.setText("¥" + Decimal(total - substract));//显示商品优惠后的总价
            Totalmoney = total + freight - substract;
        } else {
            confirorder_pay.setText("¥" + Decimal(total));//显示商品原总价
            Totalmoney = total + freight;
        }
        confirorder_total.setText("合计：¥" + Decimal(Totalmoney));//显示加上运费和优惠券后的合计
        confirorder_totalBottom.setText("¥" + Decimal(Totalmoney));
    }

    /**
     * Always prints two decimals, so 7.5 gives "7.50" and 0 gives "0.00"; the decimal separator
     * follows the device's default locale.
     */
    private String Decimal(float params) {//格式化数据
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(params);
    }

    /**
     * 横向水平填充商品数据
     */
    private void showhorizon(List<respBodyConfirm.Goods> goods) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 0));//设置水平间隔
        mAdapter_confirmorder = new HorizonAdapter_confirmorder(mContext, goods);
        mRecyclerView.setAdapter(mAdapter_confirmorder);
        mAdapter_confirmorder.notifyDataSetChanged();
    }


    /**
     * 支付类型处理
     */
    private void cleanPay(int tag) {
        confirorder_wechat.setImageResource(R.mipmap.protocol_gain);
        confirorder_zhifubao.setImageResource(R.mipmap.protocol_gain);
        switch (tag) {
            case 4://微信
                payType = 4;
                confirorder_wechat.setImageResource(R.mipmap.protocol_elected);
                break;
            case 2://支付宝
                payType = 2;
                confirorder_zhifubao.setImageResource(R.mipmap.protocol_elected);
                break;
        }
    }

    /**
     * The receiver is registered before WeChat launches, so the result broadcast sent after
     * payment is not missed. The PayReq fields come from the server reply, and packageValue is the
     * fixed value WeChat app payment expects.
     */
    private void regToWx(Payment_Go_Body body) {
        registBroadcast();//注册广播
        PayReq req = new PayReq();
        req.appId = body.getRespBody().getAppid();
        req.partnerId = body.getRespBody().getMch_id();
        req.prepayId = body.getRespBody().getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = body.getRespBody().getNonce_str();
        req.timeStamp = body.getRespBody().getTimestamp();
        req.sign = body.getRespBody().getSign();
        req.extData = "app data"; // optional

        api.sendReq(req);//调起微信支付

    }

    /**
     * ✿支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper and
     * can show dialogs. A status of "9000" leads to closePaid after one second; any other status
     * leads to the unpaid-orders list.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();//支付宝支付返回状态
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DialogUtiles.show_EmojiDialog(ConfirmationOrder_Aty.this, R.drawable.msgright, "支付成功");
                        postDelayed(closePaid, 1000);
                    } else {
                        DialogUtiles.show_EmojiDialog(ConfirmationOrder_Aty.this, R.drawable.msgclose, "支付失败");
                        postDelayed(toUnpaidOrders, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    private void regToZfb(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmationOrder_Aty.this);
                // The second argument asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.i("msp", result.toString());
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

    /**
     * Only results under REQUEST_COUPON are handled. Example for code 1 with a spend-and-reduce
     * coupon, total 100, freight 10, full 80, subtract 20: couponPrice becomes 20, the pay line
     * shows 80.00 and the total shows 90.00.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON) {
            switch (resultCode) {
                case 1://优惠券状态返回1为选择
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // These locals shadow the type and full fields, which keep their launch
                        // values; the reply uses the key "subtract", not "substract".
                        int type = bundle.getInt("type");
                        int full = bundle.getInt("full");
                        int subtract = bundle.getInt("subtract");
                        couponId = bundle.getInt("couponId");
                        if (type == 1) {//满减
                            couponType = 1;
                            Confirm_coupon.setText("满" + full + "减" + subtract);
                            mfull = full;
                            // Here the threshold is inclusive: total 80 with full 80 and subtract
                            // 20 still gives couponPrice 20.
                            if (total >= Float.valueOf(full) && total > Float.valueOf(subtract)) {
                                couponPrice = Float.valueOf(subtract);//当优惠券有效时，将优惠券金额传入全局
                            } else {
                                couponPrice = 0;
                            }
                            confirorder_pay.setText("¥" + Decimal(total - couponPrice));
                        } else {//无门槛
                            couponType = 2;
                            mfull = 0;
                            Confirm_coupon.setText(subtract + "元无门槛");
                            if (total > subtract) {
                                couponPrice = Float.valueOf(subtract);//当优惠券有效时，将优惠券金额传入全局
                            } else {
                                couponPrice = 0;
                            }
                        }
                        isCoupon = true;//设置状态为使用了优惠券
                        confirorder_pay.setText("¥" + Decimal(total - couponPrice));
                        float price = total + freight - couponPrice;
                        confirorder_totalBottom.setText("¥" + Decimal(price));//显示使用优惠券后的合计
                        confirorder_total.setText("合计：¥" + Decimal(price));//显示使用优惠券后的合计
                        break;
                    }
                    // 没有返回数据时与关闭不选一样处理
                case 2://状态返回2为关闭不选，防止优惠数据未确定返回选择数据，将数据全部清空归为0
                    couponId = 0;
                    couponPrice = 0;
                    Confirm_coupon.setText("有" + coupons + "张优惠券未使用");
                    isCoupon = false;//设置状态为未使用优惠券
                    couponType = 0;
                    confirorder_pay.setText("¥" + Decimal(total - couponPrice));//当取消选择优惠券时，当价格金额归为总价
                    float price = total + freight;//合计设置为总价
                    confirorder_totalBottom.setText("¥" + Decimal(price));
                    confirorder_total.setText("合计：¥" + Decimal(price));
                    break;
                case 3://状态返回3为收货地址修改
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String addressId = bundle.getString("addressID");
                        // The address id comes back as text and is parsed to an int before the
                        // next payment sends it.
                        address_id = Integer.valueOf(addressId);
                        String localAddress = bundle.getString("local_address");
                        String address = bundle.getString("address");
                        String consignee = bundle.getString("consignee");
                        String consignee_mobile = bundle.getString("consignee_mobile");
                        String endAddress = localAddress + address;
                        confirmorder_Name.setText(consignee);
                        confirmorder_Phone.setText(consignee_mobile);
                        confirorder_Address.setText(endAddress);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * _______________________↓↓↓↓↓↓↓↓↓↓广播接收↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓______________________________
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent received) {
            String result = received.getStringExtra("result");
            if (result.equals("成功")) {
                DialogUtiles.show_EmojiDialog(ConfirmationOrder_Aty.this, R.drawable.msgright, "支付成功");
                mHandler.postDelayed(closePaid, 500);
            } else {
                DialogUtiles.show_EmojiDialog(ConfirmationOrder_Aty.this, R.drawable.msgclose, "支付取消");
                unregistBroadcast();
                mHandler.postDelayed(toUnpaidOrders, 500);
            }
        }
    }

    /** After a payment that went through: this screen closes. */
    private final Runnable closePaid = new Runnable() {
        @Override
        public void run() {
            // unregistBroadcast does nothing when no receiver is held, so this also runs safely
            // after an Alipay success, where no receiver was registered.
            unregistBroadcast();
            finish();
        }
    };

    /** After a payment that did not go through: the unpaid orders open, and the cart and this screen close. */
    private final Runnable toUnpaidOrders = new Runnable() {
        @Override
        public void run() {
            // The order list is opened with type 1; the cart screen is closed through its static
            // reference, but only when one exists.
            Intent intent = new Intent(mActivity, PersonalOrderListActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            if (HomeShopCartFragment.mhomeshopCart!=null){
                HomeShopCartFragment.mhomeshopCart.finish();
            }
            finish();
        }
    };

    /**
     * Holds the receiver only while a WeChat payment is pending; it is null at all other times.
     */
    MyBroadcastReceiver mBroadcastReceiver = null;
    /**
     * Must match the action that the WeChat result sender broadcasts.
     */
    private String BROADCAST_ACTION = "ACTION_WECHATPAY";

    private void registBroadcast() {
        // Any earlier receiver is released first, so repeated pay attempts never leave two
        // receivers registered.
        unregistBroadcast();
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregistBroadcast() {
        // Clearing the field after unregistering keeps unregisterReceiver from running twice on
        // the same receiver, which Android rejects with an exception.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver if the screen closes before WeChat reports a result.
        unregistBroadcast();
    }
    /**
     * _______________________↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑_____________________________
     */

    /**
     * 全局
     */
    float couponPrice;

}
