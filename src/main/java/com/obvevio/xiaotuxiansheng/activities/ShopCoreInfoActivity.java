/*
 * Shows a shop owner's dashboard with the logo, name, address, counts for five order states and
 * two money figures, all loaded by a POST to Constant.SHOPINDEX. onCreate inflates the layout,
 * looks up the views and attaches the click handlers. onResume reloads the data every time the
 * screen comes to the front. The network callback leads to getShopInfoSuccess, which stores the
 * parsed body in shopCordInfoBody; the logo and shop-settings handlers later pass that same object
 * to ShopSetActivity. The other handlers open other activities, and the order-state ones add a
 * "type" extra.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bdqn.settingitemlibrary.SetItemView;
import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopCordInfoBody;
import com.obvevio.xiaotuxiansheng.bean.ShopCordInfoBodyResp;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.io.IOException;

import okhttp3.Request;

public class ShopCoreInfoActivity extends BaseFragmentActivity {

    private ImageView mIvLogo;
    private TextView mTvShopName;
    private TextView mTvAddress;
    private TextView mTvUnPay;
    private TextView mTvUnPayNum;
    private TextView mTvShip;
    private TextView mTvShipNum;
    private TextView mTvUnShip;
    private TextView mTvUnShipNum;
    private TextView mTvTuiKuan;
    private TextView mTvTuiKuanNum;
    private TextView mTvAll;
    private TextView mTvAllNum;
    private SetItemView mSitShopTurnover;
    private SetItemView mSitShopBill;
    private SetItemView mSitShopSet;
    private SetItemView mSitShopProduct;
    private SetItemView mSitShopUpProduct;
    /**
     * Title bar container, tinted orange in onCreate.
     */
    private RelativeLayout layout;
    /**
     * Empty-state container; the retry handler hides it before it reloads.
     */
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, because every findViewById lookup searches this
        // content view.
        setContentView(R.layout.activity_shop_core_info);
        setUdatcolor();
        findView();
        // Swaps which of the base activity's two title-bar back views is visible.
        title_bar_back.setVisibility(View.GONE);
        title_bar_back2.setVisibility(View.VISIBLE);
        layout.setBackgroundResource(R.color.orange_title);
        // Listeners are attached after findView so none of the view fields is still null here.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate runs the request on first start and again on every
        // return from a screen that the handlers below open, so the counts are refreshed.
        initData();
    }

    private void initListener() {
        // Retry button from the base activity: it hides the empty layout, then repeats the same
        // request.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                initData();

            }
        });
        mIvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever shopCordInfoBody holds at tap time, which is null before the
                // first successful response.
                Intent intent = new Intent(mActivity, ShopSetActivity.class);
                intent.putExtra("shop", shopCordInfoBody);
                startActivity(intent);
            }
        });

