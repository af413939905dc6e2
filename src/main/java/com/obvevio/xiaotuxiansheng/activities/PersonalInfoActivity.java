/*
 * Shows the user's personal-center screen and routes each tap either to a feature screen or to
 * login. onCreate binds views and listeners once; each onResume re-derives the login flag from
 * Constant.rabitID (falling back to shared preferences), switches between the login and info
 * layouts, and, when logged in, posts the ID to the server. The JSON reply is parsed into a
 * PersonalInfo that fills labels and badges and is kept in user and userType for later click
 * handlers. Taps made while logged out call onLoad, and a result code of 10 in onActivityResult
 * switches the screen to logged-in and reloads.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanResp;
import com.obvevio.xiaotuxiansheng.bean.PersonalInfo;
import com.obvevio.xiaotuxiansheng.dialog.PhoneDialog;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

import java.io.IOException;

import okhttp3.Request;

public class PersonalInfoActivity extends BaseFragmentActivity {
    //个人中心
    private RelativeLayout unpaidLayout; //待付款
    private RelativeLayout unshippedLayout; //代发货
    private RelativeLayout unreceivedLayout; // 待收货
    private RelativeLayout refundLayout; //退款
    private ImageView payBadge;
    private ImageView shipBadge;
    private ImageView receiveBadge;
    private ImageView refundBadge;
    ImageButton mIbMessage;     //   消息按钮

    private LinearLayout mLlayLoad;     //   登陆界面的布局
    private LinearLayout mLlayinfo;     // 个人信息部分的布局
    private LinearLayout mLOrder;       // 全部订单
    private LinearLayout mLladdre;    //地址管理
    private LinearLayout mTvShop;          //商家中心/申请商家
    private ImageView mIvIsVip;          //是否是会员
    private TextView mTvOrderAll;        //全部订单
    private LinearLayout mLKefu;         // 客服电话
    private LinearLayout mLCar;         //会员卡
    private LinearLayout mSheZhi;       //设置
    private LinearLayout mLHelp;        // 帮助反馈
    private LinearLayout mKaBao;        //卡包
    private LinearLayout mYuE;          //余额
    private LinearLayout mYhq ;         // 优惠券
    private TextView mTvUnPay ;         //待付款
    private TextView mTvUnShip;         //待发货
    private TextView mTvShip;           //待收货
    private TextView mTvTuiKuan;        //退款
    private TextView mTvShopText;       //商家：商家中心/

    private TextView mTvUserAccount;    //电话号码
    private TextView mTvCardNum;        //会员卡张数
    private TextView mTvticketNum;      //用户的优惠劵张数
    private TextView mTvuserMoney ;      //用户的钱数
    private TextView mEtNickName ;       //用户的昵称
    private TextView mTvLoad ;           //登陆按钮

    private ImageView mIvPicurl;        //用户的小图标
    /**
     * Set only by isChecked and onActivityResult; every gated click handler reads it at tap time.
     */
    private boolean isLoad;             // 是否登录

    private LinearLayout Empty;
    private RelativeLayout titleBar;

    /**
     * Null until the first successful getUserCenter, so handlers that read it must tolerate that.
     */
    private PersonalInfo user;
    /**
     * Boxed so that null can mean "not loaded yet"; the shop handler returns early on null.
     */
    private Integer userType;           //用户类型，0为普通用户， 1为商家

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_into);
        // findByView must run before initListener, because initListener dereferences every view
        // field it assigns.
        setUdatcolor();
        findByView();           //   查询控件
        initListener();         //   监听按钮
    }

    /**
     *   判断登陆的状态
     */
    private void isChecked() {
        // Constant.rabitID is static, so a value set elsewhere in the process is reused; only when
        // it is null or empty is the copy in shared preferences read.
        if (StringUtils.isEmpty(Constant.rabitID)) {
            Constant.rabitID = SharePreUtil.GetShareString(mContext, "rabitID");
        }
        //  如果后还是空的话，那么把登陆状态设置为false
        if (StringUtils.isEmpty(Constant.rabitID)) {
            isLoad = false;
        } else {
            isLoad = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isChecked runs first because initView and the initData guard both read the isLoad it
        // sets; running on every resume picks up a login or logout made on another screen.
        isChecked();
        initView();
        if (isLoad) {
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not the request code, so any child activity that
        // finishes with 10 is treated as a completed login.
        if (resultCode == 10) {   //登陆状态
            // The ID is re-read from shared preferences rather than taken from the returned
            // Intent.
            Constant.rabitID = SharePreUtil.GetShareString(mContext, "rabitID");
            isLoad = true;
            mLlayLoad.setVisibility(View.GONE);
            mLlayinfo.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     *   获取控件的布局
     */
    private void findByView() {
        // Only looks views up; visibility and text are set later by initView and getUserCenter.
        mTvUserAccount = findViewById(R.id.userCenter_tv_user_account);
        mEtNickName = findViewById(R.id.usercenter_tv_nick_name);
        mTvCardNum = findViewById(R.id.usercenter_tv_cardNum);
        mTvuserMoney = findViewById(R.id.usercenter_tv_userMoney);
        mTvticketNum = findViewById(R.id.usercenter_tv_ticket_num);
        mTvShop = findViewById(R.id.activity_personal_info_shop_p);
        mTvOrderAll = findViewById(R.id.fragment_personal_order_all);
        mLladdre = findViewById(R.id.usercenter_ll_Addr);
        mLOrder = findViewById(R.id.activity_personal_info_my_order);
        mLKefu = findViewById(R.id.activity_personal_info_kefu);
        mLCar = findViewById(R.id.activity_personal_info_huiyuanka);
        mSheZhi = findViewById(R.id.activity_personal_info_shezhi);
        mLHelp = findViewById(R.id.activity_personal_info_help);
        mKaBao = findViewById(R.id.kabao);
        mYuE = findViewById(R.id.yue);
        mYhq = findViewById(R.id.youhuiquan);
        mTvUnPay = findViewById(R.id.usercenter_tv_s1);
        mTvUnShip = findViewById(R.id.usercenter_tv_s2);
        mTvShip = findViewById(R.id.usercenter_tv_s3);
        mTvTuiKuan = findViewById(R.id.usercenter_tv_s5);
        unpaidLayout = findViewById(R.id.daifukuan);
        unshippedLayout = findViewById(R.id.daifahuo);
        unreceivedLayout = findViewById(R.id.daishouhuo);
        refundLayout = findViewById(R.id.shouhoutuikuan);
        mTvShopText = findViewById(R.id.activity_personal_info_shop);
        mTvLoad = findViewById(R.id.activity_personal_btn_denglu);
        mLlayLoad = findViewById(R.id.activity_personal_llay_denglu);
        mLlayinfo = findViewById(R.id.activity_personal_info_denglu);
        mIvPicurl = findViewById(R.id.activity_personal_touxiang);
        titleBar = findViewById(R.id.title_bar_personal_info);
        Empty = findViewById(R.id.empty_personal_info);
        mIbMessage = findViewById(R.id.title_bar_main_message);
        // r1, r2, r3 and r5 pair with the s1, s2, s3 and s5 counts in getUserCenter; there is no
        // fourth badge.
        payBadge = findViewById(R.id.r1);
        shipBadge = findViewById(R.id.r2);
        receiveBadge = findViewById(R.id.r3);
        refundBadge = findViewById(R.id.r5);
    }

    /**
     * Shows the loader, then posts the user ID as the single rabitID parameter; both callbacks
     * stop the loader, so it cannot stay up after the reply.
     */
    private void initData() {
        LatteLoader.showLoading(mContext);
        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/index", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(Request request, IOException e) {
                LatteLoader.stopLoading();
                // On failure the views keep whatever they last showed; nothing is cleared.
                Toast.makeText(mContext, "请求网络失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                LatteLoader.stopLoading();

                getUserCenter(result);
            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID));
    }

    /**
     * A reply that fails to parse leaves beanResp null, and a result code other than 0 is also
     * ignored, so in both cases no view changes.
     */
    private void getUserCenter(String result) {
        BeanResp beanResp = null;
        try {
            Gson gson = new Gson();
            beanResp = gson.fromJson(result, BeanResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != beanResp && beanResp.getRespHeader().getResultCode() == 0) {
            // Kept in a field because the avatar and shop handlers read it after this method
            // returns.
            user = beanResp.getRespBody();
            if (user.getHead_pic_url()!=null) {
                // A null URL skips Glide, so the image view keeps its current picture.
                Glide.with(mContext).load(user.getHead_pic_url()).into(mIvPicurl);
            }
            mTvUserAccount.setText(user.getUser_account());
            mEtNickName.setText(user.getNick_name());
            // The counts go through String.valueOf because TextView.setText(int) would treat a
            // number as a string resource ID.
            mTvCardNum.setText(String.valueOf(user.getCard_num()));
            mTvuserMoney.setText(user.getTotal_money());
            mTvticketNum.setText(String.valueOf(user.getTicket_num()));

            userType = user.getType();
            // Only a non-zero type changes the label; a zero type leaves the text from the layout
            // untouched.
            if (userType != 0) {
                mTvShopText.setText("商家中心");
            }

            // A badge shows while its count is above zero.
            payBadge.setVisibility(user.getS1() > 0 ? View.VISIBLE : View.GONE);
            shipBadge.setVisibility(user.getS2() > 0 ? View.VISIBLE : View.GONE);
            receiveBadge.setVisibility(user.getS3() > 0 ? View.VISIBLE : View.GONE);
            refundBadge.setVisibility(user.getS5() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据登录状态切换布局，并设置标题栏
     */
    private void initView() {
        // Runs on every resume, so the layout always follows the latest isLoad.
        if (!isLoad) { // 是否登录 若是没登陆则显示如下页面
            mLlayLoad.setVisibility(View.VISIBLE);
            mLlayinfo.setVisibility(View.GONE);
        } else {   // 若是登录则显示如下界面
            mLlayLoad.setVisibility(View.GONE);
            mLlayinfo.setVisibility(View.VISIBLE);
        }

        // title_bar_back, title_bar_back2 and title_bar_name are not declared here and come from
        // BaseFragmentActivity; the back arrow is hidden in favour of the second title control.
        title_bar_back.setVisibility(View.GONE);
        title_bar_back2.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.orange_title);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的");
        title_bar_name.setTextColor(Color.WHITE);
        mIbMessage.setVisibility(View.VISIBLE);
    }

    private void initListener() {

        // The retry button hides the empty view and requests the data again without checking
        // isLoad.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Empty.setVisibility(View.GONE);
                initData();
            }
        });

        mIbMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    // Every gated handler below follows the same shape: logged out goes to onLoad,
                    // logged in opens the target screen.
                    Intent intent = new Intent(mActivity, PersonalMessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        //头像
        mIvPicurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else if (user != null) {
                    // The account screen needs the user, so taps wait until it has loaded.
                    Intent intent = new Intent(mActivity, MyAccountActivity.class);
                    // The PersonalInfo object travels as an Intent extra, so it has to be
                    // Serializable or Parcelable for this call to compile.
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
            }
        });

        //全部订单
        mLOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoad == true) {
                    Intent intent = new Intent(mActivity, PersonalBillActivity.class);
                    // billType 0 is the only value this screen sends to PersonalBillActivity.
                    intent.putExtra("billType", 0);
                    startActivity(intent);
                } else {
                    onLoad();
                }
            }
        });

        //地址管理
        mLladdre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoad == true) {
                    Intent intent = new Intent(mActivity, MyAddressActivity.class);
                    intent.putExtra("flag",0);
                    startActivity(intent);
                } else {
                    onLoad();
                }
            }
        });

        //商家中心
        mTvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoad == true) {
                    // Until the first successful load userType is null, and the tap is ignored.
                    if (userType == null) {
                        return;
                    }
                    // Unboxing is safe here because of the null check above. With type 0 and
                    // shop_status 1 an application is pending and only a toast is shown; other
                    // statuses open the application form, and any non-zero type opens the merchant
                    // center.
                    if (userType == 0) {
                        if (user.getShop_status() == 1) {
                            Toast.makeText(mContext, "您已经提交申请，请等待审核结果！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(mActivity, ShopApplyActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, ShopCoreInfoActivity.class);
                        startActivity(intent);
                    }
                } else {
                    onLoad();
                }

            }
        });

        //查看全部订单
        mTvOrderAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    Intent intent = new Intent(mActivity, PersonalOrderListActivity.class);
                    // Order list types used on this screen: 0 all, 1 unpaid, 2 unshipped, 3
                    // unreceived.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });

        //客服电话
        mLKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from shared preferences under "phone" on each tap; this entry
                // needs no login.
                String phone = SharePreUtil.GetShareString(mContext, "phone");
                PhoneDialog dialog = new PhoneDialog();
                dialog.setPhoneNumber(phone);
                dialog.setMessage("示例商城官方客服电话");
                dialog.show(getSupportFragmentManager(),"PhoneDialog");

            }
        });

        //会员卡
        mLCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    // When logged in, this entry only shows a toast and opens no screen.
                    Toast.makeText(mContext, "我是会员卡", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //设置
        mSheZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到设置界面
                    Intent intent=new Intent(mActivity,PersonalSet.class);
                    startActivity(intent);
                    // finish removes this screen, so leaving settings does not return here;
                    // onCreate and onResume run again if it is reopened.
                    finish();
                }
            }
        });

        //帮助
        mLHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help shows the same phone dialog as the customer-service entry.
                String phone = SharePreUtil.GetShareString(mContext, "phone");
                PhoneDialog dialog = new PhoneDialog();
                dialog.setPhoneNumber(phone);
                dialog.setMessage("示例商城官方客服电话");
                dialog.show(getSupportFragmentManager(),"PhoneDialog");
            }
        });

        //卡包
        mKaBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到会员中心卡包界面
                    Intent intent=new Intent(mActivity,PersonalInfoCardActivity.class);
                    startActivity(intent);
                }
            }
        });



        //余额
        mYuE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到钱包界面
                    Intent intent=new Intent(mActivity,PersonalInfoWalletActivity.class);
                    // An Integer argument resolves to the Serializable overload of putExtra, so a
                    // userType that is still null before data loads is passed as null.
                    intent.putExtra("usertype", userType);
                    startActivity(intent);
                }
            }
        });

        //优惠券
        mYhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到优惠券界面
                    Intent intent=new Intent(mActivity,PerconalCoupon.class);
                    startActivity(intent);
                }
            }
        });

        //待付款
        unpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到订单列表界面
                    Intent intent=new Intent(mActivity,PersonalOrderListActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });

        //待发货
        unshippedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到订单列表界面
                    Intent intent=new Intent(mActivity,PersonalOrderListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        //待收货
        unreceivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    onLoad();
                } else {
                    //跳转到订单列表界面
                    Intent intent=new Intent(mActivity,PersonalOrderListActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        });


        //退款
        refundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoad) {
                    // Repeats onLoad inline, with the same login screen and request code 10.
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    //跳转到退款订单界面
                    Intent intent=new Intent(mActivity,RefundOrder.class);
                    startActivity(intent);
                }
            }
        });

        //登陆按钮
        mTvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoad();
            }
        });
    }

    //跳转到登陆界面
    private void onLoad() {
        // Opened for a result so that onActivityResult can switch this screen to logged-in without
        // waiting for onResume.
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // onActivityResult checks the result code, not this request code of 10.
        startActivityForResult(intent, 10);
    }
}
