/*
 * Lets the user type an account on the add-account layout, titled for Alipay, and binds it through
 * a POST to usercenter/bindThirdParties with rabitID, type 1 and the account. When the server
 * message is exactly "成功", the account goes back to the caller in the result intent under "zfb"
 * and the screen finishes. A network failure shows the empty layout, and its button only hides
 * that layout again. The title bar, empty_text_button, mContext and getShowEmpty come from
 * BaseFragmentActivity.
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

public class PersonalAlipayAccountActivity extends BaseFragmentActivity {

    // 账号输入框
    private EditText ed_account_shuruzhanghao;
    // 完成按钮
    private RelativeLayout rel_account_wancheng;
    // 空页面
    private LinearLayout emptyLayout;
    //支付宝账号
    private String zfb;

    /**
     * 初始化布局
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_tianjiazhanghuyemian);
        // findby has to run before tiaozhuan, because the listeners are attached to the fields it
        // fills and would hit null otherwise.
        findby();
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("添加支付宝");
        tiaozhuan();
    }

    /**
     * 页面跳转
     */
    private void tiaozhuan() {
        //空页面点击隐藏
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
            }
        });

        ed_account_shuruzhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rel_account_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "  " gets the "请输入账号"
                // toast and no request is sent.
                zfb = ed_account_shuruzhanghao.getText().toString().trim();
                if (!StringUtils.isEmpty(zfb)) {
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    params.put("type", 1);
                    params.put("account", zfb);
                    // The loader bound to mContext is shown while the request runs. getSuccess
                    // stops it on the success path.
                    RestClient.builder()
                            .url("usercenter/bindThirdParties")
                            .params(params)
                            .loader(mContext)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // Whatever message GsonTools.getSuccess extracts is toasted,
                                    // but only the exact text "成功" continues to getSuccess. Any
                                    // other message leaves the screen open.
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
                                    // On a network failure the empty layout becomes visible and
                                    // the base class's getShowEmpty(0) runs.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    getShowEmpty(0);
                                }
                            })
                            .build()
                            .post();
                }else {
                    Toast.makeText(mContext,"请输入账号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stops the loader, then hands the bound account back by writing it into the launching intent
     * and finishing. The caller receives resultCode RESULT_CANCELED, with the account in the data
     * extras under "zfb".
     */
    private void getSuccess() {
        LatteLoader.stopLoading();
        // The intent that started this activity is reused as the result data, so any extras it
        // already carried are returned together with "zfb".
        Intent intent = getIntent();
        intent.putExtra("zfb", zfb);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 找id
     */
    private void findby() {
        ed_account_shuruzhanghao = findViewById(R.id.ed_add_shuruzhanghao);
        rel_account_wancheng = findViewById(R.id.rel_add_wancheng);
        emptyLayout = findViewById(R.id.empty_zfb_account_info);
    }
}
