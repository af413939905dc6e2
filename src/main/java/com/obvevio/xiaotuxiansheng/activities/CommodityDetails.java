/*
 * Shows one shop product's detail screen. On create it reads shop_id and shop_product_id from the
 * launching intent and posts them, with the coordinates stored in ExampleApp, to the goods-info
 * service. The JSON reply fills a picture carousel, price and stock texts, a horizontal list of
 * related items, and either a specification block or a list of extra images. The quantity lives in
 * num, and total is recomputed as sell times num on every change so the buy button can check it
 * against the server's minimum. Adding to the cart and buying both need a non-empty stored rabitID
 * and a shop_id different from the user's own. The back button returns num together with result.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.Adapter_BannerDetail;
import com.obvevio.xiaotuxiansheng.adapters.HorizonAdapter_commdetial;
import com.obvevio.xiaotuxiansheng.application.ExampleApp;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.BeanResultCommDet;
import com.obvevio.xiaotuxiansheng.bean.respBodyCommDet;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.dialog.LatteLoader;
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
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing HorizonAdapter_commdetial.Increase lets showHorizon register this activity with the
 * related-items adapter through setIncrease, so the adapter can call GoIncreate.
 */
public class CommodityDetails extends BaseFragmentActivity implements HorizonAdapter_commdetial.Increase {
    @BindView(R.id.CommDe_product_reduce)
    ImageView CommDe_product_reduce;
    @BindView(R.id.CommDe_product_num)
    TextView CommDe_product_num;
    @BindView(R.id.Commodity_detail_recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.commodity_details_banner)
    Banner mBanner;
    @BindView(R.id.commodity_detail_name)
    TextView commodity_name;
    @BindView(R.id.commodity_detail_show)
    TextView commodity_show;
    @BindView(R.id.commodity_detail_Stock)
    TextView commodity_Stock;
    @BindView(R.id.commodity_detail_sell)
    TextView commodity_sell;
    @BindView(R.id.commodity_detail_market)
    TextView commodity_market;
    @BindView(R.id.commodity_detail_showM)
    TextView commodity_showM;
    @BindView(R.id.commodity_detail_shopN)
    TextView commodity_shopN;
    @BindView(R.id.commodity_detail_distance)
    TextView commodity_distance;
    @BindView(R.id.commodity_detail_shopPh)
    TextView commodity_shopPh;
    @BindView(R.id.commodity_detail_list)
    ListViewForScrollView mRecyclerViewList;
    @BindView(R.id.commodity_detail_Specifications)
    TextView commodity_Specifications;
    @BindView(R.id.commodity_detail_weight)
    TextView commodity_weight;
    @BindView(R.id.commodity_detail_Quality)
    TextView commodity_Quality;
    @BindView(R.id.commodity_detail_temperature)
    TextView commodity_temperature;
    @BindView(R.id.Commodity_detail_like)
    LinearLayout Commodity_detail_like;
    @BindView(R.id.commodity_detail_product)
    LinearLayout commodity_detail_product;

