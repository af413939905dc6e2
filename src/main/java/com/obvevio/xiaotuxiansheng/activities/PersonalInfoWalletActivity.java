/*
 * Shows the user's wallet (total, balance and goods money) and whether WeChat and Alipay accounts
 * are bound, and sends taps on to the recharge, withdrawal, bill, account and payment-setting
 * screens. onCreate styles the inherited title bar, reads the "usertype" extra, looks up views and
 * then attaches listeners. onResume calls initData, which posts to wallet/index. getWalletSuccess
 * stores the parsed WalletBody in body and fills the views. The withdrawal and account listeners
 * read body, so they do nothing until a successful response has arrived. A RESULT_CANCELED result
 * from the withdrawal screen triggers another fetch.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.WalletBody;
import com.obvevio.xiaotuxiansheng.bean.WalletResp;
import com.obvevio.xiaotuxiansheng.dialog.DialogUtiles;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.io.IOException;

import okhttp3.Request;

/**
 * 描述： 钱包界面
 */

public class PersonalInfoWalletActivity extends BaseFragmentActivity {
    /**
     * Empty or error panel; the retry button set in initData hides it before requesting again.
     */
    private LinearLayout emptyLayout;
    /**
     * Body of the last response whose result code was 0; it stays null until then and keeps its
     * old value when a later response fails or is rejected.
     */
    private WalletBody body;
    private RelativeLayout titleBar;
    private TextView tv_qianbaozonge;
    private LinearLayout line_chongzhi;
    private LinearLayout line_tixian;
    private RelativeLayout rel_zhangdanmingxi;
    private RelativeLayout rel_wodeweixin;
    private RelativeLayout rel_wodezhifubao;
    private RelativeLayout rel_zhifushezhi;
    private TextView mTvWx;
    private TextView mTvZfb;
    private TextView tv_yue;
    private ImageView iv_fanhui;

