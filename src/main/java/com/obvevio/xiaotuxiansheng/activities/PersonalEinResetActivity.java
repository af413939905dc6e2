/*
 * Password reset screen with new-password and repeat fields. The back icon finishes it, and the
 * submit button opens PersonalWalletEinActivity. findby fills the four view fields that tiaozhuan
 * uses, so onCreate calls it first.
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

public class PersonalEinResetActivity extends BaseFragmentActivity {

    private ImageView reset_fanhui;
    private EditText reset_xinmima;
    private EditText reset_chongxinshuru;
    private RelativeLayout reset_querentijiao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_chongzhimima);
        findby();
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        reset_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen on the back stack.
                finish();
            }
        });

        reset_querentijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new wallet screen is started on top without finishing this one, so the screens
                // that led here stay on the back stack.
                Intent intent = new Intent(mActivity,PersonalWalletEinActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 找id
     */
    private void findby() {
        // Looks up the back icon, the two password fields and the submit button in the layout set
        // by setContentView.
        reset_fanhui = findViewById(R.id.iv_reset_fanhui);
        reset_xinmima = findViewById(R.id.et_reset_xinmima);
        reset_chongxinshuru = findViewById(R.id.et_reset_chongxinshuru);
        reset_querentijiao = findViewById(R.id.rel_reset_querentijiao);
    }
}
