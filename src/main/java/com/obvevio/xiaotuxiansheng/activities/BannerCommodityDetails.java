/*
 * Shows one shop product opened from a banner. onCreate reads shop_id and shop_product_id from the
 * launching Intent, then getHorizon posts them with the app's stored coordinates to the goodsInfo
 * endpoint. getResult fills an image carousel, a horizontal list of suggested products, the price
 * and sales texts, and a list of detail images from the reply. The fields num, sell and total hold
 * the quantity, the unit price and their product; the plus, minus, add-to-cart and order buttons
 * all share them. Ordering needs a stored rabitID and a total of at least Munimum, and the back
 * button hands num and a result code back to the caller.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.Adapter_BannerDetail;
import com.obvevio.xiaotuxiansheng.adapters.HorizonAdapter_cdbanner;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.respBodyBanner;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.dialog.PhoneDialog;
import com.obvevio.xiaotuxiansheng.dialog.ShareDialog;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.view.ListViewForScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横幅广告跳转商品详情
 */
public class BannerCommodityDetails extends BaseFragmentActivity implements HorizonAdapter_cdbanner.Increase {

    @BindView(R.id.banner_ComDet_banner)
    Banner mBanner;
    private Context mContext;
    @BindView(R.id.banner_ComDet_recycleView)
    RecyclerView mRecyclerView;
    HorizonAdapter_cdbanner mHorizonAdapterCommdetial;
    @BindView(R.id.banner_ComDet_name)
    TextView commodity_name;
    @BindView(R.id.banner_ComDet_Stock)
    TextView commodity_Stock;
    @BindView(R.id.banner_ComDet_show)
    TextView commodity_show;
    @BindView(R.id.banner_ComDet_sell)
    TextView commodity_sell;
    @BindView(R.id.banner_ComDet_market)
    TextView commodity_market;
    @BindView(R.id.banner_ComDet_showM)
    TextView commodity_showM;
    @BindView(R.id.banner_ComDet_distance)
    TextView commodity_distance;
    @BindView(R.id.banner_ComDet_shopPh)
    TextView commodity_shopPh;
    @BindView(R.id.bannerdetail_list)
    ListViewForScrollView mRecyclerViewList;
    List<String> mList;
    /**
     * Set from the launching Intent's extras in initDatas and sent to goodsInfo; with no extras
     * both stay 0.
     */
    int shop_id;
    int shop_product_id;
    Adapter_BannerDetail mAdapterBannerDetail;
    @BindView(R.id.banner_ComDet_num)
    TextView CommDe_product_num;
    @BindView(R.id.banner_ComDet_reduce)
    ImageView CommDe_product_reduce;

    /**
     * Result code passed to setResult after an addCart call has answered; result stays 0 until
     * then, so leaving without adding returns 0.
     */
    final int RESULT = 102;
    private int result = 0;

