/*
 * Second step of a shop application: takes the basic shop info passed in from the previous screen,
 * collects the applicant's name, ID number and phone, and uploads ID-card and licence photos. Each
 * photo view registers an ON_CROP callback and starts the camera; when the cropped image comes
 * back it is shown, uploaded, and the returned URL is stored in the field chosen by an index.
 * Submitting requires the agreement toggle to be on and every text field plus both ID-card URLs to
 * be filled, then posts everything to shop/applyForShop. A success status opens
 * PersonalInfoActivity and closes this screen.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.ShopInfoBody;
import com.obvevio.xiaotuxiansheng.bean.UpLoadResp;
import com.obvevio.xiaotuxiansheng.bean.UrlBody;
import com.obvevio.xiaotuxiansheng.delegates.PermissionCheckerDelegate;
import com.obvevio.xiaotuxiansheng.fragment.HomeFindFragment;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackManager;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackType;
import com.obvevio.xiaotuxiansheng.utils.callback.IGlobalCallback;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ShopApply2Activity extends PermissionCheckerDelegate {

    private EditText mEtName;
    private EditText mEtNum;
    private EditText mEtPhone;
    private RelativeLayout mTvSubmit2;
    private RelativeLayout rlUp;

    /**
     * Read from the "shopinfo" extra in onCreate; onSubmit2 dereferences it, so the launching
     * screen must supply it.
     */
    private ShopInfoBody shopInfo;        //商家基本信息

    /**
     * Holds the URL of the most recent successful upload, whichever slot it went to.
     */
    private String filePath;

    public static ArrayList<String> filePaths;

    /**
     * Message for the first failed check in isChecked, shown by onSubmit2.
     */
    private String err;

    //商家法人身份证
    private ImageView mIvCardFront,mIvCardBack;
    //营业执照
    private ImageView mLicense;

    private TextView tv_apply,cb_apply ;
    /**
     * idCardUrl1, idCardUrl2 and license stay null until the matching upload succeeds; the two
     * ID-card URLs are required to submit, the licence is optional.
     */
    private String idCardUrl1;
    private String idCardUrl2;
    private String license;
    /**
     * True while the agreement is accepted; setSubButtonBg flips it and restyles the submit button
     * and toggle to match.
     */
    private boolean isSelected;
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {

        super.onCreate ( savedInstanceState );
        setContentView(R.layout.activity_shop_apply2);
        tag=1;
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("商家入驻");
        shopInfo = (ShopInfoBody) getIntent().getSerializableExtra("shopinfo");
        findView();

        initListener();
        //setSubButtonBg 切换后默认同意
        isSelected =false;
        // Starting from false, this call flips isSelected to true, so the agreement starts
        // accepted and the submit button shows its active background.
        setSubButtonBg();

        // Lets the text view handle touches on clickable spans; the span added below only changes
        // colour.
        tv_apply.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder text = new SpannableStringBuilder(
                getResources().getString(R.string.activity_apply));
        // Colours characters 6 to 15 of the agreement string green; the end index 16 is exclusive,
        // and the string must be at least 16 characters long or setSpan throws.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),6,16,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_apply.setText(text);



    }

    //点击事件
    private void initListener() {
        //返回
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                finish();
            }
        });

        //提交
        mTvSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                onSubmit2();
            }
        });

        mIvCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // Registered before startCameraWithCheck so the callback is in place when the
                // cropped image is delivered.
                CallbackManager.getInstance()
                        .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                            @Override
                            public void executeCallback(@Nullable Uri args) {
                                Glide.with(mContext).load(args).into(mIvCardFront);
                                // The Uri's local path is the file uploaded; index 0 stores the
                                // resulting URL in idCardUrl1.
                                upLoadImg(args.getPath(),0);
                            }
                        });
                startCameraWithCheck();
            }
        });

        mIvCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                CallbackManager.getInstance()
                        .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                            @Override
                            public void executeCallback(@Nullable Uri args) {
                                Glide.with(mContext).load(args).into(mIvCardBack);
                                // Index 1 stores the uploaded URL in idCardUrl2.
                                upLoadImg(args.getPath(),1);
                            }
                        });
                startCameraWithCheck();
        }
    });

        mLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                CallbackManager.getInstance()
                        .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                            @Override
                            public void executeCallback(@Nullable Uri args) {
                                Glide.with(mContext).load(args).into(mLicense);
                                // Index 2 stores the URL in license, which submission treats as
                                // optional.
                                upLoadImg(args.getPath(),2);
                            }
                        });
                startCameraWithCheck();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                //协议
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://mobile.shop.example/mobile/home/index/shopagree");
                bundle.putString("title", "小兔鲜生商户入驻协议");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mActivity, HomeFindFragment.class);
                startActivity(intent);
            }
        });

        cb_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // Each tap toggles acceptance and the matching backgrounds.
                setSubButtonBg();
            }
        });


    }

    //提交
    private void onSubmit2() {
        //判断商家申请协议
        if (!isSelected){
            Toast.makeText(mContext, "请选择商户入住协议", Toast.LENGTH_SHORT).show();
        }else {
            // Values are trimmed first, so input of only spaces counts as empty in isChecked.
            final String username =mEtName.getText().toString().trim();
            final String numId =mEtNum.getText().toString().trim();
            final String phone =mEtPhone.getText().toString().trim();
            // Also requires both ID-card uploads to have returned, so submitting right after
            // picking a photo fails until its upload completes.
            if (isChecked(username,numId,phone)){
                // Keys are string literals, which stay strongly referenced, so the WeakHashMap
                // does not drop entries while the request is built.
                WeakHashMap<String,Object> map = new WeakHashMap<>();
                map.put("rabitID", Constant.rabitID);
                //基本信息
                map.put("shop_name",shopInfo.getShop_name());
                map.put("shop_address",shopInfo.getShop_address());
                map.put("lng",shopInfo.getLng());
                map.put("lat",shopInfo.getLat());
                map.put("category_name",shopInfo.getCategory_name());
                map.put("category_id",shopInfo.getCategory_id());
                //商家信息
                map.put("user_name",username);
                map.put("id_card",numId);
                map.put("shop_phone",phone);
                map.put("id_card_url1",idCardUrl1);
                map.put("id_card_url2",idCardUrl2);
                // The licence key is left out entirely when no licence image was uploaded.
                if (!StringUtils.isEmpty(license)){
                    //营业执照
                    map.put("license",license);
                }
                // Posts the form; the response body goes to getShopApplySuccess, while a network
                // failure only shows a toast and leaves the form filled for another try.
                RestClient.builder()
                        .url("shop/applyForShop")
                        .params(map)
                        .loader (mContext)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess ( String response ) {
                              getShopApplySuccess(response);
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure () {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();

            }else {
                Toast.makeText(mContext,err, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void getShopApplySuccess ( String response ) {
        // Only a status of exactly "成功" counts as success; any other value shows the generic
        // failure toast and keeps the screen open.
        String  status =GsonTools.getSuccess(response);
        if (status.equals("成功")){
            Toast.makeText(mContext, "提交成功，请等待审核完成", Toast.LENGTH_SHORT).show();
            // PersonalInfoActivity is started before finish so the user lands there instead of
            // going back to the first application step.
            Intent intent =new Intent(mActivity,PersonalInfoActivity.class);
            startActivity(intent);
            finish();
        }else {
            Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }
    //判断是否可以提交
    private boolean isChecked(String username,String numId,String phone ) {
        // Checks run in order and stop at the first failure, so err names only the first missing
        // item; the licence is never checked here.
        if (username==null||username.isEmpty()){
            err="请输入姓名";
            return false;
        }else if (numId==null||numId.isEmpty()){
            err="请输入身份证号";
            return false;
        }else if (phone==null||phone.isEmpty()){
            err="请输入电话号码";
            return false;
        }else if (idCardUrl1==null||idCardUrl1.isEmpty()){
            err="请选择正面照";
            return false;
        }else if (idCardUrl2==null||idCardUrl2.isEmpty()){
            err="请选择背面照";
            return false;
        }else {
            return true;
        }


    }

    private void findView() {

        // Must run after setContentView and before initListener, which attaches listeners to these
        // views.
        mEtName = findViewById(R.id.activity_shop_apply_name);  //名字
        mEtNum = findViewById(R.id.activity_shop_apply_num);    //身份证号
        mEtPhone = findViewById(R.id.activity_shop_apply_phone);    //电话
        rlUp = findViewById ( R.id.activity_shop_apply_up );
        mTvSubmit2 = findViewById(R.id.activity_shop_apply_submit2);
        mIvCardFront = findViewById(R.id.activity_shop_apply_card1);
        mIvCardBack = findViewById(R.id.activity_shop_apply_card2);
        mLicense = findViewById(R.id.activity_shop_apply_license);
        cb_apply=findViewById(R.id.cb_apply);
        tv_apply=findViewById(R.id.tv_apply);
    }

    /**
     * 上传图片
     */
    private void upLoadImg(final String url, final int index) {
        // Uploads one file with the user's rabitID; on result code 0 the returned URL goes to the
        // slot chosen by index (0 front ID card, 1 back ID card, 2 licence). Any other code
        // changes nothing, so an empty ID-card slot keeps isChecked blocking submission.
        RestClient.builder()
                .url("aliyunoss/appUploadOne")
                .params("rabitID", Constant.rabitID)
                .loader(mContext)
                .file(url)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UpLoadResp uploadResp = GsonTools.getObjectData(response, UpLoadResp.class);
                        if (0 == uploadResp.getRespHeader().getResultCode()) {
                            UrlBody urlBody =uploadResp.getRespBody();
                            switch (index){
                                case 0:
                                    //阿里云中图片地址
                                   idCardUrl1 = urlBody.getUrl();
                                    break;
                                case 1:
                                    //阿里云中图片地址
                                    idCardUrl2 = urlBody.getUrl();
                                    break;
                                case 2:
                                    //营业执照
                                    license = urlBody.getUrl();
                                    break;
                            }


                            // Updated on every successful upload, whatever the index.
                            filePath = urlBody.getUrl();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Toast.makeText(mContext,"网路连接失败！",Toast.LENGTH_SHORT).show();
            }
        }).build().upload();
    }

    /**
     * Accepted shows button_bg_submit and protocol_elected; not accepted shows button_bg_cancel
     * and protocol_gain.
     */
    private void setSubButtonBg(){
        if (isSelected){
            isSelected=false;
            mTvSubmit2.setBackgroundResource(R.mipmap.button_bg_cancel);
            cb_apply.setBackgroundResource(R.mipmap.protocol_gain);
        }else {
            isSelected=true;
            mTvSubmit2.setBackgroundResource(R.mipmap.button_bg_submit);
            cb_apply.setBackgroundResource(R.mipmap.protocol_elected);
        }
    }
}
