/*
 * Shows the wallet bill-list layout. onCreate inflates it, findby looks up its views, and
 * tiaozhuan then attaches click handlers, where the back image closes the screen.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalKontoBillActivity extends BaseFragmentActivity {

    private ImageView wallet_fanhui;
    private LinearLayout bill_zhangdanxiangqing;
    private ImageView bill_shijianxuanze;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_mingxiliebiaoyemian);
        // Must come before tiaozhuan, because the listeners are set on the views found here.
        findby();
        tiaozhuan();

    }

    private void tiaozhuan() {
        wallet_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bill_shijianxuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void findby() {
        wallet_fanhui = findViewById(R.id.iv_bill_fanhui);
        bill_zhangdanxiangqing = findViewById(R.id.lin_bill_zhangdanxiangqing);
        bill_shijianxuanze = findViewById(R.id.iv_bill_shijianxuanze);

    }
}
