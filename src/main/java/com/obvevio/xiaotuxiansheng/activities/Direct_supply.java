/*
 * Shows the products of one platform shop in a list and lets the user buy one of them. onCreate
 * sets the window, binds the views, reads the shop id from the intent, and then posts to
 * "platform/index". A successful reply is parsed into one string map per product and appended to
 * mapList, and a new AdapterDirect over that list is installed on the main thread. The adapter
 * reports buy taps through the Buynow interface to buy(). That method sends the user to login when
 * no rabitID is stored, and otherwise opens ConfirmationOrder_Aty for the chosen product and
 * quantity.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AdapterDirect;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.dialog.ShareDialog;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterDirect.Buynow so that the adapter built in GetJson can call buy() for a row.
 */
public class Direct_supply extends BaseFragmentActivity implements AdapterDirect.Buynow {

    @BindView(R.id.commodity_detail_title)
    TextView Title_title;
    
    @BindView(R.id.Direct_supply_recycle)
    ListView mRecyclerView;                            //商品

    private AdapterDirect mAdapter;

    private int height;
    private int width;


    SystemBarTintManager tintManager;
    /**
     * Sent as "p"; nothing in this class changes it, so only the page with value 0 is ever
     * requested.
     */
    int page = 0;
    /**
     * Replaced in initView by the intent's extras, which can be null when the activity starts
     * without any.
     */
    Bundle mBundle=new Bundle();
    /**
     * Stays 0 when the intent has no extras.
     */
    private int shop_id = 0 ;

    /**
     * One map per product row, shared with the adapter; GetJson appends to it and never clears it
     * on success.
     */
    List<Map<String,String>> mapList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: requestWindowFeature must come before setContentView, ButterKnife.bind
        // needs the layout to search, and initView must read shop_id before GetDatas sends it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_direct_supply);
        initWindow();
        ButterKnife.bind(this);
        initView();
        GetDatas();
    }


    private void initView() {
        Title_title.setText("云端直供");
        mBundle = getIntent().getExtras();
        if (mBundle!=null){
           // Bundle.getInt returns 0 if "platform" is absent.
           shop_id = mBundle.getInt("platform");
        }
    }


    private void initWindow() {
        // The translucent status and navigation flags need API 19 or later, so older devices keep
        // the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 创建状态栏的管理实例
            tintManager = new SystemBarTintManager(this);
            // 设置一个颜色给系统栏
            int color = Color.parseColor("#000000");
            // The status bar area behind the translucent bar is tinted black.
            tintManager.setStatusBarTintColor(color);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @OnClick({R.id.commodity_detail_back, R.id.commodity_detail_share})
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.commodity_detail_back:
                // The back view closes this activity.
                finish();
                break;
            case R.id.commodity_detail_share:
                new MyIntent(this, ShareDialog.class);
                break;
        }
    }

    /*************
     * 列表网络数据
     ***************************/
    private void GetDatas() {
        // Request parameters: the rabitID constant, the shop id and the page number.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("rabitID", Constant.rabitID);
        map.put("shop_id",shop_id);
        map.put("p",page);
        RestClient.builder()
                .url("platform/index")
                .params(map)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i("", response);
                        GetJson(response);
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // On failure, the error is only logged; the list keeps whatever it already shows.
                LogUtils.i("", "读取服务器数据失败");
            }
        }).build().post();
    }

    private void GetJson(String response) {
        // The header is checked first; if resultCode is not 0, nothing is parsed and the adapter
        // is not replaced.
        BeanRespHeader beanHead = new Gson().fromJson(response, BeanRespHeader.class);
        if (beanHead != null && beanHead.getRespHeader().getResultCode() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONArray throws if respBody is missing or is not an array; the catch below
                // logs it, and the adapter is still built over the current mapList.
                JSONArray jsonArray = jsonObject.getJSONArray("respBody");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Map<String,String> map = new HashMap<>();
                        // getString throws on any missing key, which ends the loop at that item;
                        // rows added before it stay in mapList.
                        String shop_product_id = item.getString("shop_product_id");
                        String unit = item.getString("unit");
                        String sell_price = item.getString("sell_price");
                        String unit_num = item.getString("unit_num");
                        String real_store_num = item.getString("real_store_num");
                        String main_img = item.getString("main_img");
                        String product_name = item.getString("product_name");
                        String minimum = item.getString("minimum");
                        // munimum is optional: it stays "" when the key is absent, while a missing
                        // "minimum" throws on the earlier line.
                        String munimum = "";
                        try {
                            item.getString("minimum");
                            munimum = item.getString("munimum");
                        } catch (JSONException e) {

                        }
                        map.put("unit",unit);
                        map.put("shop_product_id",shop_product_id);
                        map.put("sell_price",sell_price);
                        map.put("unit_num",unit_num);
                        map.put("real_store_num",real_store_num);
                        map.put("main_img",main_img);
                        map.put("product_name",product_name);
                        map.put("minimum",minimum);
                        map.put("munimum",munimum);
                        // Every row starts with a quantity of "1".
                        map.put("num","1");
                        mapList.add(map);
                    }
                } else {
                    // An empty respBody array empties the list, so the adapter below shows no
                    // rows.
                    mapList.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter work runs through runOnUiThread, so the list and the adapter are touched
            // only on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter is made over the same mapList each time, and this
                            // activity is registered as its Buynow listener.
                            mAdapter = new AdapterDirect(Direct_supply.this,mapList);
                            mAdapter.setBuynow(Direct_supply.this);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**************
     *  立即购买
     * @param position
     */
    @Override
    public void buy(int position,String product_id,int num) {
        // An empty stored rabitID counts as not logged in and leads to LoginActivity instead of an
        // order.
        if (SharePreUtil.GetShareString(Direct_supply.this,"rabitID").equals("")){
            new MyIntent(Direct_supply.this,LoginActivity.class);
        }else {
            // For example, buy(2, "57", 3) passes cart_ids "57" and product_num 3, with full,
            // substract, type and couponId all set to 0.
            Bundle bundle=new Bundle();
            bundle.putString("Isfrom","单商品");
            bundle.putString("cart_ids",""+product_id);
            bundle.putInt("full",0);
            bundle.putInt("substract",0);
            bundle.putInt("type",0);
            bundle.putInt("product_num",num);
            bundle.putInt("couponId",0);
            new MyIntent(Direct_supply.this,ConfirmationOrder_Aty.class,bundle);
        }
    }
}
