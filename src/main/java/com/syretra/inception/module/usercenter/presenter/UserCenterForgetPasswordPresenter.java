/*
 * Drives the forgot-password screen. It requests an SMS captcha for a phone number with the
 * purpose "updatePassword", then submits the phone, captcha and new password. Both calls run on
 * the io scheduler and report back on the main thread. Neither overrides onError, so failures go
 * to GsonApiResultHandler's default handling.
 */
package com.syretra.inception.module.usercenter.presenter;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.UserCenterApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.UserMsgBean;
import com.syretra.inception.module.usercenter.UserCenterForgetPasswordActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterForgetPasswordPresenter {
    /**
     * Created once when the presenter is built, and shared by both requests.
     */
    UserCenterApi userCenterApi = ApiFactory.create(UserCenterApi.class);

    public UserCenterForgetPasswordActivity activity;

    public UserCenterForgetPasswordPresenter(UserCenterForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public void sendMobileCaptcha(String phoneNumber) {
        userCenterApi.sendMobileCaptcha(phoneNumber, "updatePassword")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), "验证码已发送");
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button usable.
                        activity.countTime();
                    }
                });
    }

    public void verifyForgetPassword(String phoneNumber, String checkNumber, String passWord) {
        userCenterApi.verifyForgetPassword(phoneNumber, checkNumber, passWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<UserMsgBean>() {
                    @Override
                    public void onSuccess(ResponseData<UserMsgBean> responseData) {
                        // Moves to login only on success; the returned UserMsgBean is not read.
                        activity.startToLogin();
                    }
                });
    }
}
