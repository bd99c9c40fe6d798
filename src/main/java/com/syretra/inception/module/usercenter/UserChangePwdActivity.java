/*
 * Lets the user change the account password with a code sent by text message. onCreate binds the
 * views and routes the back, send-code and commit clicks to onClick, and the phone number comes
 * from the launching intent. When the send-code reply reports success, a 60-second countdown
 * starts that locks the send button. On commit, the code checks that both entries match, are at
 * least 6 characters long and that a code was entered, then posts the password's MD5 with the
 * code. The activity handles that reply itself and closes on success.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;

import org.xutils.http.RequestParams;

/**
 * 修改密码
 */
public class UserChangePwdActivity extends Activity implements View.OnClickListener, XutilsPackage.Analysis {

    @Bind(R.id.bt_commit_change_pwd)
    protected Button mBtCommitChangePwd;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;

    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.et_msg_code)
    EditText mETMsgCode;
    @Bind(R.id.btn_send_msg_code)
    Button mBtnMsgCode;
    /**
     * It is created in initData during onCreate, so it exists before any click or reply can use
     * it. onDestroy cancels it.
     */
    private TimeCount mTimeCount;
    @Bind(R.id.et_user_pwd)
    EditText mEtUserCenterPwd;
    @Bind(R.id.et_user_pwd_re)
    protected EditText mEtUserCenterPwdRe;
    private String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvitiy_change_pwd);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mBtCommitChangePwd.setOnClickListener(this);
        // 60*1000 gives 60000 ms in total with a 1000 ms step. onTick turns the remaining
        // milliseconds into whole seconds for the button.
        mTimeCount = new TimeCount(60*1000 ,1000);
        mBtnMsgCode.setOnClickListener(this);
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        // If the extra is absent or empty, mPhoneNumber stays null.
        if(!TextUtils.isEmpty(phoneNumber)){
            mPhoneNumber = phoneNumber ;
        }
        mLlBack.setOnClickListener(this);
        mTvTop.setText("更改密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeCount.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_send_msg_code:
                RequestParams requestParams = new RequestParams("http://api.example/user/sendMobileCaptcha");
                requestParams.addBodyParameter("mobile" , mPhoneNumber);
                requestParams.addBodyParameter("type" , "updatePassword");
                XutilsPackage.request(requestParams, new XutilsPackage.Analysis() {
                    @Override
                    public void JsonAnalysis(String result) {
                        // The send-code reply holds its flag nested as data.success, unlike the
                        // top-level success that JsonAnalysis reads. The timer starts only when
                        // this flag is true.
                        boolean isSuccess = JsonUtil.getBoolean(JsonUtil.getJsonObject(JsonUtil.getJsonObject(result),
                                "data"), "success");
                        if (isSuccess) {
                            MyToastUtils.shortNormal(UserChangePwdActivity.this, "验证码已发送");
                            mTimeCount.start();
                        }
                    }
                });

                break;
            case R.id.bt_commit_change_pwd:
                String pwd = mEtUserCenterPwd.getText().toString().trim();
                String pwdRe = mEtUserCenterPwdRe.getText().toString().trim();
                if (pwd.equals(pwdRe)) {
                    String string = mETMsgCode.getText().toString();
                    // && short-circuits, so only the first failing check shows its toast: length
                    // first, then empty password, then empty code. The code field is not trimmed.
                    if (checkPwdLength(pwd) && !checkStringEmpty(pwd) && !checkStringEmpty(string)) {
                        RequestParams requestParams1 = new RequestParams("https://api.example/user/updatePasswordByUserId");
                        // Only the MD5 digest of the trimmed password goes into the request, never
                        // the plain text.
                        requestParams1.addBodyParameter("password" , Md5Utils.getMD5(pwd));
                        requestParams1.addBodyParameter("captcha" , string);
                        XutilsPackage.request(requestParams1, this);
                    }
                }else {
                    MyToastUtils.shortNormal(this , "两次输入密码不一致");
                }

                break;
        }
    }

    /**
     * 判断密码长度
     */
    private boolean checkPwdLength(String pwd) {
        // This counts characters of the already trimmed input. For example, "abc12" has length 5
        // and is rejected with a toast, while six characters pass.
        if (pwd.length() < 6) {
            MyToastUtils.shortNormal(this, "密码至少为6位");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断密码或者验证码是否为空
     */
    private boolean checkStringEmpty(String string) {
        // Returns true for an empty string after showing a toast, so callers negate the result to
        // mean "filled in".
        if (string.isEmpty()) {
            MyToastUtils.shortNormal(UserChangePwdActivity.this, "密码或者验证码不能为空");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void JsonAnalysis(String result) {
        // Only the commit request passes this activity as its callback. On success it closes the
        // screen and cancels any running countdown.
        boolean isSuccess = JsonUtil.getBoolean(result, "success");
        if (isSuccess){
            MyToastUtils.shortNormal(this , "修改密码成功");
            finish();
            if(mTimeCount!=null){
                mTimeCount.cancel();
            }
        }
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // isFinishing skips the button updates once the activity is closing. This is where the
            // button becomes clickable again after onTick locked it.
            if(!isFinishing()){
                mBtnMsgCode.setText("重新验证");
                mBtnMsgCode.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if(!isFinishing()){
                mBtnMsgCode.setClickable(false);
                // Integer division drops the fraction, so 45800 ms left shows "45 s".
                mBtnMsgCode.setText(millisUntilFinished / 1000 + " s");
            }

        }
    }
}
