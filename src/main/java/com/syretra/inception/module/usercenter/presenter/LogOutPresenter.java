package com.syretra.inception.module.usercenter.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.UserCenterApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the logout request on the io scheduler and delivers the result on the main thread. Both
 * callbacks are empty; done runs on the main thread once the request has ended, sent or failed.
 */
public class LogOutPresenter {
    public void logout(Runnable done) {
        UserCenterApi userCenterApi = ApiFactory.create(UserCenterApi.class);
        userCenterApi.logout().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(done::run)
                .subscribe(new GsonApiResultHandler() {
                    @Override
                    public void onSuccess(ResponseData responseData) {

                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
