/*
 * Lists the coupons the server returns for status 2, or a placeholder when there are none.
 * onCreateView binds the widgets, init sets up the list, and getDatas posts to
 * usercenter/myCoupon. The success callback logs the raw reply and passes it to getResult.
 * getResult reads the header first and parses the body only when the result code is 0. It then
 * shows either the placeholder or the list, while other codes show the server message as a toast.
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
 * 功能:已使用优惠券
 */

public class FragmentCoupon_Used extends BaseFragment{

    /**
     * Tag for the failure log; the success log uses the tag 'result' instead.
     */
    private static final String TAG = "FragmentCoupon_Used";
    View view = null;

    @BindView(R.id.coupon_used_list)
    ListView mListView;

    @BindView(R.id.layout_empty_img)
    ImageView Empty_img;
    @BindView(R.id.layout_empty_desc)
    TextView Empty_desc;
    @BindView(R.id.layout_empty_button)
    TextView Empty_button;
    @BindView(R.id.coupon_used_empty)
    LinearLayout Empty_layout;

    List<respBodyCoupon> mCouponList;
    /**
     * Created on the first non-empty result; init does not reset it, so a view created again later
     * reuses this adapter.
     */
    private Coupon_List_Adapter mListAdapter;

    /**
     * Sent as 'p'; nothing in this class changes it, so every request asks for page 0.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_coupon__used, null);
        ButterKnife.bind(this,view);

        init();
        getDatas();

        return view;
    }

    /**
     * Unlike the other coupon fragments, init leaves mListAdapter untouched, and row clicks
     * trigger nothing here.
     */
    private void init() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mCouponList = new ArrayList<>();
    }

    private void getDatas() {

        final WeakHashMap<String,Object> params = new WeakHashMap<>();
        params.put("rabitID",Constant.rabitID);
        params.put("p", page);
        // Status 2 selects this group; the unused and overdue coupon fragments send 1 and 3.
        params.put("status", 2);

        RestClient.builder()
                .url("usercenter/myCoupon")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Writes the whole reply to the log before it is parsed.
                        LogUtils.i("result", "result===" + response);
                        getResult(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failures are only logged, and no error callback is set; the screen keeps
                        // its current state.
                        LogUtils.i(TAG,"服务器请求失败");
                    }
                })
                .build()
                .post();

    }

    /**
     * With code 0, body [] shows the placeholder and its message, while two coupons show the list
     * with two rows. A non-zero code leaves both as they were and shows a toast.
     */
    private void getResult(String response) {

        Gson gson = new Gson();
        BeanRespHeader bean = gson.fromJson(response, BeanRespHeader.class);

        if (bean != null) {
            if (bean.getRespHeader().getResultCode() == 0) {
                // The body is parsed only after the header reports code 0, so a failed reply is
                // read once.
                BeanResultCoupon beanResult = gson.fromJson(response, BeanResultCoupon.class);
                // A null body falls into the list branch, since only an empty list counts as none.
                if (beanResult.getRespBody() != null && beanResult.getRespBody().size() == 0) {
                    Empty_img.setImageResource(R.mipmap.empty_img_none_order);
                    Empty_desc.setText("你还没有已使用的优惠券");
                    Empty_button.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    Empty_layout.setVisibility(View.VISIBLE);
                } else {
                    Empty_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mCouponList = beanResult.getRespBody();

                    if (mListAdapter == null) {
                        mListAdapter = new Coupon_List_Adapter(getActivity(), mCouponList,"已使用");
                    }
                    mListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getActivity(), bean.getRespHeader().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }
}
