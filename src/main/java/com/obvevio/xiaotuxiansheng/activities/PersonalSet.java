/*
 * Settings screen that shows the cache size, clears the cache after a confirm dialog, opens the
 * about page and signs the user out after confirmation. title_bar_name, title_bar_back, mActivity
 * and mContext are inherited from BaseFragmentActivity. The title back arrow, the system back key
 * and signing out all start PersonalInfoActivity and finish this screen rather than just
 * returning.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.utils.CleanMessageUtil;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.DialogUtiles;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;

public class PersonalSet extends BaseFragmentActivity {
    @BindView(R.id.personal_set_clear)
    RelativeLayout rClear;
    @BindView(R.id.personal_set_me)
    RelativeLayout rMe;
    @BindView(R.id.personal_set_exit)
    TextView mTvExit;
    @BindView(R.id.activity_personal_set_info)
    TextView mTvInfo;
    private String clean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_set);
        // Must run before cache and initListener, which use the bound fields.
        ButterKnife.bind(this);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的设置");
        cache();
        initListener();
    }

    private void initListener() {
        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,PersonalInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        rClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the two listeners passed, the first does nothing and the second clears the
                // cache.
                DialogUtiles.CustomDialog(mContext, "确认清除缓存吗？", "确定",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                    }
                },new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        cleanCache();
                    }
                });
            }
        });
        rMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,AboutMeActivity.class);
                startActivity(intent);
            }
        });
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one listener is passed here. It deletes the stored preferences and resets
                // the shared rabitID, which other screens such as the wallet send with their
                // requests.
                DialogUtiles.CustomDialog(mContext, "您确认退出吗", "确认",new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        SharePreUtil.deleteShare(mContext);
                        Constant.rabitID = null;
                        Intent intent = new Intent(mActivity,PersonalInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    private void cache() {
        try {
            // If measuring throws, clean keeps its previous value, which is null on the first
            // call, and the TextView then shows empty text.
            clean = CleanMessageUtil.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvInfo.setText(clean);
    }
    public  void cleanCache(){

        CleanMessageUtil.clearAllCache(mContext);
        // The label is set to a fixed 0KB instead of measuring again after clearing.
        clean = "0KB";
        mTvInfo.setText(clean);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        startActivity(intent);
        finish();
    }
}
