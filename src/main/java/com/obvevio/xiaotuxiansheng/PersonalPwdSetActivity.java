/*
 * Lets the user set a new payment password by typing it twice and submitting it to the server.
 * onCreate inflates the layout and binds the three views before initListener attaches the submit
 * handler, so the fields are non-null when the handler runs. On a click, both entries are trimmed
 * and checked by isChecked. If they pass, they are posted to usercenter/setPayPass with the stored
 * rabitID; if not, they are rejected with the message isChecked left in the inherited err field.
 * The server reply is parsed into RespHeader, and only a result code of 0 shows a success toast.
 */
package com.obvevio.xiaotuxiansheng;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvevio.xiaotuxiansheng.activities.BaseFragmentActivity;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.net.RestClient;
import com.obvevio.xiaotuxiansheng.net.callback.IFailure;
import com.obvevio.xiaotuxiansheng.net.callback.ISuccess;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;

import java.util.WeakHashMap;

/**
 * 人物中心--密码设置
 */
public class PersonalPwdSetActivity extends BaseFragmentActivity {

    @BindView(R.id.et_pwd_set_xinmima)
    EditText mEtPwd;
    @BindView(R.id.et_pwd_set__zaicishuru)
    EditText mEtCheckPwd;
    @BindView(R.id.et_pwd_set__querentijiao)
    RelativeLayout mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_pwd_set);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces counts as empty, and "abc " matches
                // "abc".
                String pwd = mEtPwd.getText().toString().trim();
                String checkPwd = mEtCheckPwd.getText().toString().trim();
                // isChecked writes err as a side effect, so the else branch below must read err
                // only after this call.
                if(isChecked(pwd,checkPwd)) {
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("rabitID", Constant.rabitID);
                    params.put("password", pwd);
                    // The post returns at once; the reply arrives later in the success or failure
                    // callback.
                    RestClient.builder()
                            .url("usercenter/setPayPass")
                            .params(params)
                            .loader(mContext)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    getSetPwdSuccess(response);
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .build()
                            .post();
                } else {
                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getSetPwdSuccess(String response) {
        RespHeader respHeader = GsonTools.getObjectData(response, RespHeader.class);
        // A reply that fails to parse, or any non-zero result code, ends here with no toast.
        if (respHeader != null && respHeader.getResultCode() == 0) {
            Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 两次密码是否一致
     */
    private boolean isChecked(String pwd, String confirmpwd) {

        // Checks run in order, so only the first problem is reported: empty password, then empty
        // confirmation, then mismatch; for example "12" and "" yields the confirmation message.
        if (pwd == null||pwd.isEmpty()) {
            err = "请输入密码";
            return false;
        } else if (confirmpwd == null||confirmpwd.isEmpty()) {
            err = "请输入确认密码";
            return false;
        } else if (!pwd.equals(confirmpwd)) {
            err = "请确认密码是否一致";
            return false;
        } else {
            return true;
        }
    }

}
