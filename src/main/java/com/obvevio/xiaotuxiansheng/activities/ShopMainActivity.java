/*
 * Shows one shop's page: a header with the shop's details, a category list on the left, a paged
 * goods list on the right, and a cart badge with a running cart total. onCreate reads the shop id,
 * coordinates and name from the launching intent, and only builds views and listeners when an id
 * is present. Each onResume clears the total and fetches the user center (when logged in) and the
 * shop details. A good shop reply fills the header, cart count and total, builds the category
 * adapter and loads the first category's goods. Category clicks, refresh, load-more and the goods
 * reply all share page, cid and goodsList. Adding a good posts to the cart service, and on success
 * bumps the badge and adds the unit price to the total.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.ShopMainLeftAdapter;
import com.obvevio.xiaotuxiansheng.adapters.ShopMainRightAdapter;
import com.obvevio.xiaotuxiansheng.bean.BeanResp;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopCategoryBody;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsBodyResp;
import com.obvevio.xiaotuxiansheng.bean.ShopGoodsInfoBody;
import com.obvevio.xiaotuxiansheng.bean.ShopInfo;
import com.obvevio.xiaotuxiansheng.bean.ShopInfoResp;
import com.obvevio.xiaotuxiansheng.dialog.ShareDialog;
import com.obvevio.xiaotuxiansheng.fragment.HomeShopCartFragment;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import q.rorbin.badgeview.QBadgeView;

/**
 * 店铺首页
 **/
public class ShopMainActivity extends BaseFragmentActivity implements XRecyclerView.LoadingListener{
    @BindView(R.id.activity_shop_main_sort)
    RecyclerView recyclerView;
    @BindView(R.id.activity_shop_main_goods)
    XRecyclerView xRecyclerView;
    @BindView(R.id.activity_shop_main_logo)
    ImageView mLogo;
    @BindView(R.id.activity_shop_main_name)
    TextView mTvName;
    @BindView(R.id.activity_shop_main_shop_freight)
    TextView mTvFreight;
    @BindView(R.id.antivity_shop_main_shop_address)
    TextView mTvAddress;
    @BindView(R.id.activity_shop_main_price)
    TextView mTvPrice;
    @BindView(R.id.activity_shop_main_shopcart)
    TextView mTvShopCart;
    @BindView(R.id.activity_shop_main_submit)
    TextView mTvSub;
    @BindView(R.id.title_bar_main_fenxiang)
    TextView mTvFenXiang;
    @BindView(R.id.activity_shop_main_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.antivity_shop_main_shop_list)
    LinearLayout mLlList;
    @BindView(R.id.antivity_shop_main_shop_sub)
    RelativeLayout mRlSub;
    @BindView(R.id.activity_shop_main_shop_phone)
    TextView mTvPhone;

    /**
     * -1 means the intent carried no shop id, so no views are set up and no request is ever made.
     */
    private int id = -1;
    private LinearLayout emptyLayout;
    private ShopInfo shopInfo;
    private ShopMainLeftAdapter adapterL;
    /**
     * Category whose goods are shown; it starts as the first category and changes on each category
     * click.
     */
    private int cid;
    /**
     * Next page index to request: set to 0 on a category change or refresh, and raised by one
     * after each accepted goods reply.
     */
    private int page = 0;
    /**
     * The same list instance is handed to adapterR, so clearing or appending here is what the
     * goods list displays.
     */
    List<ShopGoodsInfoBody> goodsList;
    private ShopMainRightAdapter adapterR;

