/*
 * Lets the user enter a WeChat account and bind it. Tapping the finish control trims the input and
 * posts rabitID, type 2 and the account to usercenter/bindThirdParties. Only the server message
 * "成功" returns the account to the caller and closes the screen. Empty input shows a prompt
 * instead. A network failure shows the empty layout, whose button only hides it again.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

/**
 * 描述： 添加微信
 */

public class PersonalMikroAccountActivity extends BaseFragmentActivity {

    private EditText account_shuruzhanghao;
    private RelativeLayout account_wancheng;
    private LinearLayout emptyLayout;
    /**
     * Trimmed input captured at tap time. getSuccess sends this same value back to the caller.
     */
    private String wx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_tianjiaweixinyemian);
        findby();
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("添加微信");
        tiaozhuan();

    }

    private void tiaozhuan() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; it does not resend the binding request.
                emptyLayout.setVisibility(View.GONE);
            }
        });
        account_shuruzhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        account_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx = account_shuruzhanghao.getText().toString().trim();
                if (!StringUtils.isEmpty(wx)) {
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    // type 2 is the account kind this screen sends with the binding request.
                    params.put("type", 2);
                    params.put("account", account_shuruzhanghao.getText().toString().trim());
                    RestClient.builder()
                            .url("usercenter/bindThirdParties")
                            .params(params)
                            .loader(mContext)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // The server message is always shown as a toast, but only an
                                    // exact "成功" closes the screen.
                                    String success = GsonTools.getSuccess(response);
                                    Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
                                    if (success.equals("成功")) {
                                        getSuccess();
                                    }
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    getShowEmpty(0);
                                }
                            })
                            .build()
                            .post();
                } else {
                    Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void getSuccess() {
        // Stops the loading indicator before the activity finishes.
        LatteLoader.stopLoading();
        // Reuses the launching intent as result data, adding the bound account under "wx".
        Intent intent =getIntent();
        intent.putExtra("wx", wx);
        // The result is reported as RESULT_CANCELED even on success, so callers must check for
        // that code to pick up the "wx" extra.
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    private void findby(){
        account_shuruzhanghao = findViewById(R.id.ed_account_shuruzhanghao);
        account_wancheng = findViewById(R.id.rel_account_wancheng);
        emptyLayout = findViewById(R.id.empty_tianjiewx_info);
    }
}
