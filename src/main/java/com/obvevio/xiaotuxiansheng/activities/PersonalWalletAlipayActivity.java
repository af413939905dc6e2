/*
 * Shows the user's bound Alipay account, or a row for adding one, and can unbind the account. The
 * account text comes from the intent's "zfb" extra and decides which of the two layouts is
 * visible. Adding opens PersonalAlipayAccountActivity for a result, and a returned "zfb" extra
 * swaps in the account layout. Deleting posts rabitID to usercenter/removeBind and shows the
 * server's message; a failed request shows the empty layout instead.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

public class PersonalWalletAlipayActivity extends BaseFragmentActivity {
    private RelativeLayout alipay_tianjiazhanghao;
    private LinearLayout mLayout;
    private TextView mTvName;
    private TextView mTvDel;
    private String zfb;
    private String name;
//  支付宝空页面
    private LinearLayout emptyLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_wodezhifubaoyemian);
        // Views are looked up first because tiaozhuan and the visibility switch below use them.
        findby();
        // title_bar_name and empty_text_button are inherited from BaseFragmentActivity.
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的支付宝");
        tiaozhuan();
        zfb = getIntent().getStringExtra("zfb");
        // Null and empty both count as no account, so the add row shows and the account layout
        // hides.
        if (StringUtils.isEmpty(zfb)){
            alipay_tianjiazhanghao.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        }else {

            alipay_tianjiazhanghao.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
            mTvName.setText(zfb);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only under RESULT_CANCELED, which is also what the account screen returns
        // if it finishes without setResult; in that case data is null and the view is left as it
        // was.
        if (resultCode == RESULT_CANCELED) {
            if (data!=null) {
                String zfb = data.getStringExtra("zfb");
                if (zfb!=null)
                {
                    mTvName.setText(zfb);
                    alipay_tianjiazhanghao.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void tiaozhuan() {
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
            }
        });
        alipay_tianjiazhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,PersonalAlipayAccountActivity.class);
                // The request code 0 is not checked when the result comes back.
                startActivityForResult(intent,0);
            }
        });
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeakHashMap<String, Object> params = new WeakHashMap<>();
                // Constant.rabitID is null after signing out in PersonalSet, and in that case null
                // is what gets sent.
                params.put("rabitID",Constant.rabitID);
                params.put("type",1);
                RestClient.builder()
                        .url("usercenter/removeBind")
                        .params(params)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Only the exact message 成功 switches back to the add row. Any
                                // other message is still shown in the toast, and the account
                                // layout stays.
                                String success = GsonTools.getSuccess(response);
                                if (success.equals("成功")){
                                    alipay_tianjiazhanghao.setVisibility(View.VISIBLE);
                                    mLayout.setVisibility(View.GONE);
                                }
                                Toast.makeText(mContext,success,Toast.LENGTH_SHORT).show();
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                // A failed request reveals the empty layout, which the empty
                                // view's button hides again.
                                emptyLayout.setVisibility(View.VISIBLE);
                                getShowEmpty(0);
                            }
                        })
                        .build()
                        .post();
            }
        });

    }

    private void findby() {
        alipay_tianjiazhanghao =findViewById(R.id.rel_alipay_tianjiazhanghao);
        mLayout = findViewById(R.id.qianbao_zfb_layout);
        mTvName = findViewById(R.id.qianbao_zfb_name);
        mTvDel = findViewById(R.id.qianbao_zfb_delete);
        emptyLayout =findViewById(R.id.empty_wodezfb_info);
    }
}
