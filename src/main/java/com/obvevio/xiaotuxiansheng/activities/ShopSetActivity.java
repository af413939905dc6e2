/*
 * Lets the user edit a shop's logo, name, address, opening hours and open or closed status, and
 * posts them to "shop/setInfo". initData fills the form from a serialized "shop" extra and takes
 * its picture URL as filePath. Tapping the logo registers an ON_CROP callback and starts the
 * camera; the cropped image is uploaded to "aliyunoss/appUploadOne", and the returned URL replaces
 * filePath. The address, lat and lng come back from ShopAddressSetActivity through
 * onActivityResult. onSubmitShopSet trims the fields, validates them with isChecked and posts
 * them, and getUShopIndexSuccess shows the server's answer and closes the screen on result code 0.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.ShopCordInfoBody;
import com.obvevio.xiaotuxiansheng.bean.ShopCordInfoBodyResp;
import com.obvevio.xiaotuxiansheng.bean.UpLoadResp;
import com.obvevio.xiaotuxiansheng.delegates.PermissionCheckerDelegate;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IError;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackManager;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackType;
import com.obvevio.xiaotuxiansheng.utils.callback.IGlobalCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.WeakHashMap;

/**
 * Views and helpers used here but not declared in this class (mContext, mActivity, title_bar_name,
 * empty_text_button, getShowEmpty, startCameraWithCheck) are inherited through
 * PermissionCheckerDelegate.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ShopSetActivity extends PermissionCheckerDelegate {
    private ImageView mIvShopLogo;
    private EditText mEtShopName;
    private TextView mTvAdress;
    private RelativeLayout mTvSetAdress;
    private TextView mTvSubmit;
    /**
     * Logo URL sent as "url" and required by isChecked. It is static, so it belongs to the class
     * rather than to one screen and keeps its value after this activity finishes. It is set from
     * the incoming shop's picture or from a successful upload.
     */
    private static String filePath;
    private LinearLayout emptyLayout;
    /**
     * Message that onSubmitShopSet shows when isChecked rejects the name or the address.
     */
    private String error;
    private RadioGroup mRadios;
    /**
     * 1 for open and 0 otherwise, sent as "status". It is set by initData and then by the radio
     * group listener.
     */
    private int status = 0;
    private ShopCordInfoBody shopInfo;
    /**
     * Coordinates arrive as strings from the address picker and are only sent when lng is
     * non-empty.
     */
    private String lat;
    private String lng;
    String shopName, shopAddress;
    private TextView startTime, stopTime;
    private String sTime, cTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_set);
        title_bar_name.setText("店铺设置");
        title_bar_name.setVisibility(View.VISIBLE);
        // findView must run first because both initData and initListener use the views it assigns.
        // initData also runs before the radio listener exists, so its mRadios.check call does not
        // go through that listener on first load.
        findView();
        initData();
        initListener();
    }

    private void initListener() {
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The six setType flags follow the picker library's year, month, day, hour,
                // minute, second order, so only the hour, minute and second columns are shown.
                TimePickerView pickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // Twenty-four-hour text, for example 2:05 pm becomes "14:05:00". The label
                        // text itself is what onSubmitShopSet later sends as business_start.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
                        startTime.setText(sDateFormat.format(date));
                    }
                }).setType(new boolean[]{false, false, false, true, true, true}).build();
                pickerView.show();
            }
        });
        stopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // The same format as the start time, sent as business_end.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
                        stopTime.setText(sDateFormat.format(date));
                    }
                }).setType(new boolean[]{false, false, false, true, true, true}).build();
                timePickerView.show();
            }
        });
        mRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the label of the checked button. Only the text "营业中" gives status 1, and
                // any other label gives 0.
                RadioButton radioButton = mActivity.findViewById(mRadios.getCheckedRadioButtonId());
                CharSequence item = radioButton.getText();
                if (item.equals("营业中")) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
        });
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button hides the empty layout and re-reads the "shop" extra through
                // initData.
                emptyLayout.setVisibility(View.GONE);
                initData();
            }
        });
        mTvSetAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ShopAddressSetActivity.class);
                // Request code 8. onActivityResult matches on the result code 8, not on this
                // request code.
                startActivityForResult(intent, 8);
            }
        });
        mIvShopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is registered before startCameraWithCheck so the cropped image Uri
                // has a receiver. The preview is shown at once, before the upload finishes.
                CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(@Nullable Uri args) {
                        Glide.with(mContext).load(args).into(mIvShopLogo);
                        //将数据存储到自己的服务器
                        RestClient.builder()
                                .url("aliyunoss/appUploadOne")
                                .params("rabitID", Constant.rabitID)
                                .loader(mContext)
                                .file(args.getPath())
                                .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        UpLoadResp upLoadResp = GsonTools.getObjectData(response, UpLoadResp.class);
                                        // Only result code 0 updates filePath. On any other code
                                        // filePath keeps its earlier value, so submitting sends
                                        // the previous URL, or is stopped by isChecked if there
                                        // was none.
                                        if (upLoadResp.getRespHeader().getResultCode() == 0) {
                                            filePath = upLoadResp.getRespBody().getUrl();
                                        }
                                    }
                                })
                                .failure(new IFailure() {
                                    @Override
                                    public void onFailure() {
                                        // A failed upload shows the empty layout, whose retry
                                        // button re-runs initData.
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        getShowEmpty(0);
                                    }
                                })
                                .build()
                                .upload();
                    }
                });
                startCameraWithCheck();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitShopSet();
            }
        });
    }

    //提交请求
    private void onSubmitShopSet() {
        // Name and address are trimmed before isChecked tests them for emptiness, so input made
        // only of spaces counts as empty.
        shopName =
                mEtShopName.getText().toString().trim();
        shopAddress = mTvAdress.getText().toString().trim();
        if (isChecked()) { //数据成立则提交
            // The map holds both the fields from the form and the logo URL from filePath.
            final WeakHashMap<String, Object> map = new WeakHashMap<>();
            map.put("rabitID", Constant.rabitID);
            map.put("url", filePath);
            map.put("shop_name", shopName);
            map.put("address", shopAddress);
            map.put("business_start", startTime.getText().toString());
            map.put("business_end", stopTime.getText().toString());
            map.put("status", status);
            // lat and lng are only added when lng is non-empty, so they are only sent if an
            // address was picked during this session.
            if (!StringUtils.isEmpty(lng)) {
                map.put("lng", lng);
                map.put("lat", lat);
            }
            RestClient.builder()
                    .url("shop/setInfo")
                    .params(map)
                    .loader(mContext)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // Stops the loading indicator before the response is interpreted.
                            LatteLoader.stopLoading();
                            getUShopIndexSuccess(response);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }).error(new IError() {
                @Override
                public void onError(int code, String msg) {
                    System.out.print("");
                }
            }).build().post();
        } else {//不能成功
            // Shows the message that isChecked stored in error.
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    }

    //判读条件是否通过
    private boolean isChecked() {
        // Checks run in the order logo, name, address, and the first failure decides the message.
        // A missing logo shows its own toast here instead of setting error.
        if (filePath == null || filePath.isEmpty()) { //图片数据必不可少
            Toast.makeText(mContext, "请选择您的店铺LOGO", Toast.LENGTH_SHORT).show();
            return false;
        } else if (shopName.isEmpty() || shopName == null) {//名字必不可少
            error = "请输入您的店铺名称";
            return false;
        } else if (shopAddress.isEmpty() || shopAddress == null) {//地址必不可少
            error = "请选择您的店铺地址";
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 is handled. The address text, lat and lng are all read from the
        // returned intent.
        switch (resultCode){
            case 8:
                mTvAdress.setText(data.getStringExtra("address"));
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                break;
        }
    }

    private void getUShopIndexSuccess(String response) {
        // A response containing both "[" and "]" is only shown as the text that
        // GsonTools.getSuccess extracts. It is never parsed as ShopCordInfoBodyResp, so the screen
        // stays open.
        if (response.contains("[") && response.contains("]")) {
            String success = GsonTools.getSuccess(response);
            Toast.makeText(mContext, success, Toast.LENGTH_SHORT).show();
        } else {
            ShopCordInfoBodyResp shopCordInfoBodyResp = GsonTools.getObjectData(response, ShopCordInfoBodyResp.class);
            if (shopCordInfoBodyResp != null) {
                RespHeader respHeader = shopCordInfoBodyResp.getRespHeader();
                // Result code 0 shows "设置成功" and closes the screen. Any other code shows the
                // header's message and leaves the form open for another try.
                if (respHeader.getResultCode() == 0) {
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, respHeader.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void initData() {
        // Without a "shop" extra the form stays blank, status stays 0 and filePath is not set
        // here.
        shopInfo = (ShopCordInfoBody) getIntent().getSerializableExtra("shop");
        if (shopInfo != null) {
            // An empty picture shows the default image and leaves filePath unchanged, so a logo
            // must then be uploaded before submitting.
            if (shopInfo.getShopPic() == null || shopInfo.getShopPic().isEmpty()) {
                mIvShopLogo.setImageResource(R.mipmap.touxiang);
            } else {
                Glide.with(mContext).load(shopInfo.getShopPic()).into(mIvShopLogo);
                filePath = shopInfo.getShopPic();
            }
            if (shopInfo.getShopName() != null && !shopInfo.getShopName().isEmpty()) {
                mEtShopName.setText(shopInfo.getShopName());
            }
            if (shopInfo.getAddress() != null && !shopInfo.getAddress().isEmpty()) {
                mTvAdress.setText(shopInfo.getAddress());
            }
            startTime.setText(shopInfo.getBusiness_start());
            stopTime.setText(shopInfo.getBusiness_end());
            // Only the exact string "1" means open. For example "0", "2" or null give status 0 and
            // check the close button.
            status = "1".equals(shopInfo.getStatus()) ? 1 : 0;
            mRadios.check(status == 1 ? R.id.activity_shop_set_shop_open : R.id.activity_shop_set_shop_close);
        }
    }

    private void findView() {
        // Binds this activity's own views from activity_shop_set. The title bar and the empty-view
        // button come from the superclass.
        mIvShopLogo = findViewById(R.id.activity_shop_set_iv_logo);
        mEtShopName = findViewById(R.id.activity_shop_set_et_name);
        mTvAdress = findViewById(R.id.activity_shop_set_tv_address);
        mTvSetAdress = findViewById(R.id.activity_shop_set_tv_address_set);
        mTvSubmit = findViewById(R.id.activity_shop_set_tv_submit);
        emptyLayout = findViewById(R.id.empty_shop_set_info);
        mRadios = findViewById(R.id.activity_shop_set_shop_start);
        startTime = findViewById(R.id.activity_shop_set_shop_start_time);
        stopTime = findViewById(R.id.activity_shop_set_shop_stop_time);
    }
}
