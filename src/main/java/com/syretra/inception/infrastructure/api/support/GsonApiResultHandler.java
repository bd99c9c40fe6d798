package com.syretra.inception.infrastructure.api.support;

import android.app.ProgressDialog;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.ResponseData;

import rx.Observer;

/**
 * Sends a response with code 0 to onSuccess and any other to onCodeError; a null response is
 * ignored. A progress dialog handed in is closed when the call completes or fails.
 */
public abstract class GsonApiResultHandler<T> implements Observer<ResponseData<T>> {

    private ProgressDialog progressDialog;

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    /**
     * Every failure shows the same network toast.
     */
    @Override
    public void onError(Throwable e) {
        dismissDialog();
        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开,请稍后再试");
    }

    @Override
    public void onNext(ResponseData<T> responseData) {
        if (responseData != null) {
            if (responseData.getCode() == 0) {
                onSuccess(responseData);
            } else {
                onCodeError(responseData);
            }
        }
    }

    /**
     * Code 500 shows the network toast, any other code the server's message.
     */
    public void onCodeError(ResponseData responseData) {
        String message = responseData.getMessage();
        if (responseData.getCode() == 500 || message == null) {
            message = "网络断开";
        }
        MyToastUtils.shortNormal(UIUtils.getContext(), message);
    }

    public abstract void onSuccess(ResponseData<T> responseData);

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
