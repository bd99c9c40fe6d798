/*
 * Resets a password on the registration layout. It retitles the screen, hides the service checkbox
 * and relabels the submit button. The user enters a phone number and asks for an SMS code.
 * countTime then runs a 60 second countdown on the send button. Submitting checks the phone,
 * password and code in turn and stops at the first failure with a toast. If all pass, it sends the
 * phone, the code and the MD5 of the password to the presenter. Back and startToLogin open the
 * login screen and close this one.
 */
package com.syretra.inception.module.usercenter;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.usercenter.presenter.UserCenterForgetPasswordPresenter;

public class UserCenterForgetPasswordActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.cb_allow_service)
    CheckBox mCbAllowService;
    @Bind(R.id.bt_user_center_reg)
    Button mBtnUserReg;
    @Bind(R.id.btn_send_msg_code)
    Button mBtnMsgCode;
    @Bind(R.id.et_user_center_pwd)
    EditText mEtUserCenterPwd;
    @Bind(R.id.cb_see_pwd)
    CheckBox mCbSeePwd;
    @Bind(R.id.et_user_center_phone)
    EditText mEtUserCenterPhoneNumber;
    @Bind(R.id.et_msg_code)
    EditText mETMsgCode;
    @Bind(R.id.tv_read_user_agreement)
    TextView tvReadUserAgreement;


    /**
     * Created in initView and cancelled in onDestroy, so the countdown never outlives the screen.
     */
    TimeCount mTimeCount;

    private UserCenterForgetPasswordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void initView() {
        presenter = new UserCenterForgetPasswordPresenter(this);
        TextView regTitle = (TextView) findViewById(R.id.tv_top);
        regTitle.setText(getString(R.string.forget_password));
        findViewById(R.id.ll_back).setOnClickListener(this);
        // 60000 ms in total at 1000 ms steps, which shows the button text counting down from about
        // 60 seconds.
        mTimeCount = new TimeCount(60000, 1000);
        mBtnUserReg.setOnClickListener(this);
        mBtnMsgCode.setOnClickListener(this);
        mCbSeePwd.setOnCheckedChangeListener(this);
        tvReadUserAgreement.setOnClickListener(this);
        // Hidden because it only applies to registration.
        mCbAllowService.setVisibility(View.GONE);
        mBtnUserReg.setText(getString(R.string.Ok));

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        final String phoneNumber;
        switch (v.getId()) {
            case R.id.ll_back:
                startToLogin();
                break;
            case R.id.bt_user_center_reg:
                // Only the password is trimmed. The phone and the code keep any spaces, so "
                // 13800000000" has 12 characters and fails the phone check.
                phoneNumber = mEtUserCenterPhoneNumber.getText().toString();
                final String userCenterPwd = mEtUserCenterPwd.getText().toString().trim();
                final String code = mETMsgCode.getText().toString();
                if (checkPhoneNumber(phoneNumber)) {
                    if (checkPwd(userCenterPwd)) {
                        // checkPwd is also used for the code, so an empty code gets the same
                        // "password or code empty" toast.
                        if (checkPwd(code)) {
                            // Only the MD5 hash of the trimmed password is passed on, never the
                            // plain text.
                            presenter.verifyForgetPassword(phoneNumber, code, Md5Utils.getMD5(userCenterPwd));
                        }
                    }

                }
                break;
            case R.id.btn_send_msg_code:
                phoneNumber = mEtUserCenterPhoneNumber.getText().toString();
                if (checkPhoneNumber(phoneNumber)) {
                    presenter.sendMobileCaptcha(phoneNumber);
                }

                break;
        }
    }

    /**
     * Public so the countdown can be started from outside this class; nothing in this class calls
     * it.
     */
    public void countTime() {
        mTimeCount.start();
    }

    /**
     * Only emptiness is checked. A single character passes, and so does "   " for the code, since
     * the code is not trimmed.
     */
    private boolean checkPwd(String userCenterPwd) {
        if (userCenterPwd.isEmpty()) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "密码或验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly 11 characters starting with "1": "13800000000" passes, while "1380000000"
     * (10 characters) and "23800000000" fail with a toast. Other characters are not checked.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
            return true;
        } else {
            MyToastUtils.shortNormal(UIUtils.getContext(), "请输入正确的手机号码");
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box masks the password, and an unchecked box shows it in plain text.
        if (buttonView == mCbSeePwd) {
            if (isChecked) {
                mEtUserCenterPwd.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
            } else {
                mEtUserCenterPwd.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    public void startToLogin() {
        startActivity(new Intent(this, UserCenterLoginActivity.class));
        // finish keeps this screen off the back stack, so pressing back from login does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeCount.cancel();
    }

    /**
     * Shows the countdown on the send code button and turns the button off while it runs. The
     * isFinishing checks skip updates once the activity is closing.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            if (!isFinishing()){
                // When the count ends, the button is usable again and its label offers to resend
                // the code.
                mBtnMsgCode.setText("重新验证");
                mBtnMsgCode.setClickable(true);
            }
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            if (!isFinishing()){
                mBtnMsgCode.setClickable(false);
                // Integer division truncates: 45000 ms shows "45 s" and 59999 ms shows "59 s".
                mBtnMsgCode.setText(millisUntilFinished / 1000 + " s");
            }
        }
    }


}
