/*
 * Runs a phone-number login screen that uses an SMS code. The user must have the agreement toggle
 * on, request a code, and then submit phone plus code; both requests post form maps through
 * HttpUtils, show a loader until a callback arrives, and pass the response text to a parser. A
 * successful code request greys out the request button and starts a one-second timer whose onTimer
 * ticks count down from 60 and then restore it. A successful login stores the returned identifiers
 * in Constant and shared preferences, sets result code 10 and finishes.
 */
package com.obvevio.xiaotuxiansheng.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;
import com.obvevio.xiaotuxiansheng.bean.LoginBean;
import com.obvevio.xiaotuxiansheng.bean.LoginBodyResp;
import com.obvevio.xiaotuxiansheng.bean.LoginObjectBodyResp;
import com.obvevio.xiaotuxiansheng.bean.RespHeader;
import com.obvevio.xiaotuxiansheng.bean.SmsUser;
import com.obvevio.xiaotuxiansheng.fragment.HomeFindFragment;
import com.obvevio.xiaotuxiansheng.net.HttpUtils;
import com.obvevio.xiaotuxiansheng.ui.LatteLoader;
import com.obvevio.xiaotuxiansheng.utils.Constant;
import com.obvevio.xiaotuxiansheng.utils.GsonTools;
import com.obvevio.xiaotuxiansheng.utils.LogUtils;
import com.obvevio.xiaotuxiansheng.utils.SharePreUtil;
import com.obvevio.xiaotuxiansheng.utils.timer.BaseTimerTask;
import com.obvevio.xiaotuxiansheng.utils.timer.ITimerListener;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Request;

public class LoginActivity extends BaseFragmentActivity implements ITimerListener {
    public  static String RABITID;
    private EditText mEtPhone;
    private EditText mEtVerificationCcode;
    private TextView mBtnGainVerificationCode;
    private Button mBtnLogin;
    private TextView mCbprotocol;
    private TextView mTvProtocol;
    private Timer mTimer = null;
    /**
     * Seconds left on the resend countdown; onTimer shows it, decrements it each tick, and puts it
     * back to 60 when the countdown ends.
     */
    private int mCount = 60;
    private RelativeLayout title;
    /**
     * True while the agreement toggle is on; the login button and Login both require it.
     */
    private boolean isSelected;
    private boolean isGain; //是否可以获取验证码

