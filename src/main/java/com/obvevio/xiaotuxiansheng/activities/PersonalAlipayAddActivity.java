/*
 * Shows the add-account layout and, when the finish button is tapped, opens
 * PersonalWalletAlipayActivity on top of this screen.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvevio.xiaotuxiansheng.R;

public class PersonalAlipayAddActivity extends BaseFragmentActivity {

    // 账号输入框
    private EditText add_shuruzhanghao;
    // 完成按钮
    private RelativeLayout add_wancheng;


    /**
     * 初始化布局
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_tianjiazhanghuyemian);
        // The lookups in findby must come first, since tiaozhuan attaches its listener to
        // add_wancheng.
        findby();
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        add_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so pressing back from the wallet screen returns
                // here.
                Intent intent  = new Intent(mActivity,PersonalWalletAlipayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 找id
     */
    private void findby() {
        add_shuruzhanghao = findViewById(R.id.ed_add_shuruzhanghao);
        add_wancheng = findViewById(R.id.rel_add_wancheng);
    }



}