    /**
     * Holds this activity and is set in onCreate before any request, because the request loaders,
     * toasts and adapters all use it as their context.
     */
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        initWindow();
        mContext = this;
        // Views are bound before getHorizon starts, because the response callback writes into
        // these views.
        ButterKnife.bind(this);
        initView();
        initDatas();
        // Runs last because the request sends the shop_id, shop_product_id and coordinates that
        // initDatas has just set.
        getHorizon();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the ids with those in the new intent's extras and refetches, re-reading the
        // coordinates so the distance reflects the current position. Bundle.getInt returns 0 for a
        // missing key, so an absent id is sent as "0".
        if(mBundle != null){
            mBundle = intent.getExtras();
            shop_id = ""+ mBundle.getInt("shop_id");
            shop_product_id = ""+ mBundle.getInt("shop_product_id");
        }
        latitude = ExampleApp.latitude;
        longitude =  ExampleApp.logitude;
        getHorizon();
    }

    /**
     * 设置全屏以及沉浸式状态栏
     */
    SystemBarTintManager tintManager;
    /**
     * On KitKat (API 19) and later, makes the status and navigation bars translucent and paints a
     * black tint behind the status bar. On older versions the window keeps its default bars.
     */
    private void initWindow()
    {
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            int color = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Invoke click event
     * @param view
     */
    final int RESULT = 102;
 /**
  * One handler serves every listed button, dispatching on the view id; the product's own shop_id
  * is compared with the stored one before any purchase action.
  */
 @OnClick({R.id.commodity_detail_back,R.id.commodity_detail_share,
         R.id.commodity_detail_shopN,R.id.commodity_detail_rll,
         R.id.CommDe_product_reduce,R.id.CommDe_product_add,R.id.commodity_detail_increase,
         R.id.commodity_detail_buyN
 })
 void onViewClicked(View view){
  switch (view.getId()){
   case R.id.commodity_detail_back:
    // The current quantity goes back to the caller, and result is 0 unless a cart response has
    // arrived, in which case it is 102.
    mBundle.putInt("product_num",num);
    mIntent .putExtras(mBundle);
    setResult(result, mIntent);
    finish();
    break;
   case R.id.commodity_detail_share:
    //分享
    new MyIntent(CommodityDetails.this, ShareDialog.class);
    break;
   case R.id.commodity_detail_shopN:
    Intent mShopMain = new Intent(mActivity, ShopMainActivity.class);
    // shop_id was built from an int in initDatas, so it parses back to the same number; shop_name
    // was filled by showSalesSituation.
    mShopMain.putExtra("id", Integer.valueOf(shop_id).intValue());
    mShopMain.putExtra("lat", ""+ExampleApp.latitude);
    mShopMain.putExtra("lng", ""+ExampleApp.logitude);
    mShopMain.putExtra("shop_name", shop_name);
    startActivity(mShopMain);
    break;
   case R.id.commodity_detail_rll:
    //联系商家
    PhoneDialog mPhoneDialog = new PhoneDialog();
    // The number comes from the text that showSalesSituation filled, so it is empty until the
    // goods-info response has been shown.
    mPhoneDialog.setPhoneNumber(commodity_shopPh.getText().toString());
    mPhoneDialog.setMessage("联系商家");
    mPhoneDialog.show(getSupportFragmentManager(), "PhoneDialog");
    break;
   case R.id.CommDe_product_reduce:
    // Reducing is allowed only above 1. isRequest is set before the change and cleared at the end
    // of GoReduce or GoIncrease, so a tap during a change only shows a toast.
    if(num != 1){
     if(isRequest){
      Toast.makeText(mContext, "后台正在请求，请稍后操作", Toast.LENGTH_SHORT).show();
     }else{
      isRequest =  true;
      GoReduce();
     }
    }else{
     Toast.makeText(mContext, "至少保留一件商品", Toast.LENGTH_SHORT).show();
    }

    break;
   case R.id.CommDe_product_add:
    if(isRequest){
     Toast.makeText(mContext, "后台正在请求，请稍后操作", Toast.LENGTH_SHORT).show();
    }else{
     isRequest =  true;
     GoIncrease();
    }
    break;
   case R.id.commodity_detail_increase:
    //加入购物车
    if(!SharePreUtil.GetShareString(CommodityDetails.this, "rabitID").equals("")){
     if(!SharePreUtil.GetShareString(CommodityDetails.this, "shop_id").equals(shop_id)){
      GoIncreate(new respBodyCommDet.Guess(shop_product_id));
     }else{
      Toast.makeText(mContext, "您不能购买自己的产品",Toast.LENGTH_SHORT).show();
     }
    }else{
     new MyIntent(CommodityDetails.this, LoginActivity.class);
    }

    break;
   case R.id.commodity_detail_buyN:
    if(SharePreUtil.GetShareString(mContext, "rabitID").equals("")){
     new MyIntent(CommodityDetails.this, LoginActivity.class);
    }else{
     // A user whose stored shop_id equals this product's shop is refused, just as in the
     // add-to-cart branch.
     String myShopId =  SharePreUtil.GetShareString(this,"shop_id");
     if(!myShopId.equals(shop_id)){
      // The total must reach the minimum. For example, with Munimum "20" and
      // sell 9.9, 2 items give 19.8 and are refused, while 3 give 29.7 and pass. Munimum stays "0"
      // until a response arrives.
      if(total >= Double.valueOf(Munimum)){
       // The confirmation screen receives only this product's id as cart_ids, the chosen num, zero
       // for full, substract and type, and couponId, which keeps its initial 0 here.
       Bundle mb = new Bundle();
       mb.putString("Isfrom","单商品");
       mb.putString("cart_ids",""+shop_product_id);
       mb.putInt("full",0);
       mb.putInt("substract",0);
       mb.putInt("type",0);
       mb.putInt("product_num",num);
       mb.putInt("couponId",couponId);
       new MyIntent(CommodityDetails.this, ConfirmationOrder_Aty.class,mb);
      }else{
       Toast.makeText(mContext, "满"+Munimum+"可下单", Toast.LENGTH_SHORT).show();
      }
     }else{
      Toast.makeText(mContext, "您不能购买自己的产品",Toast.LENGTH_SHORT).show();
     }
    }
    break;
  }
 }

    /**
     * Allocates mList for showBanners and records the screen width in pixels, which showDatas uses
     * as the carousel height.
     */
    private void initView()
    {
        mList = new ArrayList<>();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
     width = mDisplayMetrics.widthPixels;
    }
    /**
   *    intent传递过来的值
      */
    Intent mIntent = new Intent();
    double latitude = 0.0000;
    double longitude = 0.0000;
    Bundle mBundle = new Bundle();
    int width;
    List<String> mList;
    List<String> listPic = new ArrayList<>();
    private void initDatas()
    {
        // getExtras is null when the launching intent carried no extras; the ids are then left
        // null. For example, an int shop_id of 15 becomes the string "15".
        mBundle = getIntent().getExtras();
        if(mBundle != null){
            shop_id = ""+ mBundle.getInt("shop_id");
            shop_product_id = ""+ mBundle.getInt("shop_product_id");
        }
        latitude = ExampleApp.latitude;
        longitude =  ExampleApp.logitude;
    }

    /**
     * 获取数据
     */
    String shop_id,shop_product_id;
    /**
     * Builds the goods-info request from the ids, the coordinates as strings and Constant.rabitID.
     * Success hands the raw JSON to the one-argument getResult. Failure only logs, so the screen
     * keeps its layout defaults.
     */
    private void getHorizon(){
        WeakHashMap<String, Object> mMap = new WeakHashMap<>();
        mMap.put("rabitID", Constant.rabitID);
        mMap.put("shop_id",shop_id);
        mMap.put("shop_product_id",shop_product_id);
        mMap.put("lng",""+longitude);
        mMap.put("lat",""+latitude);
        RestClient.builder()
                .url("https://mobile.shop.example/mobile/home/myshop/goodsInfo")
                .params(mMap)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("日志",response);
                        getResult(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("日志","读取服务器数据失败");
                    }
                })
                .build()
                .post();
    }

    /**
     * Starts at 0 and becomes RESULT (102) once any cart response arrives; the back button passes
     * it to setResult.
     */
    private int result = 0;
    Adapter_BannerDetail mAdapterBannerDetail;
    /**
     * 加入购物车
     */
 @Override
 public void GoIncreate(respBodyCommDet.Guess mGuess)
    {
        WeakHashMap<String, Object> mMap = new WeakHashMap<>();
        mMap.put("rabitID", Constant.rabitID);
        mMap.put("shop_product_id",mGuess.getShop_product_id());
        mMap.put("_from",1);
        mMap.put("num",num);
        RestClient.builder()
                .url("https://mobile.shop.example/mobile/home/shopping/addCart")
                .params(mMap)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LatteLoader.stopLoading();
                        LogUtils.i("日志",response);
                        getResult(response, "加入购物车");
                        result = RESULT;

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LatteLoader.stopLoading();
                        LogUtils.i("日志","读取服务器失败");
                    }
                })
                .build()
                .post();

    }
    /**
     * num starts at 1 and is the quantity shown. Munimum is the server's minimum order value as a
     * string. sell is the parsed unit price and total equals sell * num after every change.
     */
    int num = 1;
    String Munimum = "0";
    double total = 0;
    double sell = 0;
    int couponId = 0;
    boolean isRequest = false;
    /**
     * No upper limit is applied here. The normal reduce icon is restored because num is now at
     * least 2. For example, with sell 9.9, going from 2 to 3 makes total about 29.7.
     */
    private void GoIncrease(){
        num ++ ;
        CommDe_product_num.setText(""+num);
        CommDe_product_reduce.setImageResource(R.mipmap.jianshao);
        total = sell*num;
        isRequest  = false;
    }
    /**
     * At a quantity of 1 the reduce button turns gray, matching the lower limit enforced in
     * onViewClicked.
     */
    private void GoReduce(){
        num-- ;
        CommDe_product_num.setText(""+num);
        total = sell*num;
        if(num == 1){
            CommDe_product_reduce.setImageResource(R.mipmap.jianhao_gray);
        }
        isRequest  = false;
    }

    /**
     * Parses only the header first. A resultCode of 0 re-parses the same text into
     * BeanResultCommDet; any other code shows the server's message. other_img is a JSON array
     * string of image paths fed to the carousel. If it fails to parse, the error is printed, the
     * carousel is not refreshed, and the remaining steps still run.
     */
    private void getResult(String response)
    {
        Gson mGson = new Gson();
        BeanRespHeader mRespHeader = mGson.fromJson(response, BeanRespHeader.class);
        if(mRespHeader != null){
          int resultCode = mRespHeader.getRespHeader().getResultCode();
          switch (resultCode){
           case 0:
            BeanResultCommDet mGoodsInfo = mGson.fromJson(response, BeanResultCommDet.class);
            // 获取数据
            respBodyCommDet mRespBody = mGoodsInfo.getRespBody();
            List<String> mList = new ArrayList<>();
            String other_img = mRespBody.getOther_img();
            try {
             JSONArray mJsonArray = new JSONArray(other_img);
             for (int i =0 ; i < mJsonArray.length() ; i++)
             {
              mList.add(mJsonArray.getString(i));
             }
             showDatas(mList);
            } catch (JSONException e) {
             e.printStackTrace();
            }
            //展示 更多
            if(mRespBody != null){
                    showHorizon(mRespBody);
            }
            // Munimum is stored before showSalesSituation resets sell and total, so the buy check
            // sees values from the same response.
            Munimum = mRespBody.getMunimum();
            showSalesSituation(mRespBody);
    // 商品详情
          String shop_desc = mRespBody.getShop_desc();

            //banner_id   0代表的是商品详情   其他代表的是banner详情
            if(mRespBody.getBanner_id().equals("0")){
                mRecyclerViewList.setVisibility(View.GONE);
                commodity_detail_product.setVisibility(View.VISIBLE);
                showDetail(shop_desc);
            }else{
                commodity_detail_product.setVisibility(View.GONE);
                mRecyclerViewList.setVisibility(View.VISIBLE);
                List<String> mListBanner = new ArrayList<>();
                String banner_imgs = mRespBody.getBanner_imgs();
                try {
                    JSONArray mJsonArray = new JSONArray(banner_imgs);
                    for (int i =0 ; i < mJsonArray.length() ; i++)
                    {
                        mListBanner.add(mJsonArray.getString(i));
                    }
                    showDatas(mList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Passes the parsed banner_imgs entries to the list adapter.
                showBanners(mListBanner);
            }
           break;

           default:
            Toast.makeText(mContext, mRespHeader.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            break;
          }
        }
    }
    /**
     * 加入购物车
     * @param response
     */
    private void getResult(String response,String mes)
    {
        try {
            JSONObject mObject = new JSONObject(response);
            JSONObject mRespHeader = mObject.getJSONObject("respHeader");
            int resultCode = mRespHeader.getInt("resultCode");
            switch (resultCode)
            {
                case 0:
                DialogUtiles.show_EmojiDialog(mContext, R.drawable.msgright, "已经加入购物车");
                    break;
                default:
                    Toast.makeText(mContext, mRespHeader.getString("message"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * listPic is cleared and refilled so the carousel holds exactly the given paths. The banner
     * height is set to the screen width from initView, making it square. It uses a circle
     * indicator on the right, and start begins the display.
     */
    private void showDatas(List<String> mList)
 {
  listPic.clear();
  listPic.addAll(mList);
  mBanner.setImageLoader(new ImageApp());
  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
  mBanner.setLayoutParams(lp);
  mBanner.setImages(listPic);
  mBanner.setIndicatorGravity(BannerConfig.RIGHT);
  mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
  mBanner.start();
 }

 List<String> listPicBanner = new ArrayList<>();
 /**
  * A new Adapter_BannerDetail is built over mList on each call, and mList is refilled from
  * listPicBanner before the adapter is set.
  */
 private void showBanners(List<String> mList){
     listPicBanner.addAll(mList);
     this.mList.clear();
     this.mList.addAll(listPicBanner);
     mAdapterBannerDetail = new Adapter_BannerDetail(mContext,this.mList);
     mRecyclerViewList.setAdapter(mAdapterBannerDetail);
     mAdapterBannerDetail.notifyDataSetChanged();
 }

    HorizonAdapter_commdetial mHorizonAdapterCommdetial;
    /**
     * Lays the related items out horizontally with a 20-pixel spacing decoration. The section is
     * hidden when getGuess returns an empty list. The adapter receives this activity as its
     * Increase callback and the shop name for display.
     */
    private void showHorizon(respBodyCommDet mRespBody){
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(mContext);
        mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        mRecyclerView.setLayoutManager(mlayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 0)); //定位间距
        mGuesses = mRespBody.getGuess();
        if(mGuesses.size() == 0){
         Commodity_detail_like.setVisibility(View.GONE);
        }else{
         Commodity_detail_like.setVisibility(View.VISIBLE);
        }
        mHorizonAdapterCommdetial = new HorizonAdapter_commdetial(CommodityDetails.this,mGuesses);
        mHorizonAdapterCommdetial.setIncrease(CommodityDetails.this);
        mHorizonAdapterCommdetial.setShopname(mRespBody.getShop_name());
        mRecyclerView.setAdapter(mHorizonAdapterCommdetial);
        mHorizonAdapterCommdetial.notifyDataSetChanged();

    }
    List<respBodyCommDet.Guess> mGuesses = new ArrayList<>();
    String shop_name = null;
    /**
     * Despite its name, the parameter is a JSON object string. Its freight, format, expire and
     * desc values go into the specification, weight, shelf-life and storage lines. getString
     * throws on a missing key, so lines after it keep their earlier text while those before are
     * already set.
     */
    private void showDetail(String url){
        try {
            JSONObject mJsonObject = new JSONObject(url);
            String freight = mJsonObject.getString("freight");
            commodity_Specifications.setText("规格："+freight);
            String format = mJsonObject.getString("format");
            commodity_weight.setText("重量："+format);
            String expire = mJsonObject.getString("expire");
            commodity_Quality.setText("保质期："+expire);
            String desc = mJsonObject.getString("desc");
            commodity_temperature.setText("贮存方法："+desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //商品信息
    private void showSalesSituation(respBodyCommDet mRespBody){
        // shop_name is kept for the shop screen's extra. The market price is drawn struck through.
        // sell is parsed from the price text and total is recomputed with the current num; for
        // example, a price of "12.5" with num 2 gives total 25.0.
        shop_name =  mRespBody.getShop_name();
        commodity_name.setText(mRespBody.getProduct_name());
        commodity_show.setText("已售 "+mRespBody.getSales_volume());
        commodity_Stock.setText("库存 "+mRespBody.getReal_store_num());
        commodity_sell.setText(mRespBody.getSell_price());
        commodity_market.setText("¥"+mRespBody.getMarket_price());
        commodity_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        commodity_showM.setText("月售 "+mRespBody.getMonth_num()+" 单");
        commodity_shopN.setText(mRespBody.getShop_name());
        commodity_distance.setText(mRespBody.getDistance());
        commodity_shopPh.setText(mRespBody.getShop_phone());
        sell = Double.valueOf(mRespBody.getSell_price());
        total = sell*num;
    }
    /**
     * 图片加载
     */

 public class ImageApp extends ImageLoader {
  /**
   * Lets the Banner library load each path with Glide into the image view it supplies.
   */
  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
   Glide.with(context).load(path).into(imageView);
  }
 }

}