//        初始化SetImte事件
        mSitShopSet.setmOnSetItemClick(new SetItemView.OnSetItemClick() {
            @Override
            public void click() {
                // Same destination and extra as the logo tap.
                Intent intent = new Intent(mActivity, ShopSetActivity.class);
                intent.putExtra("shop", shopCordInfoBody);
                startActivity(intent);
            }
        });
        mSitShopBill.setmOnSetItemClick(new SetItemView.OnSetItemClick() {
            @Override
            public void click() {
                Intent intent = new Intent(mActivity, PersonalBillActivity.class);
                intent.putExtra("billType", 1);
                startActivity(intent);
            }
        });
        mSitShopTurnover.setmOnSetItemClick(new SetItemView.OnSetItemClick() {
            @Override
            public void click() {
                Intent intent = new Intent(mActivity, ShopTodayAmountActivity.class);
                startActivity(intent);
            }
        });
        mSitShopProduct.setmOnSetItemClick(new SetItemView.OnSetItemClick() {
            @Override
            public void click() {
                Intent intent = new Intent(mActivity, ShopGoodsActivity.class);
                startActivity(intent);
            }
        });
        mSitShopUpProduct.setmOnSetItemClick(new SetItemView.OnSetItemClick() {
            @Override
            public void click() {
                Intent intent = new Intent(mActivity, ShopGoodsEditActivity.class);
                startActivity(intent);
            }
        });
        // Each order-state label opens ShopOrderActivity with its own type: mTvUnPay 0, mTvUnShip
        // 1, mTvShip 2, mTvTuiKuan 3, mTvAll 4.
        mTvUnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        mTvUnShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mTvShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);

            }
        });
        mTvTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);

            }
        });
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);

            }
        });
    }

    /**
     * Sends Constant.rabitID as the only parameter. The ResultCallBack sends a failure to
     * getShopInfoFailed and a response string to getShopInfoSuccess.
     */
    private void initData() {
        OkHttpManager.getInstance().postNet(Constant.SHOPINDEX, new OkHttpManager.ResultCallBack() {


            @Override
            public void onFailed(Request request, IOException e) {
                getShopInfoFailed();
            }

            @Override
            public void onSuccess(String response) {
                getShopInfoSuccess(response);
            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID));
    }

    /**
     * Only shows a short toast; the views keep the values from the last successful load.
     */
    private void getShopInfoFailed() {
        Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Last successfully parsed shop body. getShopInfoSuccess writes it and the logo and settings
     * handlers read it; it stays null until the first success.
     */
    private ShopCordInfoBody shopCordInfoBody;

    /**
     * Parses the JSON with GsonTools. A null result or a resultCode other than 0 leaves every view
     * and shopCordInfoBody unchanged.
     */
    private void getShopInfoSuccess(String response) {
        Log.i("response", response);
        ShopCordInfoBodyResp shopCordInfoBodyResp = GsonTools.getObjectData(response, ShopCordInfoBodyResp.class);
        if (shopCordInfoBodyResp != null && shopCordInfoBodyResp.getRespHeader().getResultCode() == 0) {
            shopCordInfoBody = shopCordInfoBodyResp.getRespBody();
            // A null picture skips Glide, so the logo keeps its previous image or the layout's
            // default.
            if (shopCordInfoBody.getShopPic() != null) {
                Glide.with(mContext)
                        .load(shopCordInfoBody.getShopPic())
                        .into(mIvLogo);
            }
            mTvShopName.setText(shopCordInfoBody.getShopName());
            mTvAddress.setText(shopCordInfoBody.getAddress());
            // S1 to S5 fill the count views in the same order as the type extras 0 to 4 on their
            // labels: S1 goes beside mTvUnPay, S2 beside mTvUnShip, and so on.
            mTvUnPayNum.setText(shopCordInfoBody.getS1());
            mTvUnShipNum.setText(shopCordInfoBody.getS2());
            mTvShipNum.setText(shopCordInfoBody.getS3());
            mTvTuiKuanNum.setText(shopCordInfoBody.getS4());
            mTvAllNum.setText(shopCordInfoBody.getS5());
            // The today figure becomes the right-side text of the turnover row, and the overall
            // figure that of the bill row.
            mSitShopTurnover.setRightText(shopCordInfoBody.getTodayNum());
            mSitShopBill.setRightText(shopCordInfoBody.getAllNum());
        }
    }

    /**
     * Caches every view this screen uses. It must run after setContentView and before initListener
     * or getShopInfoSuccess touch the fields.
     */
    public void findView() {
        mIvLogo = (ImageView) findViewById(R.id.iv_shop_code__logo);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_code_name);
        mTvAddress = (TextView) findViewById(R.id.tv_shop_code_adress);
        mTvUnPay = (TextView) findViewById(R.id.activity_shop_core_info_unpay);
        mTvUnPayNum = (TextView) findViewById(R.id.activity_shop_core_info_unpay_num);
        mTvShip = (TextView) findViewById(R.id.activity_shop_core_info_ship);
        mTvShipNum = (TextView) findViewById(R.id.activity_shop_core_info_ship_num);
        mTvUnShip = (TextView) findViewById(R.id.activity_shop_core_info_unship);
        mTvUnShipNum = (TextView) findViewById(R.id.activity_shop_core_info_unship_num);
        mTvTuiKuan = (TextView) findViewById(R.id.activity_shop_core_info_tuikuan);
        mTvTuiKuanNum = (TextView) findViewById(R.id.activity_shop_core_info_tuikuan_num);
        mTvAll = (TextView) findViewById(R.id.activity_shop_core_info_all);
        mTvAllNum = (TextView) findViewById(R.id.activity_shop_core_info_all_num);
        mSitShopTurnover = (SetItemView) findViewById(R.id.activity_shop_core_turnover);
        mSitShopBill = (SetItemView) findViewById(R.id.activity_shop_core_bill);
        mSitShopSet = (SetItemView) findViewById(R.id.activity_shop_core_set);
        mSitShopProduct = (SetItemView) findViewById(R.id.activity_shop_core_product);
        mSitShopUpProduct = (SetItemView) findViewById(R.id.activity_shop_core_up_product);
        layout = (RelativeLayout) findViewById(R.id.shop_core_title);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_shop_core_info);


    }


}
