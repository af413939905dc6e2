/*
 * Lets the user withdraw part or all of a shown balance through a chosen payout channel. onCreate
 * reads the balance string "shop_money" and the int "zftype" from the launching Intent, then binds
 * the views, shows the balance, derives the payout code zhifutype from zftype, and installs the
 * click handlers; that order matters because initView and the handlers use the views that findby
 * assigns. Confirming validates the input, posts to "wallet/withdraw", and getTxSuccess closes the
 * screen when the server reports success. The payout code can change later through the dialog
 * callback onSubmit or through onActivityResult.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.TiXianBody;
import com.obvevio.xiaotuxiansheng.bean.TiXianResp;
import com.obvevio.xiaotuxiansheng.dialog.ZhiFuTypeDialog;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DataVerifyUtils;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

/**
 * 提现
 */

public class PersonalWalletAufActivity extends BaseFragmentActivity implements ZhiFuTypeDialog.OnTiTypeSubmit {
    private ImageView auf_fanhui;//返回
    private RelativeLayout auf_tixianfangshi, auf_querentixian;//提现方式;确认提现
    private EditText auf_tixianjine;//提现金额
    private TextView auf_ketixian, auf_quanbutixian, paymentType;//可提现余额，全部提现，收款方式
    /**
     * zhifutype is the "type" sent to the server; it stays -1 when zftype is not 1, 2 or 3 (for
     * example the default 0), and then the confirm click is refused.
     */
    private int zhifutype = -1;//付款方式,默认是-1，点击的时候是1或者2.
    /**
     * Sent as "withdraw_type"; nothing in this class reassigns it.
     */
    private int tixiantype = 2;//提现type
    /**
     * Holds the trimmed amount from the last confirm click; getTxSuccess reads it again to compute
     * the remaining balance.
     */
    private String money;
    private String shopMoney;
    /**
     * Keeps the value from the Intent; onSubmit's parameter of the same name does not change it,
     * so when it is 3 the switch dialog stays available after a choice.
     */
    private int zftype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_tixianyemian);
        title_bar_name.setText("提现");
        title_bar_name.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        shopMoney = intent.getStringExtra("shop_money");
        zftype = intent.getIntExtra("zftype", 0);
        findby();
        initView();
        tiaozhuan();
    }

    private void initView() {
        auf_ketixian.setText(shopMoney);
        setZhiFuType(zftype);
    }


    /**
     * 跳转
     */
    private void tiaozhuan() {
        //全部提现
        auf_quanbutixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the exact balance string into the amount field, so on confirm the two
                // parsed values are equal and the balance check passes.
                auf_tixianjine.setText(shopMoney);
            }
        });
        //切换提现方式
        auf_tixianfangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the value 3 lets the user open ZhiFuTypeDialog; with 1 or 2 the channel
                // shown at start is fixed. The dialog's choice comes back through onSubmit.
                if (zftype == 3) {
                    ZhiFuTypeDialog payDialog = new ZhiFuTypeDialog();
                    payDialog.show(getSupportFragmentManager(), "ZhiFuTypeDialog");
                }

            }
        });
        auf_querentixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order channel, empty amount, format, balance; the first
                // failure shows its toast and returns without sending a request.
                if (zhifutype == -1) {
                    Toast.makeText(mContext, "请输入支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                money = auf_tixianjine.getText().toString().trim();
                if (money == null || money.isEmpty()) {
                    Toast.makeText(mContext, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs before the comparison below, so Double.valueOf only parses amounts that
                // DataVerifyUtils.checkPrice accepted.
                if (!DataVerifyUtils.checkPrice(money)) {
                    Toast.makeText(mContext, "请查看价格是否合法", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Compares as doubles: with a balance of "100.50", an entry of "120" gives 120.0 >
                // 100.5, so the insufficient-balance toast is shown and nothing is sent.
                if (Double.valueOf(money) > Double.valueOf(shopMoney)) {
                    Toast.makeText(mContext, "货款余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Request body: user id from Constant.rabitID, the channel code, the amount as the
                // typed string, and the withdraw type.
                WeakHashMap<String, Object> hashMap = new WeakHashMap<>();
                hashMap.put("rabitID", Constant.rabitID);
                hashMap.put("type", zhifutype);
                hashMap.put("money", money);
                hashMap.put("withdraw_type", tixiantype);
                RestClient
                        .builder()
                        .url("wallet/withdraw")
                        .params(hashMap)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // The success path stops the loading indicator itself before
                                // parsing; the failure path only shows a toast.
                                LatteLoader.stopLoading();
                                getTxSuccess(response);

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
        });

    }

    private void getTxSuccess(String response) {
        Log.i("response", response);
        // The screen closes only when the header's result code is 0 and the body carries a
        // non-null message; any other response leaves the screen open with no feedback.
        if (response != null) {
            TiXianResp tiXianResp = GsonTools.getObjectData(response, TiXianResp.class);
            RespHeader respHeader = tiXianResp.getRespHeader();
            if (respHeader != null) {
                if (respHeader.getResultCode() == 0) {
                    TiXianBody respBody = tiXianResp.getRespBody();
                    if (respBody != null && respBody.getStr() != null) {
                        // Remaining balance is balance minus amount as doubles; for example
                        // "100.50" minus "20" shows 80.5. The text is set just before finish().
                        Double balance = Double.valueOf(shopMoney);
                        Double amount = Double.valueOf(money);
                        Double left = balance - amount;
                        auf_ketixian.setText(String.valueOf(left));
                        Toast.makeText(mContext, respBody.getStr(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 查找
     */
    private void findby() {
        auf_tixianfangshi = findViewById(R.id.rel_auf_tixianfangshi);//提现方式;
        auf_tixianjine = findViewById(R.id.et_auf_tixianjine);//提现金额
        auf_ketixian = findViewById(R.id.tv_auf_ketixian);//可提现余额
        auf_quanbutixian = findViewById(R.id.tv_auf_quanbutixian);//全部提现
        auf_querentixian = findViewById(R.id.rel_auf_querentixian);//确认提现
        paymentType = findViewById(R.id.tv_zhi_fu_type);//收款方式
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the channel code from the result's "type" extra for any request code; a code other
        // than 1 or 2 changes zhifutype but leaves the label as it was.
        if (resultCode == RESULT_OK) {
            zhifutype = data.getIntExtra("type", 0);
            switch (zhifutype) {
                case 1:
                    paymentType.setText("支付宝");
                    break;
                case 2:
                    paymentType.setText("微信");
                    break;
            }
        }
    }

    /**
     * 修改收款方式
     *
     * @param zftype
     */
    private void setZhiFuType(int zftype) {
        // Maps zftype to a channel code and label: 1 gives 1 with the 支付宝 label, 2 and 3 both give
        // 2 with the 微信 label, and any other value changes nothing.
        switch (zftype) {
            case 1:
                zhifutype = 1;
                paymentType.setText("支付宝");
                break;
            case 2:
                zhifutype = 2;
                paymentType.setText("微信");
                break;
            case 3:
                zhifutype = 2;
                paymentType.setText("微信");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller on back press; the success path calls finish()
        // without setting a result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Callback from ZhiFuTypeDialog; applies the chosen value through the same mapping used at
     * start-up.
     */
    @Override
    public void onSubmit(int zftype) {
        setZhiFuType(zftype);
    }
}
