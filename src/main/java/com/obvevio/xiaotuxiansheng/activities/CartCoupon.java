/*
 * Lets the user pick a coupon at checkout. init reads the caller's extras (purchase type, ids,
 * order total and current coupon), and getDatas posts them to the chooseCoupon endpoint, after
 * which getResult fills the list or shows an empty page. Tapping a coupon checks it against the
 * total and returns RESULT with its details. The used and no-coupon buttons return RESULT_CLEAN,
 * while back finishes without setting a result, which leaves RESULT_CANCELED.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.adapters.Coupon_List_Adapter;
import com.obvevio.xiaotuxiansheng.bean.BeanRespHeader;
import com.obvevio.xiaotuxiansheng.bean.BeanResultCoupon;
import com.obvevio.xiaotuxiansheng.bean.respBodyCoupon;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;

import java.util.List;
import java.util.WeakHashMap;

public class CartCoupon extends BaseFragmentActivity {
    @BindView(R.id.layout_empty_img)//空白页，图片
            ImageView Empty_img;
    @BindView(R.id.layout_empty_desc)//空白页，描述语句
            TextView Empty_desc;
    @BindView(R.id.layout_empty_button)//空白页，按钮
            TextView Empty_button;
    @BindView(R.id.Coupon_cart_empty)//空白页
            LinearLayout Empty_layout;
    @BindView(R.id.title_cart_title)
    TextView Tv_title;
    @BindView(R.id.Coupon_cart_list)
    //优惠券列表
            ListView mListView;
    List<respBodyCoupon> mCouponList;
    Coupon_List_Adapter mListAdapter;
    private static final String TAG = "CartCoupon";
    /**
     * Hides the base class's mContext of the same name; both refer to this activity.
     */
    private Context mContext;
    /**
     * These result codes go to the caller: 1 carries a chosen coupon, and 2 means no coupon should
     * apply.
     */
    private final int RESULT = 1;
    private final int RESULT_CLEAN = 2;
    private int page = 0;
    private Intent mIntent;
    /**
     * These defaults hold only when the activity is started without extras; otherwise init
     * overwrites them from the bundle.
     */
    private String TypeBuy = "多商品";
    private String carts_id = "";
    private float total;
    Bundle bundle = new Bundle();
    private int selected = 0;
    @BindView(R.id.Coupon_cart_checked)
    ImageView Coupon_Check;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the base menu exists, and must precede ButterKnife.bind so
        // the bound ids are in the view tree.
        setContentView(R.layout.activity_cart_coupon);
        ButterKnife.bind(this);
        mContext = this;
        init();
        getDatas();
    }

    @OnClick({R.id.title_cart_back, R.id.Coupon_cart_used, R.id.Coupon_cart_checked})
    void onViewClicked(View mView) {
        switch (mView.getId()) {
            case R.id.title_cart_back:
                //返回
                finish();
                break;
            case R.id.Coupon_cart_used:
                //已使用
                setResult(RESULT_CLEAN);
                finish();
                break;
            case R.id.Coupon_cart_checked:
                //不使用
                setResult(RESULT_CLEAN);
                finish();
                break;
        }
    }

    private void init() {
        Tv_title.setText("使用优惠券");
        mIntent = new Intent();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            TypeBuy = bundle.getString("isFrom");
            carts_id = bundle.getString("carts_id");
            total = bundle.getFloat("total");
            // getInt returns 0 when the key is absent, which shows the elected image on the
            // no-coupon toggle. Any other value shows the gain image.
            selected = bundle.getInt("coupon");
            if (selected == 0) {
                Coupon_Check.setImageResource(R.mipmap.protocol_elected);
            } else {
                Coupon_Check.setImageResource(R.mipmap.protocol_gain);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 needs a total of at least full: with full 50, a total of 40 is refused
                // and 50 accepted. Type 2 needs a total strictly above subtract: with subtract 10,
                // a total of 10 is refused and 10.5 accepted. Other types pass with no check.
                if (mCouponList.get(position).getType() == 1 && total < Float.valueOf(mCouponList.get(position).getFull())) {
                    //满减劵
                    Toast.makeText(mContext, "至少消费" + mCouponList.get(position).getFull() + "元才可以使用", Toast.LENGTH_SHORT).show();
                } else if (mCouponList.get(position).getType() == 2 && total <= Float.valueOf(mCouponList.get(position).getSubtract())) {
                    //抵用劵
                    Toast.makeText(mContext, "消费大于" + mCouponList.get(position).getSubtract() + "元才可以使用", Toast.LENGTH_SHORT).show();
                } else {
                    // The four ints go back to the caller in the shared mIntent under full,
                    // subtract, type and couponId.
                    Bundle bundle = new Bundle();
                    bundle.putInt("full", mCouponList.get(position).getFull());
                    bundle.putInt("subtract", mCouponList.get(position).getSubtract());
                    bundle.putInt("type", mCouponList.get(position).getType());
                    bundle.putInt("couponId", mCouponList.get(position).getUser_coupon_id());
                    mIntent.putExtras(bundle);
                    setResult(RESULT, mIntent);
                    finish();
                }

            }
        });

    }

    private void getDatas() {
        WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        mParams.put("rabitID", Constant.rabitID);
        // 单商品 sends the ids as shop_product_id and 购物车 sends them as cart_ids. Any other type,
        // including the default, sends only rabitID.
        if (TypeBuy.equals("单商品")) {
            mParams.put("shop_product_id", carts_id);
        } else if (TypeBuy.equals("购物车")) {
            mParams.put("cart_ids", carts_id);
        }
        RestClient.builder()
                .url("placeorder/chooseCoupon")
                .params(mParams)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String result) {
                        getResult(result);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request only logs, and the list and empty page stay as they
                        // were.
                        LogUtils.i(TAG, "服务器请求失败");
                    }
                })
                .build()
                .post();

    }

    private void getResult(String result) {
        Gson gson = new Gson();
        // The response is parsed twice: first as a bare header to read the result code, then as
        // the full coupon response only when that code is 0. A non-zero code toasts the server
        // message instead.
        BeanRespHeader header = gson.fromJson(result, BeanRespHeader.class);
        if (header != null) {
            if (header.getRespHeader().getResultCode() == 0) {
                BeanResultCoupon couponList = gson.fromJson(result, BeanResultCoupon.class);
                // A null body, not an empty list, triggers the empty page.
                if (couponList.getRespBody() == null) {
                    Empty_img.setImageResource(R.mipmap.empty_img_none_order);
                    Empty_desc.setText("你还没有可用的优惠券");
                    Empty_button.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    Empty_layout.setVisibility(View.VISIBLE);
                } else {
                    Empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mCouponList = couponList.getRespBody();
                    // The adapter is built only on the first successful load, with that response's
                    // list.
                    if (mListAdapter == null) {
                        mListAdapter = new Coupon_List_Adapter(mContext, mCouponList, "未使用");
                    }
                    mListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(mContext, header.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