    /**
     * Screen width in pixels from onCreate; it is used as the carousel's height and is passed to
     * the detail-image adapter.
     */
    int width = 0;
    /**
     * Starts empty, but initDatas replaces it with the launching extras, so the back button
     * returns those extras together with product_num.
     */
    Bundle mBundle = new Bundle();
    Intent mIntent = new Intent();
    /**
     * Copied from ExampleApp in initDatas and sent to goodsInfo as text under lng and lat.
     */
    double latitude = 0;
    double longitude = 0;
    String shop_name = "";
    /**
     * showDatas appends to listPic and showBanners appends to listPicBanner with addAll; neither
     * list is cleared first.
     */
    List<String> listPic = new ArrayList<>();
    List<String> listPicBanner = new ArrayList<>();
    /**
     * Quantity chosen on this page, starting at 1; GoReduce is only called while num is not 1, so
     * the buttons keep it at 1 or more.
     */
    int num = 1;
    /**
     * Minimum order total parsed from the goodsInfo reply; it is 0 until the reply arrives, so any
     * total passes that check before then.
     */
    double Munimum = 0;
    /**
     * Always sell times num; it is recomputed on each quantity change and again when the prices
     * load.
     */
    double total = 0;
    double sell = 0;
    int couponId = 0;
    /**
     * Empty until goodsInfo answers; the contact dialog gets whatever number this holds at the
     * moment of the tap.
     */
    String shopPhone = "";
    @BindView(R.id.banner_ComDet_like)
    LinearLayout banner_ComDet_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to come before setContentView, because Android throws if
        // a window feature is requested after content is set.
        setContentView(R.layout.activity_banner_commodity_details);
        //获得屏幕宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        mContext = this;
        // Binding has to follow setContentView so the views exist, and precede getHorizon, whose
        // reply writes into the bound views.
        ButterKnife.bind(this);
        // initDatas runs before getHorizon because the request sends the ids and coordinates that
        // it sets.
        initDatas();
        getHorizon();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.commodity_detail_back, R.id.commodity_detail_share, R.id.banner_ComDet_reduce,
            R.id.banner_ComDet_add, R.id.banner_ComDet_increase, R.id.banner_ComDet_buyN,R.id.banner_ComDet_rll})
    void onViewClicked(View view) {
        // Each case is chosen by the id of the tapped view; the listeners that call this method
        // forward the view unchanged.
        switch (view.getId()) {
            case R.id.commodity_detail_back: //返回按钮
                // Returns the current quantity with result, which is 0 or, after an addCart reply,
                // 102.
                mBundle.putInt("product_num",num);
                mIntent.putExtras(mBundle);
                setResult(result, mIntent);
                finish();
                break;
            case R.id.commodity_detail_share: //分享按钮
                new MyIntent(this, ShareDialog.class);
                break;
            case R.id.banner_ComDet_reduce: //减少数量
                // A quantity of 1 is the floor, so reducing from 1 only shows a toast.
                if (num != 1) {
                    GoReduce();
                } else {
                    Toast.makeText(mContext, "至少保留一件商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.banner_ComDet_add://累加数量
                GoIncrease();
                break;
            case R.id.banner_ComDet_increase://加入购物车按钮
                // A stored rabitID marks a logged-in user; without one this tap does nothing,
                // while the order button opens LoginActivity instead.
                String id = SharePreUtil.GetShareString(this, "rabitID");
                if (!StringUtils.isEmpty(id)) {
                    // Wraps this page's product id in a GuessEntity so it can go through the same
                    // GoIncreate that suggestion rows use.
                    respBodyBanner.RespBodyEntity.GuessEntity mGuessEntity = new respBodyBanner.RespBodyEntity.GuessEntity("" + shop_product_id);
                    GoIncreate(mGuessEntity);
                }
                break;
            case R.id.banner_ComDet_buyN://单独下单
                String id_buy = SharePreUtil.GetShareString(this, "rabitID");
                if (!StringUtils.isEmpty(id_buy)) {
                    // A total that reaches Munimum is enough: sell 12.5 with num 2 gives 25, which
                    // meets a minimum of 25.
                    if (total >= Munimum) {
                        // Single-product order: cart_ids carries only this product's id, full and
                        // substract are 0, and num and couponId go with it.
                        Bundle bundle = new Bundle();
                        bundle.putString("Isfrom", "单商品");
                        bundle.putString("cart_ids", "" + shop_product_id);
                        bundle.putInt("full", 0);
                        bundle.putInt("substract", 0);
                        bundle.putInt("type", 0);
                        bundle.putInt("product_num", num);
                        bundle.putInt("couponId", couponId);
                        new MyIntent(this, ConfirmationOrder_Aty.class, bundle);
                    } else {
                        // Munimum is a double, so a minimum of 25 is shown in the message as 25.0.
                        Toast.makeText(mContext, "满" + Munimum + "可下单", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    new MyIntent(this, LoginActivity.class);
                }

                break;
            case R.id.banner_ComDet_rll://联系商家
                PhoneDialog mPhoneDialog = new PhoneDialog();
                mPhoneDialog.setMessage("联系商家");
                // The dialog is built fresh on each tap, so it picks up the current shopPhone.
                mPhoneDialog.setPhoneNumber(shopPhone);
                mPhoneDialog.show(getSupportFragmentManager(), "PhoneDialog");
                break;
        }
    }

    private void initDatas() {
        // Without extras, mBundle stays the empty Bundle from its initializer and both ids keep 0.
        if (getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            shop_id = mBundle.getInt("shop_id");
            shop_product_id = mBundle.getInt("shop_product_id");
        }
        latitude = ExampleApp.latitude;
        longitude = ExampleApp.logitude;
    }

    /**
     * 网络请求
     */
    private void getHorizon() {
        // A failure is only logged, so the page keeps its empty views and Munimum stays 0.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("shop_id", shop_id);
        params.put("shop_product_id", shop_product_id);
        params.put("lng", "" + longitude);
        params.put("lat", "" + latitude);
        RestClient
                .builder()
                .url("https://mobile.shop.example/mobile/home/myshop/goodsInfo")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("日志", response);
                        getResult(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("日志", "读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }


    /**
     * Called both by the add-to-cart button and by HorizonAdapter_cdbanner through Increase. In
     * both cases it sends this page's num, so a suggested product is added in the quantity
     * currently chosen here.
     */
    @Override
    public void GoIncreate(respBodyBanner.RespBodyEntity.GuessEntity entity) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        params.put("shop_product_id", entity.getShop_product_id());
        params.put("_from", 1);
        params.put("num", num);
        RestClient
                .builder()
                .url("https://mobile.shop.example/mobile/home/shopping/addCart")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("日志", response);
                        getResult(response, "加入购物车");
                        // result becomes 102 on every success callback, whatever resultCode
                        // getResult finds in the reply.
                        result = RESULT;
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("日志", "读取服务器失败");
                    }
                })
                .build()
                .post();
    }

    /**
     * 累加数量
     */
    private void GoIncrease() {
        // The active minus icon is restored because num is now at least 2; for example, with sell
        // 12.5, going from 2 to 3 makes total 37.5.
        num++;
        CommDe_product_num.setText("" + num);
        CommDe_product_reduce.setImageResource(R.mipmap.jianshao);
        total = sell * num;
    }

    /**
     * 降低数量
     */
    private void GoReduce() {
        // The caller guarantees num is above 1; once it reaches 1 the minus icon turns grey again.
        num--;
        CommDe_product_num.setText("" + num);
        total = sell * num;
        if (num == 1) {
            CommDe_product_reduce.setImageResource(R.mipmap.jianhao_gray);
        }
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void getResult(String response) {
        // The reply is parsed twice: first into BeanRespHeader to read resultCode, then into
        // respBodyBanner for the body. Gson returns null for an empty response, which skips
        // everything; a non-zero code shows the server's message instead.
        Gson mGson = new Gson();
        BeanRespHeader mBeanRespHeader = mGson.fromJson(response, BeanRespHeader.class);
        if (mBeanRespHeader != null) {
            if (mBeanRespHeader.getRespHeader().getResultCode() == 0) {
                respBodyBanner mRespBodyBanner = mGson.fromJson(response, respBodyBanner.class);
                // The other_img list feeds the top carousel, while banner_imgs feed the detail
                // list further down.
                showDatas(mRespBodyBanner.getRespBody().getOther_img());
                if (mRespBodyBanner != null){
                    banner_ComDet_like.setVisibility(View.VISIBLE);
                    showHorizon(mRespBodyBanner);
                }else {
                    banner_ComDet_like.setVisibility(View.GONE);
                }
                // The minimum arrives as text and Double.valueOf parses it; non-numeric text
                // throws NumberFormatException.
                Munimum = Double.valueOf(mRespBodyBanner.getRespBody().getMunimum());
                showSalesSituation(mRespBodyBanner.getRespBody());
                showBanners(mRespBodyBanner.getRespBody().getBanner_imgs());
            } else {
                Toast.makeText(mContext, mBeanRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 解析加入购物车的结果
     *
     * @param response
     * @param resultCode
     */
    private void getResult(String response, String resultCode) {
        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(response);
            JSONObject respHeader = mJSONObject.getJSONObject("respHeader");
            int code = respHeader.getInt("resultCode");
            if (code == 0) {
                DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "已经加入购物车");
            } else {
                Toast.makeText(mContext, respHeader.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The carousel's height is set to the screen width, so on a 1080 px wide screen it is 1080 by
     * 1080.
     */
    private void showDatas(List<String> banner_imgs) {
        listPic.addAll(banner_imgs);
        //设置图片加载器
        mBanner.setImageLoader(new ImageApp());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        mBanner.setLayoutParams(params);
        mBanner.setImages(listPic);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.start();
    }

    /**
     * The Banner library calls displayImage for each page, and Glide loads that image string into
     * the page's ImageView.
     */
    public class ImageApp extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    List<respBodyBanner.RespBodyEntity.GuessEntity> mGuesses = new ArrayList<>();

    /**
     * Hides the suggestion section when the guess list is empty and shows it otherwise.
     */
    private void showHorizon(respBodyBanner mRespBodyBanner) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 0));
        mGuesses = mRespBodyBanner.getRespBody().getGuess();
        if (mGuesses.size() == 0) {
            banner_ComDet_like.setVisibility(View.GONE);
        } else {
            banner_ComDet_like.setVisibility(View.VISIBLE);
        }
        // Makes this activity the adapter's Increase listener, so add taps in the list come back
        // to GoIncreate.
        mHorizonAdapterCommdetial = new HorizonAdapter_cdbanner(this, mGuesses);
        mHorizonAdapterCommdetial.setIncrease(this);
        mRecyclerView.setAdapter(mHorizonAdapterCommdetial);
        mHorizonAdapterCommdetial.notifyDataSetChanged();
    }

    /**
     * 显示销售情况
     *
     * @param entity
     */
    private void showSalesSituation(respBodyBanner.RespBodyEntity entity) {
        commodity_name.setText(entity.getProduct_name());
        commodity_show.setText("已售 " + entity.getSales_volume());
        commodity_Stock.setText("库存 " + entity.getReal_store_num());
        commodity_sell.setText(entity.getSell_price());
        commodity_market.setText("¥" + entity.getMarket_price());
        // Strikes through the market price so it reads as the former price next to sell.
        commodity_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        commodity_showM.setText("月售 " + entity.getMonth_num());
        shop_name = entity.getShop_name();
        commodity_distance.setText(entity.getShop_name());
        shopPhone = entity.getShop_phone();
        commodity_shopPh.setText(shopPhone);
        // sell is parsed from the same text shown in commodity_sell; total then uses the current
        // num.
        sell = Double.valueOf(entity.getSell_price());
        total = sell * num;
    }

    private void showBanners(List<String> banner_imgs) {
        // The thread's only work is posting back to the UI thread, so the list is filled on a
        // later main-loop pass, not within getResult.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 在主线程中刷新UI
                BannerCommodityDetails.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mList = new ArrayList<String>();
                        // Each pass builds a new adapter over listPicBanner and hands it the
                        // screen width.
                        listPicBanner.addAll(banner_imgs);
                        mAdapterBannerDetail = new Adapter_BannerDetail(mContext, listPicBanner);
                        mAdapterBannerDetail.setWidth(width);
                        mRecyclerViewList.setAdapter(mAdapterBannerDetail);
                        mAdapterBannerDetail.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
