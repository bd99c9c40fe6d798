/*
 * Shows the stored nickname and phone number, opens the nickname and password screens, and logs
 * the user out after a confirmation. initData reads both values from preferences through SPUtil.
 * onResume reads the nickname again, so a change made on the nickname screen shows on return.
 * Logout goes through LogOutPresenter, whose callback clears the stored preferences and closes
 * this screen.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.module.usercenter.presenter.LogOutPresenter;

/**
 * 用户设置界面
 */
public class UserSettingActivity extends Activity implements View.OnClickListener {

    private TextView tvNickName;
    private TextView tvPhoneNumber;
    private TextView tvTop;
    /**
     * Holds the activity so the anonymous dialog listener and the logout lambda can pass it as a
     * Context. Inside the listener, this refers to the listener, not the activity.
     */
    private Context mContext;
    private LogOutPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.bt_log_out).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_change_nick).setOnClickListener(this);
        findViewById(R.id.rl_change_pwd).setOnClickListener(this);


        tvTop = (TextView) findViewById(R.id.tv_top);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first show the nickname is set here as
        // well as in initData.
        String nickName = SPUtil.getString(UIUtils.getContext(), "nickname");
        tvNickName.setText(nickName);
    }

    private void initData() {
        presenter = new LogOutPresenter();
        tvTop.setText(getResources().getString(R.string.user_setting));
        tvNickName.setText(SPUtil.getString(UIUtils.getContext(), "nickname"));
        tvPhoneNumber.setText(SPUtil.getString(UIUtils.getContext(), "mobile"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_change_nick:
                Intent nickIntent = new Intent(this, UserChangeNickActivity.class);
                // The label's current text is passed on as the starting nickname.
                nickIntent.putExtra("nickName", tvNickName.getText());
                startActivity(nickIntent);
                break;
            case R.id.rl_change_pwd:
                Intent changePwdIntent = new Intent(this, UserChangePwdActivity.class);
                // The key "phoneNumber" must match the extra that UserChangePwdActivity reads with
                // getStringExtra.
                changePwdIntent.putExtra("phoneNumber" , tvPhoneNumber.getText());
                startActivity(changePwdIntent);
                break;
            case R.id.bt_log_out:
                // Nothing reaches the presenter until the user confirms in this dialog.
                new AlertDialog.Builder(this)
                        .setTitle("系统提示")
                        .setMessage("退出登录后将无法接收已关注列车的动态提醒，确认要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored login is cleared once the request has gone out with its userToken.
                                presenter.logout(() -> {
                                    // The toast depends on whether clearing succeeded, but finish
                                    // runs in both cases.
                                    boolean isCleanSuccess = SPUtil.clear(mContext);
                                    if (isCleanSuccess) {
                                        MyToastUtils.shortNormal(mContext, "已退出");
                                    } else {
                                        MyToastUtils.shortNormal(mContext, "退出登录失败");
                                    }
                                    finish();
                                });
                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            // The negative button does nothing itself; AlertDialog dismisses the
                            // dialog when it is pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;
        }
    }
}
