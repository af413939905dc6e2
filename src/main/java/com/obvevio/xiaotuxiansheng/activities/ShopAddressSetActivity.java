/*
 * Collects a shop address in two parts: a region with coordinates picked on a map screen, and a
 * detail line typed by the user. Tapping the address row starts MyMapAddressActivity with request
 * code 8. When a result with code 8 comes back, onActivityResult stores lat and lng and shows the
 * returned address. Tapping the title-bar text checks that both parts are filled, returns them to
 * the caller with result code 8, and finishes.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.obvevio.xiaotuxiansheng.R;

public class ShopAddressSetActivity extends BaseFragmentActivity {

    @BindView(R.id.activity_shop_address_layout)
    RelativeLayout mLyLay;

    @BindView(R.id.activity_shop_adress_locat)
    TextView mTvLocat;

    @BindView(R.id.activity_shop_adress_set)
    EditText mEtAddress;

    /**
     * lat and lng are null until a map result arrives and are passed back as they stand.
     */
    private String address;
    private String lat;
    private String lng;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView(R.layout.activity_shop_address_set);
        // Binding must follow setContentView, since the binding searches the window's decor view
        // for the three ids.
        ButterKnife.bind(this);
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_text.setVisibility(View.VISIBLE);
        title_bar_name.setText("添加地址");
        title_bar_text.setText("完成");
        initListener();
    }

    private void initListener() {
        //输入地址
        mLyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                Intent intent = new Intent(mActivity,MyMapAddressActivity.class);
                startActivityForResult(intent,8);
            }
        });

        //完成
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                String region = mTvLocat.getText().toString().trim();
                String detail = mEtAddress.getText().toString().trim();
                if (StringUtils.isEmpty(region)){
                    Toast.makeText(mContext, "请选择所在地区", Toast.LENGTH_SHORT).show();
                }else if (StringUtils.isEmpty(detail)){
                        Toast.makeText(mContext, "请选择所在详细地址", Toast.LENGTH_SHORT).show();

                    }else {

                    // Both parts were trimmed, so exactly one space separates them: region "A" and
                    // detail "12 B" give "A 12 B".
                    address = region + " " + detail;
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    intent.putExtra("lat",lat);
                    intent.putExtra("lng",lng);
                    // The caller must test for result code 8, not RESULT_OK, to read these extras.
                    setResult ( 8, intent );//回传
                    finish ();

                }
            }
        });
    }

//    接收地址
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult ( requestCode, resultCode, data );
        // Only the result code is tested, not requestCode, and data is read without a null check,
        // so a screen returning code 8 must supply an Intent.
        if (resultCode == 8) {
            String add = data.getStringExtra("address");
            lat=data.getStringExtra("lat");
            lng=data.getStringExtra("lng");
            mTvLocat.setText(add);
        }
    }

    //    地址选择
    private void SearchBDLoction( int requestCode ){
        // Passes the request code both as the request and as an extra; its result reaches
        // onActivityResult above and is used only if the result code is 8.
        Intent intent = new Intent();
        intent.putExtra("requestCode",requestCode);
        intent.setClass(mContext, BDLocation_POI.class);
        startActivityForResult(intent, requestCode);
    }




}