    /**
     * Taken from the "usertype" extra, defaulting to -1. A value of 0 blocks withdrawal and leaves
     * the balance/goods-money line unset.
     */
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setUdatcolor();
        titleBar = findViewById(R.id.title_wallet_bar);
        // title_bar_back, title_bar_back2 and title_bar_name are not declared here, so they come
        // from BaseFragmentActivity.
        title_bar_back.setVisibility(View.GONE);
        title_bar_back2.setVisibility(View.VISIBLE);
        titleBar.setBackgroundResource(R.color.orange_title);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("钱包");
        title_bar_name.setTextColor(Color.WHITE);
        userType = getIntent().getIntExtra("usertype",-1);
        // Must run before initListener, which sets listeners on the views this looks up.
        findbyid();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load data, so this gives the first load. It also refreshes the figures
        // each time the screen comes back, for example after recharge or binding.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED from the request-code-0 withdrawal screen triggers a reload here;
        // other result codes rely on the reload in onResume.
        if (resultCode == RESULT_CANCELED) {
            initData();
        }
    }

    private void initListener() {
        line_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalWalletBalanceActivity.class);
                startActivity(intent);
            }
        });
        line_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users of type 0 get a toast and never reach the account or amount checks.
                if(userType==0){
                    Toast.makeText(mContext, "余额不能提现哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing to check until the wallet has loaded.
                if (body == null) return;
                // At least one of the WeChat or Alipay accounts must be non-empty to go on.
                if (StringUtils.isEmpty(body.getWx_account()) && StringUtils.isEmpty(body.getAlipay_account())) {
                    Toast.makeText(mContext, "请先绑定账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String shop_money = body.getShop_money();
                // A missing or empty goods-money value ends the tap without any message.
                if (shop_money == null || shop_money.isEmpty()) {
                    return;
                }
                // The string is parsed as a double. For example, "12.50" opens the withdrawal
                // screen, while "0" or "0.00" shows the insufficient-funds dialog.
                if (Double.valueOf(shop_money) > 0) {
                    Intent intent = new Intent(mActivity, PersonalWalletAufActivity.class);
                    intent.putExtra("shop_money", body.getShop_money());
                    // zftype encodes the bound accounts: 3 for both, 2 for WeChat only, 1 for
                    // Alipay only. The check above guarantees one of these branches runs.
                    if (!StringUtils.isEmpty(body.getWx_account()) && !StringUtils.isEmpty(body.getAlipay_account())) {
                        intent.putExtra("zftype", 3);
                    } else if (!StringUtils.isEmpty(body.getWx_account())) {
                        intent.putExtra("zftype", 2);
                    } else if (!StringUtils.isEmpty(body.getAlipay_account())) {
                        intent.putExtra("zftype", 1);
                    }
                    // Request code 0 routes the outcome to onActivityResult.
                    startActivityForResult(intent, 0);
                } else {// 货款不足时的提示
                    DialogUtiles.CustomDialog(mContext, "您的货款资金不足", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtiles.cancleDialog();
                        }
                    });
                }
            }
        });
        rel_zhangdanmingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalBillActivity.class);
                // billType 0 is the value this screen passes when opening the bill list.
                intent.putExtra("billType", 0);
                startActivity(intent);
            }
        });
        rel_wodeweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (body == null) return;
                Intent intent = new Intent(mActivity, PersonalWalletMikroActivity.class);
                // Passes the current WeChat account, which may be null or empty when none is
                // bound.
                intent.putExtra("wx", body.getWx_account());
                startActivity(intent);
            }
        });
        rel_wodezhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (body == null) return;
                Intent intent = new Intent(mActivity, PersonalWalletAlipayActivity.class);
                intent.putExtra("zfb", body.getAlipay_account());
                startActivity(intent);
            }
        });
        rel_zhifushezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalWalletEinActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initData() {
        // The retry listener is set again on every load. Tapping it hides emptyLayout and repeats
        // this same request.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                initData();
            }
        });

      // Posts rabitID to wallet/index. A failure only shows a toast and leaves body and the views
      // as they were.
      RestClient.builder()
                .url("wallet/index")
                .params("rabitID", Constant.rabitID)
                .loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("OkHttpManager", "response: " + response);
                        getWalletSuccess(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                      Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }


    private void getWalletSuccess(String response) {
        WalletResp walletResp = GsonTools.getObjectData(response, WalletResp.class);
        // The view is updated only when parsing succeeds and the header result code is 0.
        if (walletResp !=null && walletResp.getRespHeader().getResultCode() == 0) {
            body = walletResp.getRespBody();
            if(body!=null) {
                tv_qianbaozonge.setText(body.getTotal_money());
                // For type-0 users the balance line keeps whatever text the layout gives it.
                if(userType!=0)
                    tv_yue.setText("余额：" + body.getUser_money() + "    货款：" + body.getShop_money());
                Log.i("weixingzhuangtai", "" + body.getCheck_id());
                // A null or empty account counts as not added; the Alipay check below applies the
                // same rule.
                if (body.getWx_account() == null || body.getWx_account().isEmpty()) {
                    mTvWx.setText("未添加");
                } else {
                    mTvWx.setText("已添加");
                }
                if (body.getAlipay_account() == null || body.getAlipay_account().isEmpty()) {
                    mTvZfb.setText("未添加");
                } else {
                    mTvZfb.setText("已添加");
                }
            }
        }
    }


    private void findbyid() {
        iv_fanhui = findViewById(R.id.iv_wallet_fanhui);
        tv_qianbaozonge = findViewById(R.id.tv_walle_qianbaozonge);
        line_chongzhi = findViewById(R.id.line_walle_chongzhi);
        line_tixian = findViewById(R.id.line_walle_tixian);
        rel_zhangdanmingxi = findViewById(R.id.rel_walle_zhangdanmingxi);
        rel_wodeweixin = findViewById(R.id.rel_walle_wodeweixin);
        rel_wodezhifubao = findViewById(R.id.rel_walle_wodezhifubao);
        rel_zhifushezhi = findViewById(R.id.rel_walle_zhifushezhi);
        tv_yue = findViewById(R.id.tv_walle_qianbaoyue);
        mTvWx = findViewById(R.id.walle_weitianjia_btn);
        mTvZfb = findViewById(R.id.walle_yitianjia_btn);
        emptyLayout = findViewById(R.id.layout_wallet_info);
    }


    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Reads the total as last shown in the view. Empty text shows a toast and sends nothing.
        String totalMoney = tv_qianbaozonge.getText().toString().trim();
        if (totalMoney == null || totalMoney.isEmpty()) {
            Toast.makeText(this, "0.00", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the total as "total_money". On success the response is only passed to getVcSuccess
        // for logging, and a failure is ignored.
        OkHttpManager.getInstance().postNet("https://mobile.example/mobile/index.php/home/user/smsUserCode", new OkHttpManager.ResultCallBack() {
            @Override
            public void onSuccess(String response) {
                getVcSuccess(response);
            }

            @Override
            public void onFailed(Request request, IOException e) {

            }
        }, new OkHttpManager.Param("total_money", totalMoney));

    }

    /**
     * 请求验证码成功
     *
     * @param response
     */
    private void getVcSuccess(String response) {
        Log.i("yangzhema", response);
    }
}
