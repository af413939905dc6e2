/*
 * Inflates the today-amount layout and runs initView on it before returning it as the fragment's
 * view. initData sends rabitID as the only parameter of a post request through the shared
 * OkHttpManager instance. A failed request shows a short toast. The text fields and the
 * XRecyclerView field hold the views this screen works with.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.utils.Constant;

import java.io.IOException;

import okhttp3.Request;

/**
 * Implementing LoadingListener lets an XRecyclerView call onRefresh on pull-down and onLoadMore on
 * pull-up.
 */
public class ShopTodayAmountPaidFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private View view;

    private XRecyclerView xRecyclerView;

    private TextView mTvIncome;

    private TextView mTvExpend;

    private TextView mTvTotal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_today_amount, container, false);
        initView();
        return view;
    }


    private void initData() {
        // A one-element parameter array; rabitID comes from the shared Constant.
        OkHttpManager.Param[] params = {new OkHttpManager.Param("rabitID", Constant.rabitID)};

        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/totalAmount", new OkHttpManager.ResultCallBack() {
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFailed(Request request, IOException e) {
                // Only network failures reach this callback, and the toast uses the context held
                // by BaseFragment.
                Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
            }
        }, params);

    }

    private void initView() {

    }

    private void getTotalAmountSuccess(String response) {

    }

    private void getTodayAmountSuccess(String response) {

    }

    private void getTodayAmountFailed() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
