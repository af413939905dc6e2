/*
 * Shows the choice of top-up method. The back icon closes the screen, one row opens
 * PersonalWalletMikroActivity and the other opens PersonalWalletAlipayActivity. findby fills the
 * three view fields that tiaozhuan then attaches listeners to, so it must run first.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalBalanceModeActivity extends BaseFragmentActivity {

    private ImageView mode_fanhui;
    private RelativeLayout mode_weixin, mode_zhfubao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_chongzhifangshiyemian);
        findby();
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        mode_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Finishing returns to whichever screen launched this one.
            finish();
            }
        });

        mode_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new instance without finishing this screen, so back returns to
                // the method choice.
                Intent intent = new Intent(mActivity,PersonalWalletMikroActivity.class);
                startActivity(intent);
            }
        });

        mode_zhfubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the other row: a new screen is started on top, and this one
                // stays on the back stack.
                Intent intent = new Intent(mActivity,PersonalWalletAlipayActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 找id
     */
    private void findby() {
        mode_fanhui = findViewById(R.id.iv_mode_fanhui);
        mode_weixin = findViewById(R.id.rel_mode_weixin);
        mode_zhfubao = findViewById(R.id.rel_mode_zhfubao);
    }


}
