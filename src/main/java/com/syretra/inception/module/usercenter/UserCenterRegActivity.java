/*
 * Registration screen: a send-code button posts the phone number to the captcha endpoint and, on a
 * success reply, starts a 60-second countdown that relabels and disables that button. The register
 * button checks the phone, password, code and agreement checkbox, then posts them with the
 * password MD5-hashed. The register reply is parsed in JsonAnalysis, which saves the returned user
 * fields under the same keys as the login screen and closes. The shared TimeCount field is created
 * in initView and cancelled on success and in onDestroy.
 */
package com.syretra.inception.module.usercenter;

import android.content.Intent;
import android.text.Html;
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
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.guide.UserProtocolActivity;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 用户中心注册页面
 */
public class UserCenterRegActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, XutilsPackage.Analysis {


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
     * An inner class instance, so its callbacks can reach mBtnMsgCode and isFinishing of this
     * activity.
     */
    TimeCount mTimeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void initView() {
        // 设置标题
        TextView regTitle = (TextView) findViewById(R.id.tv_top);
        regTitle.setText(getString(R.string.reg));

        // 返回按钮
        findViewById(R.id.ll_back).setOnClickListener(this);

        // 60000 ms total at 1000 ms steps gives the 60 second wait before the send-code button
        // becomes clickable again.
        mTimeCount = new TimeCount(60000, 1000);

        // 注册按钮
        mBtnUserReg.setOnClickListener(this);

        // 发送验证码按钮
        mBtnMsgCode.setOnClickListener(this);

        // 选择器：是否可见密码
        mCbSeePwd.setOnCheckedChangeListener(this);

        // 选择器：是否同意服务条款
        mCbAllowService.setOnCheckedChangeListener(this);

        tvReadUserAgreement.setOnClickListener(this);
        // Html.fromHtml turns the u tag into an underline span, so the agreement text is shown
        // underlined.
        tvReadUserAgreement.setText(Html.fromHtml("<u>用户协议</u>"));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String phoneNumber;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_user_center_reg:
                phoneNumber = mEtUserCenterPhoneNumber.getText().toString();

                // Only the password is trimmed; the phone and code are used as typed, so a
                // trailing space makes an 11-digit phone fail the length check.
                String userCenterPwd = mEtUserCenterPwd.getText().toString().trim();

                String code = mETMsgCode.getText().toString();

                // checkPwd is reused for the code, so an empty code shows the same combined
                // password-or-code toast. Because && stops at the first failing check, at most one
                // toast appears.
                if (checkPhoneNumber(phoneNumber) && checkPwd(userCenterPwd)
                        && checkPwd(code)) {
                    if (!mCbAllowService.isChecked()) {
                        MyToastUtils.shortNormal(mContext, "请阅读并同意服务条款！");
                        return;
                    }

                    String regUrl = "https://mobile-api.example/user/registerByMobile";
                    RequestParams params = new RequestParams(regUrl);
                    params.addBodyParameter("mobile", phoneNumber);
                    params.addBodyParameter("password", Md5Utils.getMD5(userCenterPwd));
                    params.addBodyParameter("captcha", code);
                    XutilsPackage.request(params, this);
                }

                break;

            // 发送验证码按钮
            case R.id.btn_send_msg_code:

                phoneNumber = mEtUserCenterPhoneNumber.getText().toString();

                if (checkPhoneNumber(phoneNumber)) {
                    String sendMsgCodeUrl = "http://mobile-api.example/user/sendMobileCaptcha";
                    RequestParams params = new RequestParams(sendMsgCodeUrl);
                    params.addBodyParameter("mobile", phoneNumber);
                    params.addBodyParameter("type", "register");
                    // The anonymous callback handles only this reply, keeping it apart from the
                    // register reply that goes to the activity's own JsonAnalysis.
                    XutilsPackage.request(params, new XutilsPackage.Analysis() {
                        @Override
                        public void JsonAnalysis(String json) {
                            JSONObject jsonObject = JsonUtil.getJsonObject(json);
                            JsonUtil.getString(jsonObject, "code");
                            JSONObject data = JsonUtil.getJsonObject(jsonObject, "data");
                            String success = JsonUtil.getString(data, "success");
                            // The countdown starts only when data.success is the string true; any
                            // other value leaves the button usable with no toast.
                            if ("true".equals(success)) {
                                MyToastUtils.shortNormal(mContext, "验证码已发送");
                                mTimeCount.start();// 验证码倒计时
                            }
                        }
                    });
                }
                break;

            case R.id.tv_read_user_agreement:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
        }
    }

    /**
     * Rejects only the empty string; whitespace-only input passes here, though the password field
     * is trimmed before this call.
     */
    private boolean checkPwd(String userCenterPwd) {
        if (userCenterPwd.isEmpty()) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "密码或验证码不能为空");
            return false;
        }

        return true;
    }

    private boolean checkPhoneNumber(String phoneNumber) {
        if (!(phoneNumber.startsWith("1") && phoneNumber.length() == 11)) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password box is acted on. Changes to the agreement box pass through this
        // listener with no effect, since its state is read directly at register time.
        if (buttonView == mCbSeePwd) {
            if (isChecked) {
                mEtUserCenterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密文
            } else {
                mEtUserCenterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 明文
            }
        }
    }

    /**
     * Handles the register reply the same way as login. The data object's id, username, mobile,
     * nickname and userToken are saved under uid, username, nickname, mobile and userToken. The
     * screen then closes and the countdown is cancelled so it stops relabelling the button.
     */
    @Override
    public void JsonAnalysis(String json) {
        JSONObject jsonObject = JsonUtil.getJsonObject(json);
        JsonUtil.getString(jsonObject, "code");

        JSONObject mJsonObject = JsonUtil.getJsonObject(jsonObject, "data");
        String id = JsonUtil.getString(mJsonObject, "id");
        String username = JsonUtil.getString(mJsonObject, "username");
        String mobile = JsonUtil.getString(mJsonObject, "mobile");
        String nickname = JsonUtil.getString(mJsonObject, "nickname");
        String userToken = JsonUtil.getString(mJsonObject, "userToken");

        SPUtil.putString(mContext, "uid", id);
        SPUtil.putString(mContext, "username", username);
        SPUtil.putString(mContext, "nickname", nickname);
        SPUtil.putString(mContext, "mobile", mobile);
        SPUtil.putString(mContext, "userToken", userToken);

        finish();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * The countdown is cancelled here as well, covering exits other than a successful
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeCount.cancel();
    }

    /**
     * Drives the send-code button's label while waiting: each tick shows the seconds left and
     * keeps the button unclickable, and the finish restores a clickable retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            if (!isFinishing()) {
                mBtnMsgCode.setText("重新验证");
                mBtnMsgCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            if (!isFinishing()) {
                mBtnMsgCode.setClickable(false);
                // Integer division floors the seconds; for example, 59400 ms left shows 59 s.
                mBtnMsgCode.setText(millisUntilFinished / 1000 + " s");
            }
        }
    }
}
