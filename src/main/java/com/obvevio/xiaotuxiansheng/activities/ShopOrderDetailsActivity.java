/*
 * Shows one shop order's details: consignee and address, price lines, order number, timestamps,
 * status and product list. onCreate reads the order id from the launch extras, builds the list
 * adapter, and then posts a request for the order. The response is parsed first for its result
 * code. If that code is 0, it is parsed again for the body, which fills the views, the shared
 * product list and the adapter's status. The adapter reports back through remove and refresh, and
 * both send an ORDER_ACTION broadcast with a 'result' extra.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AdapterShopOrderDetail;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyDetialShop;
import com.obvevio.xiaotuxiansheng.dialog.PhoneDialog;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DateUtils;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShopOrderDetailsActivity extends BaseFragmentActivity implements AdapterShopOrderDetail.RemoveDetail, AdapterShopOrderDetail.RefreshDetail {

    @BindView(R.id.title_bar_background)
    RelativeLayout title_bar_background;

    @BindView(R.id.SOD_goods_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_cart_title)
    TextView Tv_title;

    @BindView(R.id.SOD_consignee)
    TextView SOD_consignee;
    @BindView(R.id.SOD_phone)
    TextView SOD_phone;
    @BindView(R.id.SOD_addr)
    TextView SOD_addr;

    @BindView(R.id.shop_orderdetail_ProNum)
    TextView SOD_ProNum;
    @BindView(R.id.shop_orderdetail_TotalPrice)
    TextView SOD_Total;
    @BindView(R.id.shop_orderdetail_Freight)
    TextView SOD_Freight;
    @BindView(R.id.shop_orderdetail_actual_price)
    TextView SOD_Actual_Price;

    @BindView(R.id.shop_orderdetail_Number)
    TextView SOD_Order_Number;
    @BindView(R.id.shop_orderdetail_CreateTime)
    TextView SOD_Order_CreateTime;
    @BindView(R.id.shop_orderdetail_PayTime)
    TextView SOD_Order_PayTime;
    @BindView(R.id.shop_orderdetail_SendTime)
    TextView SOD_Order_SendTime;
    @BindView(R.id.activity_shop_order_details_status)
    TextView SOD_Order_Status;

    @BindView(R.id.shop_orderdetail_empty)
    LinearLayout Empty_layout;
    @BindView(R.id.layout_empty_img)
    ImageView Empty_image;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_text;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;

    /**
     * Filled from the response's consign_phone and empty until a response arrives; the
     * seller-phone dialog gets whatever it holds at click time.
     */
    private String consigneePhone = "";

    private static final String TAG = "ShopOrderDetailsActivit";

    /**
     * The list handed to the adapter; GetJson refills this same object instead of reassigning the
     * field.
     */
    List<respBodyDetialShop.RespBodyEntity.ProductInfoEntity> productInfo = new ArrayList<>();
    /**
     * Holds the product array of the latest parsed response before it is copied into productInfo.
     */
    List<respBodyDetialShop.RespBodyEntity.ProductInfoEntity> productInfoArray = new ArrayList<>();
    AdapterShopOrderDetail mAdapter;

    respBodyDetialShop.RespBodyEntity.AddressInfoEntity addressInfo;

    private String subsId;
    /**
     * Order status code from the last response, passed on to the adapter.
     */
    String status = "";

    /**
     * Action string of the broadcasts sent by remove and refresh; both add the same 'result'
     * extra.
     */
    private String ORDER_ACTION = "ORDER_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //取消标题栏
        setContentView(R.layout.shop_order_details);
        ButterKnife.bind(this);

        // getExtras() must be non-null here, so this activity has to be started with extras; if
        // the 'subsId' key is missing, subsId is left null.
        subsId = getIntent().getExtras().getString("subsId");

        // showAdapter must run before initData, because GetJson calls mAdapter when the response
        // arrives.
        initView();
        showAdapter();
        initData();
    }

    private void initView() {
        Tv_title.setText("订单详情");
    }

    /**
     * Both ids share this handler. The seller-phone view opens a PhoneDialog with consigneePhone,
     * and the back view closes the screen.
     */
    @OnClick({R.id.title_cart_back, R.id.shop_orderdetail_phone_Seller})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_orderdetail_phone_Seller:
                PhoneDialog mPhoneDialog = new PhoneDialog();
                mPhoneDialog.setPhoneNumber(consigneePhone);
                mPhoneDialog.setMessage("联系商家");
                mPhoneDialog.show(getSupportFragmentManager(), "PhoneDialog");
                break;
            case R.id.title_cart_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity directly and returns true so the event is consumed;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initData() {

        // Request parameters are the shared rabitID from Constant and this order's subs_id.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("subs_id", subsId);

        RestClient.builder()
                .url("order/businessOrdersDetail") // 访问地址
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        GetJson(response);
                    }

                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request shows the empty layout with its offline image, text and
                        // button label.
                        showEmpty("断网");
                        LogUtils.i(TAG, "读取服务器数据失败");
                    }
                })

                .build()
                .post();
    }

    /**
     * Parses the same response twice with Gson: first as BeanRespHeader to read the result code,
     * then, only if that code is 0, as respBodyDetialShop for the body.
     */
    private void GetJson(String response) {
        Gson mGson = new Gson();
        BeanRespHeader mBeanRespHeader = mGson.fromJson(response, BeanRespHeader.class);

        if (mBeanRespHeader != null && mBeanRespHeader.getRespHeader().getResultCode() == 0) {
            respBodyDetialShop mBeanRespBodyDetailShop = mGson.fromJson(response, respBodyDetialShop.class);

            if (mBeanRespBodyDetailShop != null) {

                productInfoArray = mBeanRespBodyDetailShop.getRespBody().getProductInfo();

                // An empty product array leaves the earlier items in productInfo untouched; a
                // non-empty one replaces them all.
                if (productInfoArray.size() > 0) {
                    productInfo.clear();
                    productInfo.addAll(productInfoArray);

                }
                addressInfo = mBeanRespBodyDetailShop.getRespBody().getAddressInfo();

                showDatas(addressInfo,mBeanRespBodyDetailShop.getRespBody().getTotal_num());

                // setStatus comes before notifyDataSetChanged, so the redraw happens after the
                // adapter has the new status.
                status = addressInfo.getStatus();
                mAdapter.setStatus(status);
                mAdapter.notifyDataSetChanged();
            }
        } else if (productInfo.size() <= 0) {
            showEmpty("无数据");
        }
    }

    /**
     * Fills the address, price and order views from addressInfo; productNum is the response's
     * total_num, not the size of the product list.
     */
    private void showDatas(respBodyDetialShop.RespBodyEntity.AddressInfoEntity addressInfo, int productNum) {

        SOD_consignee.setText(addressInfo.getConsignee());
        SOD_phone.setText(addressInfo.getConsign_phone());
        consigneePhone = addressInfo.getConsign_phone();

        // The address line joins consign_addr and consign_exact_addr with no separator.
        SOD_addr.setText("地址：" + addressInfo.getConsign_addr() + addressInfo.getConsign_exact_addr());
        SOD_ProNum.setText("商品数量：" + productNum);
        SOD_Total.setText("商品总价：¥" + addressInfo.getTotal_price());
        SOD_Freight.setText("配送费：¥" + addressInfo.getFreight_price());
        SOD_Actual_Price.setText("¥" + addressInfo.getActual_price());

        SOD_Order_Number.setText("订单编号：" + addressInfo.getSubs_no());
        SOD_Order_CreateTime.setText("创建时间：" + DateUtils.stampToDate(addressInfo.getCreate_time(),"yyyy-MM-dd HH:mm"));


        // An empty pay time shows a fixed placeholder text instead of a date from stampToDate;
        // deliv_time below follows the same rule.
        if(addressInfo.getPay_time().equals("")){
            SOD_Order_PayTime.setText("付款时间：待付款");
        }else{
            SOD_Order_PayTime.setText("付款时间：" + DateUtils.stampToDate(addressInfo.getPay_time(),"yyyy-MM-dd HH:mm"));
        }

        if(addressInfo.getDeliv_time().equals("")){
            SOD_Order_SendTime.setText("发货时间：待发货");
        }else{
            SOD_Order_SendTime.setText("发货时间：" + DateUtils.stampToDate(addressInfo.getDeliv_time(),"yyyy-MM-dd HH:mm"));
        }


        // Only the codes "1", "2", "3", "5", "6", "8" and "9" set a text; any other status leaves
        // the previous text unchanged.
        if (addressInfo.getStatus().equals("1")) {
            SOD_Order_Status.setText("买家未付款");
        } else if (addressInfo.getStatus().equals("2")) {
            SOD_Order_Status.setText("买家已付款");
        } else if (addressInfo.getStatus().equals("3")) {
            SOD_Order_Status.setText("等待收货");
        } else if (addressInfo.getStatus().equals("5")) {
            SOD_Order_Status.setText("交易完成");
        } else if (addressInfo.getStatus().equals("6")) {
            SOD_Order_Status.setText("订单关闭");
        } else if (addressInfo.getStatus().equals("8")) {
            SOD_Order_Status.setText("退款中");
        } else if (addressInfo.getStatus().equals("9")) {
            SOD_Order_Status.setText("退款成功");
        }

    }

    /**
     * Builds a vertical list whose adapter works on productInfo and knows the order id; this
     * activity is registered as the adapter's remove and refresh callback.
     */
    private void showAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(50, 30));
        mAdapter = new AdapterShopOrderDetail(this, productInfo);
        mAdapter.setSubs_id(subsId);
        mAdapter.setRemoveDetail(this);
        mAdapter.setRefreshDetail(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every call makes the empty layout visible, but only '断网' also sets its image, text and
     * button label; other values keep the layout's own content.
     */
    private void showEmpty(String mStatus) {
        Empty_layout.setVisibility(View.VISIBLE);

        if (mStatus.equals("断网")) {
            Empty_image.setImageResource(R.mipmap.empty_img_none_internet);
            Empty_text.setText("你网络不好，知道不？");
            Empty_button.setText("重新加载");
        }

    }

    /**
     * The adapter calls this when the order is removed, so the lists reload and the detail screen
     * closes.
     */
    @Override
    public void remove() {
        sendBroadcast(new Intent(ORDER_ACTION).putExtra("result", "刷新"));
        finish();
    }

    /**
     * Reloads this order with a new request and then sends the same broadcast as remove, but keeps
     * the screen open.
     */
    @Override
    public void refresh() {
        initData();
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction(ORDER_ACTION);
        intentBroadcast.putExtra("result", "刷新");
        sendBroadcast(intentBroadcast);

    }
}
