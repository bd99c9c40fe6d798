/*
 * Runs an Rx request for a screen: it shows a non-cancelable indeterminate progress dialog, hands
 * that dialog to the result handler, then subscribes with the work on the io scheduler and the
 * results delivered on the Android main thread.
 */
package com.syretra.inception.module;

import android.app.Activity;
import android.app.ProgressDialog;

import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasePresenter {

    public ProgressDialog progressDialog;

    public <T> void subscribe(Observable<ResponseData<T>> observable, GsonApiResultHandler<T> observer, Activity activity) {
        if (progressDialog != null) {
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(activity, "请稍等...", "获取数据中...", true);
        observer.setProgressDialog(progressDialog);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
