/*
 * Shows the WeChat account bound to the user, or an add-account row when none is bound. The
 * account name arrives as the "wx" Intent extra; the add row opens PersonalMikroAccountActivity
 * for a result, and onActivityResult shows the name that comes back. Delete posts to
 * "usercenter/removeBind" and, on a "成功" message, switches back to the add row; a network failure
 * shows an empty-state layout that its button hides again. Each path that shows mLayout or
 * mikro_tianjiazhanghu hides the other, so only one of the two is visible at a time.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

/**
 * 我的微信
 */

public class PersonalWalletMikroActivity extends BaseFragmentActivity {
    private LinearLayout emptyLayout;
    private LinearLayout mLayout;
    private RelativeLayout mikro_tianjiazhanghu;//添加账户
    private TextView mTvName;
    private TextView mTvDel;
    /**
     * Holds the name from the launching Intent only; onActivityResult uses a local of the same
     * name, so this field keeps the start-up value.
     */
    private String wx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_qianbao_wodeweixinyemian);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的微信");
        findby();

        Intent intent = getIntent();
        wx = intent.getStringExtra("wx");
        // StringUtils.isEmpty treats null and "" alike, so a missing extra shows the add row.
        if (!StringUtils.isEmpty(wx)) {
            mikro_tianjiazhanghu.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
            mTvName.setText(wx);
        } else {
            mLayout.setVisibility(View.GONE);
            mikro_tianjiazhanghu.setVisibility(View.VISIBLE);
        }

        tiaozhuan();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_CANCELED with a non-null Intent that holds a "wx" extra, for any
        // request code; any other outcome leaves the layouts unchanged.
        if (resultCode == RESULT_CANCELED) {
            if (data != null) {
                String wx = data.getStringExtra("wx");
                if (wx != null) {
                    mTvName.setText(wx);
                    mikro_tianjiazhanghu.setVisibility(View.GONE);
                    mLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void tiaozhuan() {
        // This button belongs to the empty-state view; tapping it only hides emptyLayout and sends
        // no request.
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
            }
        });
        //添加账户
        mikro_tianjiazhanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, PersonalMikroAccountActivity.class);
                // Request code 0; onActivityResult does not check it.
                startActivityForResult(intent, 0);
            }
        });
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends only the user id and the fixed type 2; no account name is included.
                WeakHashMap<String, Object> mMap = new WeakHashMap<>();
                mMap.put("rabitID", Constant.rabitID);
                mMap.put("type", 2);
                RestClient
                        .builder()
                        .url("usercenter/removeBind")
                        .params(mMap)
                        .loader(mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                String success = GsonTools.getSuccess(response);
                                // Only the exact message "成功" switches to the add row; any other
                                // message leaves the bound account shown with no feedback.
                                if (success.equals("成功")) {
                                    mikro_tianjiazhanghu.setVisibility(View.VISIBLE);
                                    mLayout.setVisibility(View.GONE);
                                }
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                // On network failure the empty-state layout is shown and
                                // getShowEmpty(0) is called; the account layouts are left as they
                                // were.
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
        // findby must run before the Intent check in onCreate, which sets visibility on these
        // views.
        mikro_tianjiazhanghu = findViewById(R.id.rel_mikro_tianjiazhanghu);//添加账户
        mLayout = findViewById(R.id.qianbao_wx_layout);
        mTvName = findViewById(R.id.qianbao_wx_name);
        mTvDel = findViewById(R.id.qianbao_wx_delete);
        emptyLayout = findViewById(R.id.empty_wodewx_info);
    }

}
