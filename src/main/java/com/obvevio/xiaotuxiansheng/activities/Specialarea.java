/*
 * Shows the goods attached to one banner in a vertical list. onCreate reads a banner_id from the
 * launching intent's extras and posts it, along with Constant.rabitID, to
 * platform/bannergoodslist. A successful response body is then copied into the list that
 * AdapterSpecial already holds. Tapping a row converts that item's shop id and product id to ints
 * and opens BannerCommodityDetails with them. The view fields are filled by ButterKnife, so bind
 * has to run before initView and initAdapter touch them.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.AdapterSpecial;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.BeanSpecial;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.MyIntent;
import com.obvevio.xiaotuxiansheng.utils.SpaceItemDecoration;
import com.obvevio.xiaotuxiansheng.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 补贴专区
 */

public class Specialarea extends BaseFragmentActivity implements AdapterSpecial.OnItemClickListener{

    private AdapterSpecial mAdapterSpecial;
    List<BeanSpecial.respBordySpecail> mSpecialList;
    /**
     * Replaced wholesale by each parsed response body; the adapter holds mSpecialList instead,
     * which receives these items through showAdapter.
     */
    List<BeanSpecial.respBordySpecail> mSpecialListArray = new ArrayList<BeanSpecial.respBordySpecail>();
    /**
     * Overwritten in onCreate by the intent's extras, which may be null.
     */
    Bundle mBundle = new Bundle();

    SystemBarTintManager tintManager;
    @BindView(R.id.title_cart_title)TextView Title_title;
    @BindView(R.id.Special_recycle) RecyclerView mRecyclerView;

    private int banner_id;
    private static final String TAG = "Specialarea";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        setContentView(R.layout.activity_specialarea);
        ButterKnife.bind(this);
        initWindow();
        initView();
        // The adapter and mSpecialList must exist before GetDatas runs, because the response
        // handler writes into them.
        initAdapter();
        mBundle = getIntent().getExtras();
        // Without extras no request is sent and the list stays empty; getInt yields 0 if the
        // extras lack the banner_id key.
        if (mBundle != null){
            banner_id = mBundle.getInt("banner_id");
            GetDatas(banner_id);
        }
    }

    private void initWindow() {
        // Translucent system bars are available from KITKAT on; on older versions no tint manager
        // is created and tintManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 创建状态栏的管理实例
            tintManager = new SystemBarTintManager(this);
            // 设置一个颜色给系统栏
            int color = getResources().getColor(R.color.black);
            tintManager.setStatusBarTintColor(color);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        Title_title.setText("补贴专区");
    }
    @OnClick(R.id.title_cart_back)
    void onViewClicked(View v) {
        if(v.getId() == R.id.title_cart_back){
            Specialarea.this.finish();
        }
    }
    private void GetDatas(int banner_id) {
        WeakHashMap<String,Object> mWeakHashMap = new WeakHashMap<String,Object>();
        mWeakHashMap.put("rabitID", Constant.rabitID);
        mWeakHashMap.put("banner_id",banner_id);
        RestClient.builder()
                .url("platform/bannergoodslist")
                .params(mWeakHashMap)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i(TAG,response);
                        Gson gson = new Gson();
                        BeanRespHeader mResp = gson.fromJson(response,BeanRespHeader.class);
                        // The response is parsed twice: first only the header, and only a result
                        // code of 0 leads to the full BeanSpecial parse.
                        if (mResp != null && mResp.getRespHeader().getResultCode()==0){
                            BeanSpecial mSpecial = gson.fromJson(response,BeanSpecial.class);
                            if (mSpecial != null){
                                mSpecialListArray = mSpecial.getRespBody();
                                showAdapter(mSpecialListArray);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request is only logged; the list keeps whatever it showed
                        // before.
                        LogUtils.i(TAG,"Error: ");
                    }
                })
                .build()
                .post();
    }

    private void initAdapter() {
        mSpecialList = new ArrayList<BeanSpecial.respBordySpecail>();
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        SpaceItemDecoration mDecoration = new SpaceItemDecoration(30,20);
        mRecyclerView.addItemDecoration(mDecoration);
        // The adapter keeps this exact list instance, so showAdapter edits it in place instead of
        // replacing it.
        mAdapterSpecial = new AdapterSpecial(this,mSpecialList);
        mAdapterSpecial.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapterSpecial);
        mAdapterSpecial.notifyDataSetChanged();
    }
    private void showAdapter(List<BeanSpecial.respBordySpecail> datas){
        // A null or empty body leaves the current rows untouched; for example, a response with
        // zero items does not clear rows already shown.
        if(datas != null && datas.size() > 0){
            mSpecialList.clear();
            mSpecialList.addAll(datas);
            mAdapterSpecial.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(View itemView) {
        // Maps the tapped row view back to its index in mSpecialList.
        int position = mRecyclerView.getChildAdapterPosition(itemView);//这个方法获取view相对应的position
        IntentDetail(mSpecialList.get(position).getShop_id(),mSpecialList.get(position).getShop_product_id());
    }

    private void IntentDetail(String shop_id,String shop_product_id) {
        Bundle Params = new Bundle();
        // Both ids arrive as strings and must parse as decimal ints, or Integer.valueOf throws
        // NumberFormatException.
        Params.putInt("shop_id",Integer.valueOf(shop_id));
        Params.putInt("shop_product_id",Integer.valueOf(shop_product_id));
        new MyIntent(this, BannerCommodityDetails.class,Params);
    }

    @Override
    public void onItemLongClick(View itemView) {

    }
}
