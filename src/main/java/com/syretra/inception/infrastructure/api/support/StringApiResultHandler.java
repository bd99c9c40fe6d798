package com.syretra.inception.infrastructure.api.support;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;

import rx.Observer;

/**
 * Hands the raw response text to onSuccess; a failure shows the network toast.
 */
public abstract class StringApiResultHandler implements Observer<String> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开,请稍后再试");
    }

    @Override
    public void onNext(String responseString) {
        onSuccess(responseString);
    }

    public abstract void onSuccess(String responseString);
}
