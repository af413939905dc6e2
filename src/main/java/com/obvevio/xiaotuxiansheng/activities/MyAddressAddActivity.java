/*
 * Lets the user create or edit a delivery address and send it to the server. onCreate picks the
 * mode from the "address" extra. With one, it fills the form and posts to usercenter/updateAddr.
 * Without one, it starts from an empty AddressBody, hides the default toggle and posts to
 * usercenter/insertAddr. The area row opens MyMapAddressActivity, whose result supplies the area
 * text and the lat and lng kept in address. onSubmit copies the form into address, checks it
 * through isChecked and posts it, and getAddAddressSuccess closes the screen when the response
 * header reports code 0.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.AddressBody;
import com.obvevio.xiaotuxiansheng.bean.AddressBodyResp;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;

import java.util.WeakHashMap;

public class MyAddressAddActivity extends BaseFragmentActivity {
    private TextView mTvsubmit;
    private RelativeLayout mLocal;
    /**
     * Endpoint path chosen once in onCreate from the mode; onSubmit posts to it.
     */
    private String url;
    private EditText mEtConsignee,mConsigneeMobile,mAddress,mLat,mLng;
    private TextView mLocalAddress;
    /**
     * Shared by every step: filled from the intent or created empty, given lat and lng by
     * onActivityResult, then overwritten from the form by onSubmit.
     */
    private AddressBody address;

    private RelativeLayout mLaySubmit,mRlDefault;
    private ImageView mIvDe;
    /**
     * Default flag as 0 or 1; the toggle flips it, and onSubmit sends it as the is_default
     * parameter and stores it in address as "0" or "1".
     */
    private int isCheck=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_add);
         address= (AddressBody) getIntent().getSerializableExtra("address");
        findView();
        title_bar_name.setVisibility(View.VISIBLE);

         if(address!=null){
             title_bar_name.setText("编辑地址");
             url="usercenter/updateAddr";
             init();
         }else {
             title_bar_name.setText("新增地址");
             url="usercenter/insertAddr";
            // Only the new mode creates an empty body, so address is non-null once onCreate has
            // run and later steps can set fields on it in either mode.
            address=new AddressBody();
             // With the toggle hidden and init not called, isCheck keeps its initial 0, so a new
             // address is submitted with is_default 0.
             mRlDefault.setVisibility(View.GONE);
         }
        initListener();
    }

    private void init() {
        mEtConsignee.setText(address.getConsignee());
        mConsigneeMobile.setText(address.getConsignee_mobile());
        mAddress.setText(address.getAddress());
        mLocalAddress.setText(address.getLocal_address());
        // An is_default of "1" preselects the toggle; any other value leaves isCheck at 0 and the
        // icon unchanged.
        if( address.is_default.equals("1")){
            isCheck=1;
            Glide.with(mContext).load(R.mipmap.xuanzhong).into(mIvDe);
        }
    }

    private void initListener() {
        mLaySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        mLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mActivity,MyMapAddressActivity.class);
                intent.putExtra("body",address);
                // Request code 8; onActivityResult matches on result code 8, which
                // MyMapAddressActivity sets when its done button is pressed.
                startActivityForResult(intent,8);
            }
        });
        //是否是默认地址
        mRlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isCheck between 0 and 1 and swaps the icon to match, so the icon
                // shows the value onSubmit will send.
                if (isCheck==0){
                    isCheck=1;
                    Glide.with(mContext).load(R.mipmap.xuanzhong).into(mIvDe);
                }else if (isCheck==1){
                    isCheck=0;
                    Glide.with(mContext).load(R.mipmap.weiyuedutubiao).into(mIvDe);
                }
            }
        });
    }

    private void onSubmit() {
            // Form text is trimmed first, so a field holding only spaces counts as empty in
            // isChecked.
            address.setConsignee(mEtConsignee.getText().toString().trim());
            address.setConsignee_mobile(mConsigneeMobile.getText().toString().trim());
            address.setAddress(mAddress.getText().toString().trim());
            address.setLocal_address(mLocalAddress.getText().toString().trim());
            address.setIs_default(String.valueOf(isCheck));

        // On failure isChecked has left its prompt in err, and nothing is posted.
        if (!isChecked(address)) {
            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("rabitID", Constant.rabitID);
        // address_id is added only when address holds one; otherwise the request has no such key.
        if (address.getAddress_id() != null) {
            params.put("address_id", address.getAddress_id());
        }
        params.put("consignee", address.getConsignee());
        params.put("consignee_mobile", address.getConsignee_mobile());
        params.put("address", address.getAddress());
        // lat and lng come from the last map pick; if none was made they are whatever address
        // already held.
        params.put("lat", address.getLat());
        params.put("lng", address.getLng());
        params.put("local_address", address.getLocal_address());
        params.put("is_default", isCheck);

        // getAddAddressSuccess calls LatteLoader.stopLoading only on result code 0.
        RestClient.builder().url(url)
                .params(params).loader(mContext)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        getAddAddressSuccess(response);

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(mContext, "连接失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                    }
                })
                .build()
                .post();
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, leaving its prompt in err;
     * e.g. with both consignee and mobile empty only the consignee prompt is set. The area is
     * checked before the street address.
     */
    private boolean isChecked(AddressBody userInfo) {
        if (userInfo.getConsignee().isEmpty() || userInfo.getConsignee() == null) {
            err = "请输入收货人";
            return false;
        }

        if (userInfo.getConsignee_mobile().isEmpty() || userInfo.getConsignee_mobile() == null) {
            err = "请输入收货人电话";
            return false;
        }
        if (userInfo.getLocal_address().isEmpty() || userInfo.getLocal_address() == null) {
            err = "请输入收货人所在地区";
            return false;
        }

        if (userInfo.getAddress().isEmpty() || userInfo.getAddress() == null) {
            err = "请输入收货人详细地址";
            return false;
        }
        return true;
    }

    private void getAddAddressFailed() {

    }

    private void getAddAddressSuccess(String addressSuccess) {
        Log.i("addressresponse", addressSuccess);
        // A header code of 0 stops the loader, shows a toast and closes the screen; any other code
        // shows the header's message and keeps the form open; a missing header does nothing.
        AddressBodyResp response = new Gson().fromJson(addressSuccess, AddressBodyResp.class);
        RespHeader header = response.getHeaderList();
        if (header != null) {
            if (header.getResultCode() == 0 ) {
                LatteLoader.stopLoading();
                Toast.makeText(mContext, "编辑成功", Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(mContext, header.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void findView() {
        mEtConsignee = findViewById(R.id.fragment_address_add_consignee);
        mConsigneeMobile = findViewById(R.id.fragment_address_add_consignee_mobile);
        mAddress = findViewById(R.id.fragment_address_add_address);
        mLocalAddress = findViewById(R.id.fragment_address_add_city);
        mTvsubmit = findViewById(R.id.tv_fragment_address_add_submit);
        mLocal = findViewById(R.id.fragment_address_add_local);
        mRlDefault= findViewById(R.id.fragment_address_add_lay_default);
        mIvDe= findViewById(R.id.fragment_address_add_is_default);
        mLaySubmit= findViewById(R.id.activity_my_address_rlo_submit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (data==null){
           return;
       }
        if (resultCode==8){
            mLocalAddress.setText(data.getStringExtra("address"));
            address.setLat(data.getStringExtra("lat"));
            address.setLng(data.getStringExtra("lng"));

        }


    }
}
