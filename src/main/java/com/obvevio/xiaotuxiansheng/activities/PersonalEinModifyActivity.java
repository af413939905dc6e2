/*
 * Changes the wallet payment password. The confirm button reads the original, new and repeated
 * passwords, and isCheced validates them and writes the reason for any rejection into the
 * inherited err field, which is toasted. If they pass, rabitID, old_pass and new_pass are posted
 * to usercenter/updatePayPass. getUpdatePwdSuccess parses the response as a RespHeader and toasts
 * success only when resultCode is 0. A network failure shows a "网络连接失败" toast, and the screen
 * stays open in every case.
 */
package com.obvevio.xiaotuxiansheng.activities;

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
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

public class PersonalEinModifyActivity extends BaseFragmentActivity {


    private ImageView modify_fanhui;
    /*
    修改密码   输入原密码/新密码/再次输入密码/ 点击提交
     */
    private EditText modify_yuanmima, modify_xinmima, modify_zaicishuru;
    // 忘记密码 / 点击提交
    private TextView modify_wangjimima;
    private RelativeLayout modify_querentijiao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_xiugaimima);
        // 关联id
        findby();
        //页面跳转
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        modify_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modify_querentijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed before checking and sending, so " abc " is
                // validated and sent as "abc".
                String oldPwd = modify_yuanmima.getText().toString().trim();
                String newPwd = modify_xinmima.getText().toString().trim();
                String againPwd = modify_zaicishuru.getText().toString().trim();
                // isCheced must run before the toast, because it is what sets err to the message
                // shown.
                boolean checked = isCheced(oldPwd, newPwd, againPwd);
                if (!checked) {
                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                    return;
                }
                //旧密码验证和新密码验证都通过后，开始请求修改支付密码
                WeakHashMap<String, Object> params = new WeakHashMap<>();
                // The repeated password is only compared locally. Just the old and new passwords
                // are sent.
                params.put("rabitID", Constant.rabitID);
                params.put("old_pass", oldPwd);
                params.put("new_pass", newPwd);
                // The loader is bound to mContext for the length of the request.
                RestClient.builder()
                        .url("usercenter/updatePayPass")
                        .params(params)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                getUpdatePwdSuccess(response);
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

    /**
     * 修改密码返回结果
     */
    private void getUpdatePwdSuccess(String result) {
        Log.i("response", result);
        // The whole response body is parsed directly as a RespHeader. A null parse or any non-zero
        // resultCode produces no toast and no other feedback.
        RespHeader respHeader = GsonTools.getObjectData(result, RespHeader.class);
        if (respHeader != null && respHeader.getResultCode() == 0) {
            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证旧密码和新密码是否合法
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    private boolean isCheced(String oldPwd, String newPwd, String againPwd) {
        // The checks run in order and the first failure wins: empty old, empty new, empty
        // confirmation, mismatch. For example, old "a", new "b" and repeat "" stop at the third
        // check with "请确人新密码".
        if (oldPwd == null || oldPwd.isEmpty()) {
            err = "请输入原密码";
            return false;
        }
        if (newPwd == null || newPwd.isEmpty()) {
            err = "请输入新密码";
            return false;
        }
        if (againPwd == null || againPwd.isEmpty()) {
            err = "请确人新密码";
            return false;
        }
        // An exact, case-sensitive comparison after trimming, so "Ab1" against "ab1" fails with
        // the mismatch message.
        if (!newPwd.equals(againPwd)) {
            err = "请确人输入的新密码是否一致";
            return false;
        }
        return true;
    }

    /**
     * 找id
     */
    private void findby() {
        // Looks up the back icon, the three password fields and the submit button. tiaozhuan
        // attaches listeners to the back icon and submit button, so this must run first.
        modify_fanhui = findViewById(R.id.iv_modify_fanhui);
        modify_yuanmima = findViewById(R.id.et_modify_yuanmima);
        modify_xinmima = findViewById(R.id.et_modify_xinmima);
        modify_zaicishuru = findViewById(R.id.et_modify_zaicishuru);
        modify_querentijiao = findViewById(R.id.rel_modify_querentijiao);
    }
}
