/*
 * Shows the user's coupons that the server returns for status 3 in a list, or a placeholder when
 * there are none. onCreateView inflates the layout, binds the widget fields through ButterKnife,
 * resets the list state in init and then starts a POST to usercenter/myCoupon in getDatas. The
 * reply comes back later through the success callback, which hands the raw JSON to getResult. That
 * method chooses between the placeholder, the list and a toast. Binding must happen before init,
 * since init and getResult both use the bound widgets.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 功能:优惠券：已过期
 */

public class FragmentCoupon_Overdue extends BaseFragment{

    private View view;
    @BindView(R.id.coupon_overdue_list)
    ListView mListView;

    /**
     * Empty_img, Empty_desc, Empty_button and Empty_layout make up the placeholder shown in place
     * of the list when the response body is an empty list.
     */
    @BindView(R.id.layout_empty_img)
    ImageView Empty_img;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_desc;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.coupon_overdue_empty)
    LinearLayout Empty_layout;

    /**
     * Starts as an empty list in init so it is never null before the reply, and each non-empty
     * response body replaces it rather than being appended.
     */
    List<respBodyCoupon> mCouponList;
    private Coupon_List_Adapter mListAdapter;

    /**
     * Sent as the 'p' parameter; nothing in this class changes it, so every request asks for page
     * 0.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_coupon_overdue, null);
        ButterKnife.bind(this,view);

        init();
        getDatas();

        return view;
    }

    private void init() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mCouponList = new ArrayList<>();
        // A new view gets a new adapter over the list its own response brings.
        mListAdapter = null;
    }

    private void getDatas() {

        final WeakHashMap<String,Object> params = new WeakHashMap<>();

        params.put("rabitID",Constant.rabitID);
        params.put("p", page);
        // Status 3 selects this group; the unused and used coupon fragments send 1 and 2 to the
        // same endpoint.
        params.put("status", 3);

        RestClient.builder()
                .url("usercenter/myCoupon")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getResult(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request is only logged, so the screen keeps its current state
                        // and neither the placeholder nor a message appears.
                        LogUtils.i("示例商城:", "服务器请求失败");
                    }
                })
                .build()
                .post();

    }

    /**
     * Parses the same JSON twice, once for the header and once for the body. With result code 0,
     * body [] hides the list and shows the placeholder, while a body of two coupons hides the
     * placeholder and shows those two rows. A non-zero code only shows the server message.
     */
    private void getResult(String response) {


        Gson gson = new Gson();
        BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);
        BeanResultCoupon beanResult = gson.fromJson(response, BeanResultCoupon.class);

        // If parsing yields null, nothing on screen changes.
        if (bean != null) {
            if (bean.getRespHeader().getResultCode() == 0) {
                // Only an empty list counts as none: a missing body (null) falls into the list
                // branch with a null list.
                if (beanResult.getRespBody() != null && beanResult.getRespBody().size() == 0) {
                    Empty_img.setImageResource(R.mipmap.empty_img_none_order);
                    Empty_desc.setText("你还没有已过期的优惠券");
                    Empty_button.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    Empty_layout.setVisibility(View.VISIBLE);
                } else {
                    mCouponList = beanResult.getRespBody();
                    Empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);

                    // The adapter is built on the view's first non-empty result and reused after that.
                    // '已过期' is the label given for this group.
                    if (mListAdapter == null) {
                        mListAdapter = new Coupon_List_Adapter(getActivity(), mCouponList,"已过期");
                    }
                    // setAdapter runs on every non-empty result so the current ListView gets the
                    // adapter, and notifyDataSetChanged makes it redraw its rows.
                    mListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getActivity(), bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
