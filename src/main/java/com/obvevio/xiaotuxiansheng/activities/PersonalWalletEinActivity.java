/*
 * Payment settings screen with two rows: one opens PersonalEinModifyActivity to change the payment
 * password, the other opens PersonalPwdSetActivity for a forgotten one. findby must run before the
 * listeners are set, because they are attached to the views it looks up.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.PersonalPwdSetActivity;
import com.obvevio.xiaotuxiansheng.R;

/**
 * 支付设置
 */

public class PersonalWalletEinActivity extends BaseFragmentActivity {
    private RelativeLayout ein_xiugaimima, ein_wangjimima;//修改密码;忘记密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_zhifushezhiyemian);
        findby();

        ein_xiugaimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改密码
                Intent intent=new Intent(mActivity,PersonalEinModifyActivity.class);
                // Started with startActivity, so no result comes back to this screen.
                startActivity(intent);

            }
        });
        ein_wangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                Intent intent=new Intent(mActivity,PersonalPwdSetActivity.class);
                startActivity(intent);
            }
        });

    }
    private void findby() {
        ein_xiugaimima = findViewById(R.id.rel_ein_xiugaimima);//修改密码
        ein_wangjimima = findViewById(R.id.rel_ein_wangjimima);//忘记密码

    }


}
