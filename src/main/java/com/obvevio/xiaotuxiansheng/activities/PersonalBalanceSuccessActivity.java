/*
 * Result page after a top-up. The back icon finishes it, and the finish button opens
 * PersonalWalletBalanceActivity. findby must fill fanhui and wancheng before tiaozhuan attaches
 * their listeners.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalBalanceSuccessActivity extends BaseFragmentActivity {

    private ImageView fanhui;
    private RelativeLayout wancheng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_chongzhijieguoyemian);
        findby();
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this page and returns to the previous one on the stack.
                finish();
            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new balance screen on top without finishing this one or clearing the
                // stack, so back from it returns to this result page.
                Intent intent = new Intent(mActivity,PersonalWalletBalanceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 找id
     */
    private void findby() {
        fanhui = findViewById(R.id.iv_fanhui);
        wancheng = findViewById(R.id.rel_wancheng);
    }


}