    private String shopName;
    private String lat;
    private String lng;
    /**
     * Cart item count and total. They are seeded from the shop reply and grow locally after each
     * successful add.
     */
    private int num = 0;
    private double money;
    private QBadgeView qBadgeView;
    /**
     * Set only when the user center reports this shop as the user's own; it blocks adding goods
     * and submitting.
     */
    private boolean isMeShop;
    /**
     * Logged-in flag, derived once here from whether a stored rabitID exists.
     */
    private boolean isLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_main);
        ButterKnife.bind(this);
        isMeShop = false;
        // The stored id is copied into the shared Constant so every request below can send it.
        Constant.rabitID = SharePreUtil.GetShareString(mContext, "rabitID");
        if (!StringUtils.isEmpty(Constant.rabitID)) {
            isLoad = true;
        } else {
            isLoad = false;
        }

        Intent intent = getIntent();
        id = intent.getIntExtra("id",-1);
        // The same id check in onResume keeps requests from running against views that were never
        // initialised.
        if(id!=-1){
            lat = intent.getStringExtra("lat");
            lng = intent.getStringExtra("lng");
            shopName = intent.getStringExtra("shop_name");
            title_bar_name.setText(shopName);
            title_bar_name.setVisibility(View.VISIBLE);
            initView();
            initListener();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the reload so the total is rebuilt from the server's cart_money instead
        // of adding onto the old value.
        money = 0;
        // Without a shop id onCreate set up no views, so there is nothing to load.
        if (id != -1) {
            initData();
            initShopData();
        }
    }

    /**
     * Returns early when not logged in, so isMeShop stays false and guests are treated as buyers.
     */
    private void initData() {
        if(!isLoad){
            return;
        }
        RestClient.builder().url("usercenter/index").params("rabitID",Constant.rabitID).loader(mContext).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                getUserCenter(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                emptyLayout.setVisibility(View.VISIBLE);
                getShowEmpty(0);
            }
        }).build().post();
    }

    /**
     * A parse error is caught and leaves objectData null, and then nothing changes; this method
     * can only switch isMeShop on, e.g. a reply shop_id of 12 with id 12 gives true.
     */
    private void getUserCenter(String response) {
        BeanResp objectData = null;
        try {
            objectData = GsonTools.getObjectData(response, BeanResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (objectData != null) {
            if (objectData.getRespHeader().getResultCode() == 0) {
                if(objectData.getRespBody().getShop_id()==id){
                    isMeShop = true;
                }
            }
        }
    }

    private void initListener() {
        mTvFenXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyIntent(mActivity,ShareDialog.class);
            }
        });
        // The retry button hides the empty view and reloads only the shop details, not the user
        // center.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.setVisibility(View.GONE);
                initShopData();
            }
        });

        mTvShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login and this screen is finished, so going back does not
                // return to the stale page.
                if (!isLoad) {//未登录
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(mActivity, HomeShopCartFragment.class);
                    // Started with request code 0; onResume reloads the shop data when this screen
                    // comes back.
                    startActivityForResult(intent, 0);
                }
            }
        });
        mTvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {//未登录
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // On your own shop the submit button does nothing.
                    if(isMeShop){
                        return;
                    }
                    Intent intent = new Intent(mActivity, HomeShopCartFragment.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Handle 店铺信息数据
     */


    private void initShopData() {
        // Besides the user and shop ids, the intent's coordinates are sent; the reply's distance
        // text is shown in mTvFreight.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("shop_id", id);
        map.put("lat", lat);
        map.put("lng", lng);
        RestClient.builder().url("myshop/index").loader(mContext).params(map).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                getShopSuccess(response);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                emptyLayout.setVisibility(View.VISIBLE);
                getShowEmpty(0);
            }
        }).build().post();

    }

    /**
     * The three hidden panels appear only when the result code is 0; a non-zero code changes
     * nothing on screen, and an unparsable reply shows the "no goods" dialog.
     */
    private void getShopSuccess(String response) {
        Log.i("response", response);
        ShopInfoResp objectData = GsonTools.getObjectData(response,ShopInfoResp.class);
        if (objectData != null) {
            RespHeader respHeader = objectData.getRespHeader();
            if (respHeader != null) {
                if (respHeader.getResultCode() == 0) {
                    mRlInfo.setVisibility(View.VISIBLE);
                    mLlList.setVisibility(View.VISIBLE);
                    mRlSub.setVisibility(View.VISIBLE);

                    shopInfo = objectData.getRespBody();

                    Glide.with(mContext).load(shopInfo.getShop_pic()).into(mLogo);
                    mTvName.setText(shopInfo.getShop_name());
                    mTvFreight.setText(shopInfo.getDistance());
                    mTvAddress.setText("地址： "+shopInfo.getShop_address());
                    mTvPhone.setText("电话： "+shopInfo.getShop_phone());
                    // An empty count shows as 0; otherwise the text must be a whole number,
                    // because Integer.valueOf throws on anything else.
                    if (StringUtils.isEmpty(shopInfo.getCart_num())) {
                        num = 0;
                    } else {
                        num = Integer.valueOf(shopInfo.getCart_num());
                    }
                    qBadgeView.setBadgeNumber(num);

                    // For example "12.5" sets money to 12.5 and shows ¥12.5; when the value is
                    // missing, money keeps the 0 set in onResume.
                    if (shopInfo.getCart_money() != null) {
                        money = Double.valueOf(shopInfo.getCart_money());
                        mTvPrice.setText("¥"+shopInfo.getCart_money());
                    } else {
                        mTvPrice.setText("¥0.00");
                    }

                    List<ShopCategoryBody> shopInfoList = shopInfo.getProduct_class();
                    Log.i("shopInfoList", "" + (shopInfoList == null ? 0 : shopInfoList.size()));
                    // With no category list, no adapter is set and no goods are requested.
                    if (shopInfoList == null) {//没有分类
                    } else {//有分类
                        adapterL = new ShopMainLeftAdapter(mContext, shopInfoList);
                        adapterL.setOnItemListener(new ShopMainLeftAdapter.OnItemListener() {
                            @Override
                            public void onItemChick(int position, int category_id) {
                                // The old category's goods are cleared and shown as gone before
                                // the new request, so a slow reply never sits under the wrong
                                // heading.
                                goodsList.clear();
                                page = 0;
                                adapterR.notifyDataSetChanged();

                                adapterL.setCheckedColor(recyclerView, position);
                                cid = category_id;
                                initGoodsData();
                            }
                        });
                        recyclerView.setAdapter(adapterL);

                        // The first category is loaded automatically; an empty list leaves the
                        // goods panel empty.
                        if (!shopInfoList.isEmpty()) {
                            cid = shopInfoList.get(0).getCategory_id();
                            page = 0;
                            initGoodsData();
                        }
                    }

                }
            }
        } else {
            DialogUtiles.show_EmojiDialog(mContext, R.mipmap.dialog_img_title, "该店铺暂无商品");
        }

    }


    /**
     * Sends the current cid and page (as p). Both the success and the failure callback stop the
     * load-more indicator.
     */
    private void initGoodsData() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("shop_id", id);
        map.put("category_id", cid);
        map.put("p", page);
        Log.i("canshu",cid+":"+page+":"+id+":");
        RestClient.builder().url("myshop/products").loader(mContext).params(map).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                getGoodsDataSuccess(response);
                xRecyclerView.loadMoreComplete();
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                emptyLayout.setVisibility(View.VISIBLE);
                getShowEmpty(0);
                xRecyclerView.loadMoreComplete();
            }
        }).build().post();
    }

    private void getGoodsDataSuccess(String response) {
        Log.i("responsegoods", response);
        ShopGoodsBodyResp objectData = GsonTools.getObjectData(response,ShopGoodsBodyResp.class);
        if (objectData != null) {
            RespHeader respHeader = objectData.getRespHeader();
            if (respHeader != null) {
                if (respHeader.getResultCode() == 0) {
                    // Page 0 means a fresh list. Refresh sets page 0 without clearing, so the
                    // clear happens here, once the new data has arrived.
                    if (page == 0) {
                        goodsList.clear();
                    }
                    List<ShopGoodsInfoBody> data = objectData.getRespBody();
                    if (data == null) {//没有商品
                        data = new ArrayList<>();
                    }
                    if (data.size() > 0) {
                        goodsList.addAll(data);
                    }
                    // Advances even when the page came back empty, e.g. after an empty page 3 the
                    // next load-more asks for page 4.
                    page++;
                    adapterR.setList(goodsList);
                    adapterR.notifyDataSetChanged();
                }
            }
        }
    }


    private void initView() {
        // Draws the cart count as a badge at the top end of the cart label.
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.bindTarget(mTvShopCart);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setGravityOffset(1, true);
        qBadgeView.setBadgePadding(3, true);

        qBadgeView.setBadgeTextSize(10, true);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_shop_main);//空视图
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        // Nested scrolling is turned off for the category list.
        recyclerView.setNestedScrollingEnabled(false);

        //右侧商品列表
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        xRecyclerView.setLoadingListener(this);
        adapterR = new ShopMainRightAdapter(mActivity, mContext, goodsList);

        adapterR.setOnCheckGoods(new ShopMainRightAdapter.OnCheckGoods() {
            @Override
            public void addGoodsNum(ShopGoodsInfoBody bean) {
                // This check reads Constant.rabitID directly, not isLoad.
                if(StringUtils.isEmpty(Constant.rabitID)){
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if(isMeShop){
                    DialogUtiles.show_EmojiDialog(mContext,R.mipmap.yifahuoxiangqingtubiao,"不能购买自己店铺的东西！");
                    return;
                }
                // The price is parsed before the request and kept final for the callback; a
                // non-numeric price throws here, so nothing is sent.
                final Double unitPrice = Double.valueOf(bean.getSell_price());
                WeakHashMap<String, Object> map = new WeakHashMap<>();
                map.put("rabitID", Constant.rabitID);
                map.put("shop_product_id", bean.getShop_product_id());
                map.put("_from", 1);
                map.put("num", 1);//添加时数量传为 1
                RestClient.builder().url("shopping/addCart").params(map).loader(mContext).success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getAddCardSuccess(response, unitPrice);

                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        emptyLayout.setVisibility(View.VISIBLE);
                        getShowEmpty(0);
                    }
                }).build().post();
            }
        });

        xRecyclerView.setAdapter(adapterR);


    }

    /**
     * addCard
     *
     * @param unitPrice
     */
    private void getAddCardSuccess(String response, Double unitPrice) {
        // The reply's message is compared with a fixed success text. On a match, e.g. money 12.5
        // plus unit price 3.3 gives 15.8, shown as ¥15.8 with no padding to two decimals. Any
        // other message is shown as a toast.
        String success = GsonTools.getSuccess(response);
        if (success.equals("成功")) {
            num++;
            money = add(money, unitPrice);
            Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
            qBadgeView.setBadgeNumber(num);
            mTvPrice.setText("¥" + money);

        } else {
            Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Converting through Double.toString gives BigDecimal the short decimal form, so 0.1 + 0.2
     * returns 0.3 rather than 0.30000000000000004; the sum is then turned back into a double.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Only the page is reset here; the list is cleared when the reply for page 0 arrives.
        // refreshComplete runs at once and does not wait for that reply.
        page = 0;
        initGoodsData();
        xRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // page already points past the last loaded page, so this fetches the next one. The
        // load-more indicator stops when the answer arrives, so scrolling to the end again
        // meanwhile does not ask for the same page twice.
        initGoodsData();
    }


}
