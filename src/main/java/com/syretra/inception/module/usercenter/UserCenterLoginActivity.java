/*
 * Login screen: it checks the typed phone number and password, posts them to the login endpoint
 * with the password MD5-hashed, and on the reply stores the returned user fields in shared
 * preferences and closes with result 1. The back button closes with result 0 instead, while the
 * register and forgot-password links close this screen and open the matching one. The bound fields
 * must already be filled when initView runs, since it attaches a listener to tvForgetPassword.
 */
package com.syretra.inception.module.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.KeyPadUtil;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.MainActivity;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 用户中心登录页面
 */
public class UserCenterLoginActivity extends BaseActivity implements View.OnClickListener, XutilsPackage.Analysis {

    @Bind(R.id.et_user_center_phone)
    EditText mEtUserCenterPhoneNumber;
    @Bind(R.id.et_user_center_pwd)
    EditText mEtUserCenterPwd;
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // 找按钮
        findViewById(R.id.bt_user_center_reg).setOnClickListener(this);
        TextView loginTitle = (TextView) findViewById(R.id.tv_top);
        loginTitle.setText(getResources().getString(R.string.login));
        findViewById(R.id.bt_user_center_login).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                Intent intent1 = new Intent(mContext, MainActivity.class);
                // Result code 0 tells the caller no login happened; JsonAnalysis uses 1 for a
                // completed login.
                setResult(0, intent1);
                finish();
                break;
            case R.id.bt_user_center_login:
                String phoneNumber = mEtUserCenterPhoneNumber.getText().toString();
                String password = mEtUserCenterPwd.getText().toString();

                // The phone is checked first, so an invalid number shows only the phone toast even
                // if the password is also empty.
                if (checkPhoneNumber(phoneNumber)) {
                    if (password.isEmpty()) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), "密码不能为空");
                        return;
                    }

                    String loginUrl = "https://mobile-api.example/user/loginByNormal";
                    RequestParams params = new RequestParams(loginUrl);
                    params.addBodyParameter("username", phoneNumber);
                    // The password goes out as Md5Utils' hash of the text as typed. The register
                    // screen hashes its trimmed password with the same call.
                    params.addBodyParameter("password", Md5Utils.getMD5(password));
                    XutilsPackage.request(params, this);
                }

                break;
            case R.id.tv_forget_password:
                Intent forgetIntent = new Intent(UIUtils.getContext(), UserCenterForgetPasswordActivity.class);
                // finish() only marks this screen to close, so the following startActivity still
                // runs and the new screen takes this one's place.
                finish();
                startActivity(forgetIntent);
                break;
            case R.id.bt_user_center_reg:
                Intent intent = new Intent(UIUtils.getContext(), UserCenterRegActivity.class);
                finish();
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the login reply: it hides the keyboard and reads id, username, mobile, nickname and
     * userToken from the data object. It writes them to shared preferences under uid, username,
     * nickname, mobile and userToken, then returns result 1 and closes.
     */
    @Override
    public void JsonAnalysis(String json) {
        KeyPadUtil.closeKeybord(mEtUserCenterPwd, UIUtils.getContext());
        JSONObject jsonObject = JsonUtil.getJsonObject(json);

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

        Intent intent = new Intent(mContext, MainActivity.class);
        setResult(1, intent);
        finish();
    }

    /**
     * Accepts only strings of exactly 11 characters starting with 1. For example, 13800000000
     * passes while 1380000000 (10 chars) or 23800000000 fails. Other characters aren't checked,
     * and a failure shows a toast and returns false.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        if (!(phoneNumber.startsWith("1") && phoneNumber.length() == 11)) {
            MyToastUtils.shortNormal(UIUtils.getContext(), "请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
