package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;

/**
 * Edits four goods-description fields, optionally prefilled from a JSON extra, and returns them as
 * separate extras.
 */
public class ShopGoodsDescActivity extends BaseFragmentActivity {

    @BindView(R.id.activity_shop_goods_desc_guige)
    EditText mEtGG;
    @BindView(R.id.activity_shop_goods_desc_zhongliang)
    EditText mEtZL;
    @BindView(R.id.activity_shop_goods_desc_bzqi)
    EditText mEtBZQ;
    @BindView(R.id.activity_shop_goods_desc_ccff)
    EditText mEtCCFF;

    private String descJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_desc);

        ButterKnife.bind(this);

        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_text.setText("完成");

        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("宝贝描述");
        descJson=getIntent().getStringExtra("descJson");

        if(!StringUtils.isEmpty(descJson))
        {
            // The JSON key "format" fills mEtZL and "freight" fills mEtGG.
            JSONObject jsonObject=JSON.parseObject(descJson);
            mEtZL.setText(jsonObject.getString("format"));
            mEtGG.setText(jsonObject.getString("freight"));
            mEtBZQ.setText(jsonObject.getString("expire"));
            mEtCCFF.setText(jsonObject.getString("desc"));

        }
        initListener();

    }

    private void initListener()
    {
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String zl=mEtZL.getText().toString().trim();
                String gg=mEtGG.getText().toString().trim();
                String bzqi= mEtBZQ.getText().toString().trim();
                String ccff=mEtCCFF.getText().toString().trim();
                if(isChecked(zl,gg,bzqi,ccff))
                {
                    Intent intent=new Intent();
                    // The caller reads these extra keys, not the JSON keys used for prefill.
                    intent.putExtra("zl",zl);
                    intent.putExtra("gg",gg);
                    intent.putExtra("bzq",bzqi);
                    intent.putExtra("ccff",ccff);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // err holds the message from the first check that failed in isChecked.
                    Toast.makeText(mContext,err,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks run in the order gg, zl, bzq, ccff, and the first empty one stops the run, so only
     * one message shows. The values arrive trimmed, so whitespace-only input counts as empty.
     */
    private boolean isChecked(String zl,String gg,String bzq,String ccff)
    {

        if(gg == null || gg.isEmpty())
        {
            err="请输入规格";
            return false;
        }

        if(zl == null || zl.isEmpty())
        {
            err="请输入重量";
            return false;
        }

        if(bzq == null || bzq.isEmpty())
        {
            err="请输入保质期";
            return false;
        }

        if(ccff == null || ccff.isEmpty())
        {
            err="请输入存储方法";
            return false;
        }
        return true;
    }
}
