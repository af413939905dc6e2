/*
 * Shows and edits the signed-in user's profile (nickname, sex and avatar), starting from a
 * PersonalInfo passed in the "user" intent extra. onCreate must call findView before initView and
 * initListener, because both read the view fields that findView assigns. Nickname and sex changes
 * come back from the two dialog fragments through the onSubmit overloads. Each overload posts one
 * request and updates its label only when the reply's result code is 0. An avatar change registers
 * an ON_CROP callback and starts the camera or picker, then uploads the cropped file and posts the
 * returned URL as the new avatar in a second request. Failed nickname, sex and user-center
 * requests show the empty layout, whose retry button re-runs only the user-center request.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.BeanResp;
import com.obvevio.xiaotuxiansheng.bean.PersonalInfo;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.UpLoadResp;
import com.obvevio.xiaotuxiansheng.bean.UrlBody;
import com.obvevio.xiaotuxiansheng.delegates.PermissionCheckerDelegate;
import com.obvevio.xiaotuxiansheng.dialog.EditNameDialogFragment;
import com.obvevio.xiaotuxiansheng.dialog.LatteLoader;
import com.obvevio.xiaotuxiansheng.dialog.SexDialogFragment;
import com.obvevio.xiaotuxiansheng.net.OkHttpManager;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackManager;
import com.obvevio.xiaotuxiansheng.utils.callback.CallbackType;
import com.obvevio.xiaotuxiansheng.utils.callback.IGlobalCallback;

import java.io.IOException;
import java.util.WeakHashMap;

import okhttp3.Request;

public class MyAccountActivity extends PermissionCheckerDelegate implements EditNameDialogFragment.OnEditNameSubmit,SexDialogFragment.OnUpdateSexSubmit{


    //控件
    private ImageView mIvHeadPicUrl;
    /**
     * The account name is only displayed. The nickname label is both the value shown and the value
     * handed to the edit dialog, and it is rewritten only after the server accepts a change.
     */
    private TextView mTvUserAccount,mNickName;
    private RelativeLayout mLayName;//用户昵称
    private RelativeLayout mLaySex;//用户性别
    private RelativeLayout mTxImg;

    //用户性别
    private TextView mSex;
    /**
     * Holds the URL returned by aliyunoss/appUploadOne for the last uploaded avatar; it becomes
     * the head_pic_url sent to usercenter/avatar.
     */
    private String filePath;

    //个人信息
    private PersonalInfo userinfo;
    //性别
    private int sex = 0;
    //昵称
    private String name;

    /**
     * Hidden when usercenter/index answers with result code 0, and made visible by the failure
     * paths of the index, nickname and sex requests.
     */
    private LinearLayout emptyLayout;

    /**
     * Kept from the last tap on the name row so that onSubmit(String) can dismiss the dialog after
     * validation; it stays null until that row is first tapped.
     */
    EditNameDialogFragment editNameDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_my_account);
        findView();
        initView();
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("我的账户");
        initListener();
    }

    private void initListener() {
        // 空布局按钮监听
        empty_text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retrying from the empty layout re-runs only the user-center request; it does not
                // reload the profile fields, which come from the intent extra.
                initData();
            }
        });
        mLayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editNameDialog = new EditNameDialogFragment();
                Bundle b = new Bundle();
                // The dialog is seeded with the nickname currently on screen, trimmed, under the
                // key "name".
                b.putString("name",mNickName.getText().toString().trim());
                editNameDialog.setArguments(b);
                editNameDialog.show(getSupportFragmentManager(), "EditNameDialog");

            }
        });
        mLaySex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexDialogFragment sexDialog = new SexDialogFragment();
                Bundle b = new Bundle();
                // The dialog receives the current sex code (0, 1 or 2), which reflects the last
                // submitted choice once onSubmit(int) has run.
                b.putInt("sex", sex);
                sexDialog.setArguments(b);
                sexDialog.show(getSupportFragmentManager(), "SexDialog");
            }
        });
        mTxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler is registered before startCameraWithCheck, so it is already in place
                // when a cropped image is delivered under ON_CROP.
                CallbackManager.getInstance()
                        .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                            @Override
                            public void executeCallback(@Nullable Uri args) {
                                //load到mIvHeadPicUrl
                                Glide.with(mContext).load(args).into(mIvHeadPicUrl);



                                // Uploads the cropped file by its local path. The avatar view was
                                // already updated with the cropped Uri just above, before this
                                // request is sent.
                                RestClient.builder()
                                        .url("aliyunoss/appUploadOne").params("rabitID", Constant.rabitID)
                                        .loader(mContext)
                                        .file(args.getPath())
                                        .success(new ISuccess() {
                                            @Override
                                            public void onSuccess(String response) {
                                                UpLoadResp upLoadResp = GsonTools.getObjectData(response,UpLoadResp.class);

                                                // Only result code 0 goes on to the second request;
                                                // any other code ends the flow without a message,
                                                // with the new preview still shown.
                                                if (upLoadResp.getRespHeader().getResultCode() ==0 ){
                                                    UrlBody urlBody = upLoadResp.getRespBody();
                                                    filePath =  urlBody.getUrl();


                                                    //上传图片路径
                                                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                                                    params.put("rabitID",Constant.rabitID);
                                                    params.put("head_pic_url",filePath);
                                                    // The second request binds the uploaded file's URL
                                                    // to the user as head_pic_url; both requests show
                                                    // the RestClient loader on mContext.
                                                    RestClient.builder()
                                                            .url("usercenter/avatar").params(params)
                                                            .loader(mContext)
                                                            .success(new ISuccess() {
                                                                @Override
                                                                public void onSuccess(String response) {
                                                                    UpLoadResp upLoad = GsonTools.getObjectData(response, UpLoadResp.class);
                                                                    // A reply that does not parse, or that has no
                                                                    // header, is ignored without any message.
                                                                    if (upLoad == null) {
                                                                        return;
                                                                    }
                                                                    RespHeader respHeader = upLoad.getRespHeader();
                                                                    if (respHeader == null){

                                                                        return;
                                                                    }else {
                                                                        // Only code 0 gives feedback; other codes end
                                                                        // quietly.
                                                                        if (respHeader.getResultCode() == 0) {
                                                                            upLoad.getRespBody();

                                                                            Toast.makeText(mContext, "上传头像成功", Toast.LENGTH_SHORT).show();


                                                                        }
                                                                    }
                                                                }
                                                            })
                                                            .failure(new IFailure() {
                                                                @Override
                                                                public void onFailure() {
                                                                    // A failed avatar update calls getShowEmpty(0) but,
                                                                    // unlike the nickname and sex failure paths, does
                                                                    // not itself make emptyLayout visible.
                                                                    getShowEmpty(0);
                                                                }
                                                            })
                                                            .build()
                                                            .post();

                                                }





                                            }
                                        })
                                        .failure(new IFailure() {
                                            @Override
                                            public void onFailure() {
                                                // An upload failure only shows a toast and leaves
                                                // the cropped preview in place.
                                                Toast.makeText(mContext, "网路连接失败！", Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .build()
                                        .upload();

                            }

                        });
                //调用manager，开始拍照或者选择图片上传
                startCameraWithCheck();
            }

        });
    }

    private void findView() {
        mIvHeadPicUrl = findViewById(R.id.my_account_headpicurl);
        mTvUserAccount = findViewById(R.id.my_account_userAccount);
        mNickName = findViewById(R.id.my_account_nickName);
        mSex = findViewById(R.id.my_account_sex);
        mLayName = findViewById(R.id.activity_account_nick_name);
        mLaySex = findViewById(R.id.activity_account_sex);
        mTxImg = findViewById(R.id.my_account_layout_headpicurl);
        emptyLayout = findViewById(R.id.empty_account_info);

    }

    private void initView() {

        // The profile comes only from the "user" intent extra; the screen shows whatever the
        // caller passed and does not fetch it.
        userinfo = (PersonalInfo) getIntent().getSerializableExtra("user");


        // The avatar is loaded only when a URL is present; otherwise the layout's default image
        // stays.
        if(userinfo.getHead_pic_url()!=null){

            Glide.with(mContext).load(userinfo.getHead_pic_url()).into(mIvHeadPicUrl);

        }
        //用户名
        mTvUserAccount.setText(userinfo.getUser_account());
        //用户昵称
        mNickName.setText(userinfo.getNick_name());
        //用户性别
        sex = userinfo.getSex();
        // The sex field is seeded just above, so the sex dialog opens on the stored value. getSex
        // turns the code into its label, for example 1 becomes "男".
        mSex.setText(getSex(userinfo.getSex()));

    }


    private void initData() {

        // Posts rabitID to the user-center index. The reply is used only to decide whether the
        // empty layout can be hidden.
        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/index", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(final Request request, final IOException e) {
                getShowEmpty(0);
                emptyLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String response) {
                getUserCenter(response);

            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID));
    }

    private void getUserCenter(String response) {
        BeanResp beanResp = new Gson().fromJson(response, BeanResp.class);
        // Only the result code is read: 0 hides the empty layout, and any other code leaves its
        // visibility unchanged.
        if (beanResp.getRespHeader().getResultCode() == 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSubmit(String name) {
        // Validation runs only when the edit dialog exists. Empty input, or a length outside 3 to
        // 13, returns early and keeps the dialog open: "ab" (2 characters) is rejected, "abc" (3)
        // and a 13-character name pass, and 14 characters are rejected.
        if (editNameDialog != null) {
            if (StringUtils.isEmpty(name)) {
                Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }else if(name.length()<3||name.length()>13){
                Toast.makeText(mContext, "呢称不能小于3或者大于13个字符哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        editNameDialog.dismiss();
        // The new name is held in this field because the reply handler sets the label from it, not
        // from the response.
        this.name = name;
        // Both callbacks stop the loader before doing anything else, so it is cleared whichever
        // way the request ends.
        LatteLoader.showLoading(mContext);
        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/updateName", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(final Request request, final IOException e) {
                LatteLoader.stopLoading();
                getShowEmpty(0);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                LatteLoader.stopLoading();
                getUpdateNameSuccess(response);


            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID), new OkHttpManager.Param("nick_name", name));

    }

    private void getUpdateNameSuccess(String response) {
        // The whole reply is parsed as a RespHeader, so the result code is read from its top
        // level.
        RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        if (respHeader.getResultCode() == 0) {
            Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();
            mNickName.setText(name);
        } else {
            Toast.makeText(mContext, "修改失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubmit(int sex) {
        // The field is set before the request, so both the label update in getUpdatSexSuccess and
        // the next sex dialog use this value; a failed request still leaves it changed.
        this.sex = sex;
        OkHttpManager.getInstance().postNet("https://mobile.shop.example/mobile/home/usercenter/updateSex", new OkHttpManager.ResultCallBack() {
            @Override
            public void onFailed(final Request request, final IOException e) {
                getShowEmpty(0);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                getUpdatSexSuccess(response);
            }
        }, new OkHttpManager.Param("rabitID", Constant.rabitID), new OkHttpManager.Param("sex", String.valueOf(sex)));
    }

    private void getUpdatSexSuccess(String response) {
        RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        if (respHeader.getResultCode() == 0) {
            Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();
            // Codes 0, 1 and 2 map to the same labels as getSex; any other code leaves the old
            // label on screen.
            if (sex == 0){
                mSex.setText("保密");
            }else if (sex == 1){
                mSex.setText("男");
            }else if (sex ==2){
                mSex.setText("女");
            }

        } else {
            Toast.makeText(mContext, "修改失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps 0 to "保密", 1 to "男" and 2 to "女"; any other code gives an empty string.
     */
    private String getSex(int sexs){
        String sex = "";
        switch (sexs){
            case 0:
                sex = "保密";
                break;
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
            default:
                break;

        }
        return sex;
    }
}
