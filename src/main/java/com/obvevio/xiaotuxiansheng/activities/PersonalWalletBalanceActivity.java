/*
 * Activates a voucher from a code and password the user types. Confirm reads both trimmed fields,
 * isChecked validates them, and a valid pair is posted to "platform/conversion", after which
 * getBalanceSuccess turns the response into a toast. Validation messages pass through the err
 * field: isChecked writes it and the click handler reads it, so the check must run before that
 * toast.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

/**
 * 激活代金券
 */

public class PersonalWalletBalanceActivity extends BaseFragmentActivity {
    private ImageView bal_fanhui;
    private EditText bal_zhanghao, bal_chongzhijin;
    private RelativeLayout bal_querenchongzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_chongzhiyemian);
        title_bar_name.setText("激活代金券");
        title_bar_name.setVisibility(View.VISIBLE);
        findbyid();
        tiaozhuan();
    }

    private void tiaozhuan() {


        bal_querenchongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming here means input made only of whitespace counts as empty in isChecked.
                String cardNum = bal_zhanghao.getText().toString().trim();
                String cardPwd = bal_chongzhijin.getText().toString().trim();

                // When isChecked returns false it has already set err to the message for the first
                // empty field, and the else branch shows it.
                if (isChecked(cardNum, cardPwd)) {
                    // Request body: user id, the activation code as card_num and the password as
                    // card_pwd.
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    params.put("card_num", cardNum);
                    params.put("card_pwd", cardPwd);
                    RestClient
                            .builder()
                            .url("platform/conversion")
                            .params(params)
                            .loader(mContext)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // Logs the raw response before it is parsed.
                                    Log.i("OkHttpManager", "response: " + response);
                                    getBalanceSuccess(response);
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    // A network failure only shows a toast; the entered values
                                    // stay in the fields for another try.
                                    Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .build()
                            .post();
                } else {
                    Toast.makeText(mContext,err,Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    private void getBalanceSuccess(String response) {
        // GsonTools.getSuccess yields a message string; only the exact string "成功" counts as
        // success and is shown as "激活成功", and any other message is shown as returned.
        String success = GsonTools.getSuccess(response);
        if (success.equals("成功")){
            Toast.makeText(mContext,"激活成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断
     */
    private boolean isChecked(String cardNum, String cardPwd) {
        // The code is checked before the password, so when both are empty only the code message is
        // shown.
        if (cardNum != null && !cardNum.isEmpty()) {
        }else{
            err = "请输入代金券激活码";
            return false;
        }
        if (cardPwd!=null&&!cardPwd.isEmpty()){
        }else{
            err = "请输入代金券密码";
            return false;
        }
        // Both fields are non-empty; no format check is done here, so the server decides whether
        // the pair is valid.
        return true;
    }

    private void findbyid() {
        bal_zhanghao = findViewById(R.id.qianbao_num);//代金券激活码
        bal_chongzhijin = findViewById(R.id.et_balance_chongzhijin);//代金券密码
        bal_querenchongzhi = findViewById(R.id.rel_balance_querenchongzhi);//确认

    }

    private void jine() {


    }
}
