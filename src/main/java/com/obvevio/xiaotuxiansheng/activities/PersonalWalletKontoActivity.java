/*
 * Balance screen that inflates its layout, looks up a back icon and a details row, and wires their
 * clicks in initListener. The views are looked up in onCreate before initListener runs, so the
 * listeners are attached to views that already exist.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalWalletKontoActivity extends BaseFragmentActivity {
    private ImageView iv_wallet_fanhui; //返回
    private LinearLayout lin_konto_yuemingxi; //余额明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_yuemingxiyemian);
        iv_wallet_fanhui = findViewById(R.id.iv_wallet_fanhui);
        lin_konto_yuemingxi = findViewById(R.id.lin_konto_yuemingxi);
        initListener();
    }

    private void initListener() {
        // The back icon finishes the activity directly without calling setResult, so a caller gets
        // Android's default result.
        iv_wallet_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                PersonalWalletKontoActivity.this.finish();
            }
        });
        lin_konto_yuemingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额明细
            }
        });

    }
}
