/*
 * Edits four text fields describing a product and returns them to the caller. A JSON string passed
 * in as "descJson" pre-fills the fields when it is non-empty. Pressing 完成 trims all four values
 * and validates them with isChecked. If all are present they are returned under the keys zl, gg,
 * bzq and ccff with RESULT_OK; otherwise the first missing field's message is shown as a toast.
 */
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

public class ShopGoodsDescActivity extends BaseFragmentActivity {

    @BindView(R.id.activity_shop_goods_desc_guige)
    EditText mEtSpec;
    @BindView(R.id.activity_shop_goods_desc_zhongliang)
    EditText mEtWeight;
    @BindView(R.id.activity_shop_goods_desc_bzqi)
    EditText mEtShelfLife;
    @BindView(R.id.activity_shop_goods_desc_ccff)
    EditText mEtStorage;

    /**
     * Pre-fill JSON from the launching intent. It may be null, and in that case the fields start
     * blank.
     */
    private String descJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_desc);

        // Binding must follow setContentView so that the four annotated views exist in the layout.
        ButterKnife.bind(this);

        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_text.setText("完成");

        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("宝贝描述");
        descJson=getIntent().getStringExtra("descJson");

        if(!StringUtils.isEmpty(descJson))
        {
            // The JSON key "format" fills mEtWeight and "freight" fills mEtSpec.
            JSONObject jsonObject=JSON.parseObject(descJson);
            mEtWeight.setText(jsonObject.getString("format"));
            mEtSpec.setText(jsonObject.getString("freight"));
            // The remaining keys map directly: "expire" fills shelf life and "desc" fills storage.
            mEtShelfLife.setText(jsonObject.getString("expire"));
            mEtStorage.setText(jsonObject.getString("desc"));

        }
        initListener();

    }

    private void initListener()
    {
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The values are read and trimmed at click time, so they reflect the user's latest
                // edits.
                String weight=mEtWeight.getText().toString().trim();
                String spec=mEtSpec.getText().toString().trim();
                String shelfLife= mEtShelfLife.getText().toString().trim();
                String storage=mEtStorage.getText().toString().trim();
                if(isChecked(weight,spec,shelfLife,storage))
                {
                    Intent intent=new Intent();
                    // The caller must read these short keys; they differ from the JSON keys used
                    // for pre-filling.
                    intent.putExtra("zl",weight);
                    intent.putExtra("gg",spec);
                    intent.putExtra("bzq",shelfLife);
                    intent.putExtra("ccff",storage);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // err holds the message that the failing check in isChecked has just set.
                    Toast.makeText(mContext,err,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks run in the order spec, weight, shelfLife, storage; the first empty one stops, so only
     * one message shows. The values arrive trimmed, so whitespace-only input counts as empty.
     */
    private boolean isChecked(String weight,String spec,String shelfLife,String storage)
    {

        if(spec == null || spec.isEmpty())
        {
            err="请输入规格";
            return false;
        }

        if(weight == null || weight.isEmpty())
        {
            err="请输入重量";
            return false;
        }

        if(shelfLife == null || shelfLife.isEmpty())
        {
            err="请输入保质期";
            return false;
        }

        if(storage == null || storage.isEmpty())
        {
            err="请输入存储方法";
            return false;
        }
        return true;
    }
}
