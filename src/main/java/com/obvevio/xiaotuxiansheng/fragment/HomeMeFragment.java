/*
 * Builds a personal-center screen from a layout inflated in onCreateView, then looks up its views,
 * requests the user-center data and attaches click handlers. findByView must fill the fields
 * before initListener runs, since the listeners are set on those fields. Four entries open other
 * activities, the settings entry opens one and also shows a toast, and the remaining entries only
 * show toasts. A failed request is reported as a toast, while a successful one leaves the views as
 * inflated.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.activities.MyAccountActivity;
import com.obvevio.xiaotuxiansheng.activities.MyAddressActivity;
import com.obvevio.xiaotuxiansheng.activities.PersonalOrderListActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopBillActivity;
import com.obvevio.xiaotuxiansheng.activities.ShopCoreInfoActivity;
import com.obvevio.xiaotuxiansheng.bean.BeanResp;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;

import java.io.IOException;

import okhttp3.Request;

public class HomeMeFragment extends BaseFragment {


    /**
     * The fragment's root view, set in onCreateView and searched by findByView.
     */
    private View view;


    private TextView mTvOrderAll;//全部
    private LinearLayout mTvShop, mLladdre;//店铺//收货地址
    private TextView mTvUserAccount, mTvCardNum, mTvticketNum, mTvuserMoney, mEtNickName;
    private LinearLayout mLOrder, mLKefu, mLCar, mSheZhi, mLHelp;//我的订单//客服//会员卡//设置//帮助中心
    private ImageView mIvIsVip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_personal_into, container, false);
        findByView();
        initData();
        init();
        initListener();
        return view;
    }

    private void findByView() {
        mTvUserAccount = view.findViewById(R.id.userCenter_tv_user_account); //用户账号
        mEtNickName = view.findViewById(R.id.usercenter_tv_nick_name);//用户昵称
        mTvCardNum = view.findViewById(R.id.usercenter_tv_cardNum);//现金卡数
        mTvuserMoney = view.findViewById(R.id.usercenter_tv_userMoney);//账户余额
        mTvticketNum = view.findViewById(R.id.usercenter_tv_ticket_num);//券数
        mTvShop = view.findViewById(R.id.activity_personal_info_shop_p);//店铺
        mTvOrderAll = view.findViewById(R.id.fragment_personal_order_all);//全部
        mLladdre = view.findViewById(R.id.usercenter_ll_Addr);

        mLOrder = view.findViewById(R.id.activity_personal_info_my_order);
        mLKefu = view.findViewById(R.id.activity_personal_info_kefu);
        mLCar = view.findViewById(R.id.activity_personal_info_huiyuanka);//会员卡
        mSheZhi = view.findViewById(R.id.activity_personal_info_shezhi);
        mLHelp = view.findViewById(R.id.activity_personal_info_help);

    }

    /**
     * Posts to the user-center endpoint through the shared OkHttpManager instance; the callbacks
     * use mContext from BaseFragment.
     */
    private void initData() {
        //请求个人中心数据
        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/index", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A failed request shows a short toast and changes no views.
                Toast.makeText(mContext, "请求网络失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Parses a JSON response into a BeanResp with Gson; the parsed object is kept only in a local
     * variable.
     */
    private void getUserCenter(String result) {
        Gson gson = new Gson();
        BeanResp beanResp = gson.fromJson(result, BeanResp.class);

    }


    private void initListener() {

        //查询订单列表
        mLOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This order entry opens the bill screen, while the "all" link further down opens
                // the personal order list.
                Intent intent = new Intent(mActivity, ShopBillActivity.class);//查询账单
                startActivity(intent);
            }
        });
        // 查询地址
        mLladdre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MyAddressActivity.class);//查询地址
                startActivity(intent);
            }
        });
        //店铺详情

        mTvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ShopCoreInfoActivity.class);//店铺详情
                startActivity(intent);
            }
        });

        //个人订单列表
        mTvOrderAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, PersonalOrderListActivity.class);//个人购买详情
                startActivity(intent);
            }
        });

        mLKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "我是客服", Toast.LENGTH_SHORT).show();
            }
        });
        mLCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "我是会员卡", Toast.LENGTH_SHORT).show();
            }
        });
        mSheZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MyAccountActivity.class);//设置
                startActivity(intent);
                // The toast appears while the settings activity is starting.
                Toast.makeText(mContext, "我是设置", Toast.LENGTH_SHORT).show();

            }
        });
        mLHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "我是帮助中心", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Parses the response the same way getUserCenter does.
     */
    private void getUpdateNameSuccess(String result) {
        Gson gson = new Gson();
        BeanResp beanResp = gson.fromJson(result, BeanResp.class);
    }


    private void init() {
    }
}