    private String phone;
    private String code;
    /**
     * Reason for the last failed checkLogin, shown by Login as a toast.
     */
    private String err;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findByView();
        // The listeners and init use the view fields, so findByView must run first or they would
        // hit null.
        initListener();
        init();
        title_bar_name.setVisibility(View.VISIBLE);
        title_bar_name.setText("登录");
    }

    private void init() {
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder protocol = new SpannableStringBuilder(getResources().getString(R.string.activity_protocol));
        // Characters at indexes 6 through 13 of the agreement text are drawn green; the string
        // resource must be at least 14 characters long or setSpan throws.
        protocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(protocol);
        // setSubButtonBg inverts isSelected, so starting from false leaves the agreement selected
        // and the login button in its submit style once init returns.
        isSelected = false;
        setSubButtonBg();
        isGain = true;
    }

    //设置定时器
    private void initTimer() {
        mTimer = new Timer();
        BaseTimerTask timerTask = new BaseTimerTask(this);
        // First tick fires at once, then one every 1000 ms, with this activity passed as the
        // task's listener; a new Timer is created on every successful code request.
        mTimer.schedule(timerTask, 0, 1000);
    }
    private void initListener() {
        mTvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The agreement page URL and title are passed as extras to the screen being
                // opened.
                bundle.putString("url", "https://mobile.shop.example/mobile/home/index/agreem?is_phone=1");
                bundle.putString("title", "小兔鲜生用户协议");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mActivity, HomeFindFragment.class);
                startActivity(new Intent(intent));
            }
        });

        mCbprotocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubButtonBg();
            }
        });

        mBtnGainVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the agreement is off are ignored with no message.
                if (isSelected) {
                    Login();
                }
            }
        });


    }


    /**
     * 设置注册协议按钮背景颜色
     */
    private void setSubButtonBg() {
        // Each call inverts isSelected and swaps both backgrounds to match the new state.
        if (isSelected) {
            isSelected = false;
            mBtnLogin.setBackgroundResource(R.mipmap.button_bg_cancel);
            mCbprotocol.setBackgroundResource(R.mipmap.protocol_gain);
        } else {
            isSelected = true;
            mBtnLogin.setBackgroundResource(R.mipmap.button_bg_submit);
            mCbprotocol.setBackgroundResource(R.mipmap.protocol_elected);
        }
    }

    /**
     * 登录
     */
    private void Login() {
     phone = mEtPhone.getText().toString().trim();
     code = mEtVerificationCcode.getText().toString().trim();

        // checkLogin fills err with the reason for its failure, so err is read only after a false
        // result.
        if (!checkLogin(phone, code)) {
            Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isSelected) {
            Toast.makeText(mContext,"请选择小兔鲜生用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // The form fields user_account and sms_code are posted; the loader stays up until one of
        // the callbacks stops it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_account", phone);
        map.put("sms_code", code);
        LatteLoader.showLoading(mContext);

        HttpUtils.getInstance(mContext).post("https://mobile.shop.example/mobile/index.php/home/user/login", map, new HttpUtils.HttpCallBack() {
            @Override
            public void Error(IOException e, Request request) {
                // A network failure only logs the request; the user gets no message from this
                // path.
                LatteLoader.stopLoading();

                LogUtils.i("日志", request.toString());
            }

            @Override
            public void Success(Request request, String result) {
                LatteLoader.stopLoading();
                LogUtils.i("日志", "login response received");
                getLoginSuccess(result);
            }
        });
    }

    private void getLoginSuccess(String result) {
        Log.i("login", "login response received");
        if (result != null) {
            // A response containing both square brackets is parsed as LoginBodyResp and only its
            // header message is shown; anything else is parsed as LoginObjectBodyResp, whose body
            // carries the login data. A reply with any array inside takes the first branch even
            // when its result code is 0.
            if (result.contains("[") && result.contains("]")){
                LoginBodyResp loginBodyResp = GsonTools.getObjectData(result, LoginBodyResp.class);

                RespHeader respHeaderBean = loginBodyResp.getRespHeader();
                if (respHeaderBean != null) {
                    respHeaderBean.getResultCode();
                    final String head = respHeaderBean.getMessage();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, head, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            } else {
                LoginObjectBodyResp loginObjectBodyResp = GsonTools.getObjectData(result, LoginObjectBodyResp.class);
                RespHeader respHeaderBean = loginObjectBodyResp.getRespHeader();
                if (respHeaderBean != null) {
                   // Result code 0 counts as success; any other code shows the header message as a
                   // toast.
                   if (respHeaderBean.getResultCode() == 0) {
                       LoginBean respBody = loginObjectBodyResp.getRespBody();
                       if (respBody != null) {
                           // The ID goes to the static Constant field for the running process and
                           // to shared preferences under rabitID, with the service phone and uid
                           // stored beside it.
                           Constant.rabitID = respBody.getRabitID();
                           SharePreUtil.SetShareString(mContext,"rabitID",respBody.getRabitID());
                           SharePreUtil.SetShareString(mContext,"phone",respBody.getService_phone());
                           SharePreUtil.SetShareInt(mContext,"uid",respBody.getRabit_uid());
                           // Result code 10 lets the calling screen recognise a completed login;
                           // setResult and finish happen only when the response body is present.
                           LoginActivity.this.setResult(10);
                           finish();
                       }
                   } else {
                       toast(respHeaderBean.getMessage());
                   }
                }
            }
        }
    }


    /**
     * 检查登录条件
     */
    private boolean checkLogin(String phone, String pwd) {
        // Checks run in the order agreement, phone, code, and the first failure wins; inputs
        // arrive trimmed, so whitespace-only text counts as empty, and no format is checked.
        if (!isSelected) {
            err = "请选择小兔鲜生用户协议";
            return false;
        }

        if (phone == null || phone.isEmpty()) {
            err = "请输入手机号";
            return false;
        }

        if (pwd == null || pwd.isEmpty()) {
            err="请输入验证码";
            return false;
        }
        return true;

    }


    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // trim never returns null, so only the empty check can trigger here.
        String phone = mEtPhone.getText().toString().trim();
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_account", phone);
        LatteLoader.showLoading(mContext);
        HttpUtils httpUtils = HttpUtils.getInstance(this);
        httpUtils.post("https://mobile.shop.example/mobile/index.php/home/user/smsUserCode", map, new HttpUtils.HttpCallBack() {
            @Override
            public void Error(IOException e, Request request) {
                LatteLoader.stopLoading();
                toast("网络连接失败");
            }

            @Override
            public void Success(Request request, String result) {
                LatteLoader.stopLoading();
                getVcSuccess(result);
            }
        });
    }

    private void getVcSuccess(String result) {
        SmsUser smsUser = GsonTools.getObjectData(result, SmsUser.class);
        if (smsUser != null) {
            // Only result code 0 starts the countdown; any other code shows a generic hint to
            // check the phone number.
            long code = smsUser.getRespHeader().getResultCode();
            if (code == 0) {
                final String mes = smsUser.getRespHeader().getMessage();
                // isGain is cleared before the runnable runs so that setVerificationCode draws the
                // greyed style.
                isGain = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mes, Toast.LENGTH_SHORT).show();
                        setVerificationCode();
                        mBtnGainVerificationCode.setEnabled(false);
                    }
                });
                // Starts the countdown whose last tick sets isGain back and re-enables the button.
                initTimer();
            } else {
                toast("请检查手机号是否正确");
            }
        }


    }

    /**
     * Posts to the UI thread so it can be called from the HTTP callbacks whatever thread they run
     * on.
     */
    private void toast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * 设置获取验证码按钮样式
     */
    private void setVerificationCode() {
        // isGain true gives the active look and false the greyed look; enabling or disabling the
        // button is left to the callers.
        if (isGain) {
            mBtnGainVerificationCode.setBackgroundResource(R.mipmap.button_on);
            mBtnGainVerificationCode.setTextColor(getResources().getColor(R.color.orderff9a00));
        } else {
            mBtnGainVerificationCode.setBackgroundResource(R.mipmap.button_no);
            mBtnGainVerificationCode.setTextColor(getResources().getColor(R.color.bottom_text_color));
        }
    }

    private void findByView() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerificationCcode = findViewById(R.id.et_verification_code);
        mBtnGainVerificationCode = findViewById(R.id.btn_verification_code);
        mBtnLogin = findViewById(R.id.btn_login);
        mCbprotocol =  findViewById(R.id.cb_protocol);
        mTvProtocol = findViewById(R.id.tv_protocol);
    }

    @Override
    public void onTimer() {
        // The work is posted to the UI thread because it changes the button's text and state.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A tick already queued when the timer was cancelled finds mTimer null and does
                // nothing.
                if (mTimer == null) {
                    return;
                }
                // The text shows mCount before it is decremented: ticks at 0 s, 1 s and so on show
                // 60, 59 and onward; the tick at 60 s shows 0, mCount drops to -1, and that same
                // tick resets it to 60, cancels the timer and restores the label, so 0 is never
                // left on screen.
                mBtnGainVerificationCode.setText(MessageFormat.format("{0}S后重发",mCount));
                mCount--;
                if (mCount < 0) {
                    mCount = 60;
                    mTimer.cancel();
                    mTimer = null;
                    mBtnGainVerificationCode.setText("获取验证码");
                    isGain = true;
                    setVerificationCode();
                    mBtnGainVerificationCode.setEnabled(true);
                }
            }
        });
    }
}
