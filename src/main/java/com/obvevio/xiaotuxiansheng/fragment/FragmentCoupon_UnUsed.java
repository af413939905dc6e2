/*
 * Lists the coupons the server returns for status 1 and reports a picked coupon to a listener.
 * onCreateView binds the widgets, init prepares the click handler and the list, and getDatas posts
 * to usercenter/myCoupon. The success callback passes the JSON to getResult, which shows the
 * placeholder, the list or the server's message. A row click copies that coupon's full, subtract
 * and type values into a Bundle and hands it to the resultPriceUsed set through
 * setResultPriceUsed. This request also passes mContext to loader and registers an error callback.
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
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 功能:未使用优惠券
 */

public class FragmentCoupon_UnUsed extends BaseFragment{

    private View view = null;

    @BindView(R.id.coupon_unused_list)
    ListView mListView;

    @BindView(R.id.layout_empty_img)
    ImageView Empty_img;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_desc;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.coupon_unused_empty)
    LinearLayout Empty_layout;

    List<respBodyCoupon> mCouponList;
    private Coupon_List_Adapter mListAdapter;

    private int page = 0;
    /**
     * Set from outside through setResultPriceUsed; it must be set before any row is clicked,
     * because the click handler calls it without a null check.
     */
    private resultPriceUsed mResultPriceUsed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_coupon_un_used, null);
        ButterKnife.bind(this,view);

        init();
        getDatas();

        return view;
    }

    public void setResultPriceUsed(resultPriceUsed resultPriceUsed){
        this.mResultPriceUsed =resultPriceUsed;
    }

    /**
     * Receives the picked coupon as a Bundle with int values under 'full', 'subtract' and 'type'.
     */
    public interface  resultPriceUsed{
        void Getprice(Bundle bundle);
    }

    private void init() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes mCouponList, which holds the body of the latest non-empty
                // response.
                bundle.putInt("full",mCouponList.get(position).getFull());
                bundle.putInt("subtract",mCouponList.get(position).getSubtract());
                bundle.putInt("type",mCouponList.get(position).getType());
                mResultPriceUsed.Getprice(bundle);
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
        // Status 1 selects this group; the overdue and used coupon fragments send 3 and 2.
        params.put("status", 1);

        RestClient.builder()
                .url("usercenter/myCoupon")
                .params(params)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getResult(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LogUtils.i("示例商城:","服务器请求失败");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Both failure and error are only logged; code and msg are dropped and the
                        // screen keeps its current state.
                        LogUtils.i("示例商城:","error");
                    }
                })
                .build()
                .post();

    }

    /**
     * With result code 0, body [] shows the placeholder. A body of three coupons shows the list
     * and makes those three the rows a click can pick. A non-zero code only shows the message as a
     * toast.
     */
    private void getResult(String response) {


        Gson gson = new Gson();
        BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);
        BeanResultCoupon beanResult = gson.fromJson(response, BeanResultCoupon.class);

        if (bean != null) {
            if (bean.getRespHeader().getResultCode() == 0) {
                // A null body is not treated as empty and reaches the list branch.
                if (beanResult.getRespBody() != null && beanResult.getRespBody().size() == 0) {
                    Empty_img.setImageResource(R.mipmap.empty_img_none_order);
                    Empty_desc.setText("你还没有未使用的优惠券");
                    Empty_button.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    Empty_layout.setVisibility(View.VISIBLE);
                } else {
                    Empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mCouponList = beanResult.getRespBody();

                    // The adapter is built on the view's first non-empty result and reused after that.
                    // '未使用' is the label given for this group.
                    if (mListAdapter == null) {
                        mListAdapter = new Coupon_List_Adapter(getActivity(), mCouponList,"未使用");
                    }
                    // Setting the adapter on each result covers the current ListView, and
                    // notifyDataSetChanged redraws its rows.
                    mListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getActivity(), bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
