/*
 * Forgot-password screen for the wallet password, with phone and verification-code inputs. The
 * back icon finishes it, and the confirm button opens PersonalEinResetActivity. findby looks up
 * all five views by id, and tiaozhuan relies on the back and confirm views among them being filled
 * first.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalEinForgetActivity extends BaseFragmentActivity {

    private ImageView forget_fanhui;// 返回
    private EditText forget_dianhua, forget_yanzhengma;// 输入手机/验证码
    private RelativeLayout forget_fasongjishi, forget_dianjiqueding;// 发送计时/点击确定

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_wangjimima);
        findby();
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        forget_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one that opened it.
                finish();
            }
        });

        forget_dianjiqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定 跳转到重新设置密码页面
                Intent intent = new Intent(mActivity,PersonalEinResetActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the views in the inflated layout. It must run after setContentView, or findViewById
     * returns null.
     */
    private void findby() {
        forget_fanhui = findViewById(R.id.iv_forget_fanhui);
        forget_dianhua = findViewById(R.id.et_forget_dianhua);
        forget_yanzhengma = findViewById(R.id.et_forget_yanzhengma);
        forget_fasongjishi = findViewById(R.id.rel_forget_fasongjishi);
        forget_dianjiqueding = findViewById(R.id.rel_forget_dianjiqueding);
    }

}
