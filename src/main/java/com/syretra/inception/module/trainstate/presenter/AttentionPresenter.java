/*
 * Cancels a followed train on the server and, when the request succeeds, shows a short toast and
 * asks the owning TrainStateFragment to reload its full train-message list. The request runs on an
 * io scheduler, and its result is handled on the Android main thread.
 */
package com.syretra.inception.module.trainstate.presenter;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.trainstate.TrainStateFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttentionPresenter {
    private TrainStateFragment fragment;

    public AttentionPresenter(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 取消已关注列车
     */
    public void cancelAttention(String attentionId) {
        DynamicApi dynamicApi = ApiFactory.create(DynamicApi.class);

        dynamicApi.cancelAttention(attentionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), "删除成功");
                        // The reload happens only after a successful response; a failed cancel
                        // makes no call to the fragment here.
                        fragment.requestTotal("http://mobile-api.example/dynamic/getAllTrainMessage");
                    }
                });
    }


}
