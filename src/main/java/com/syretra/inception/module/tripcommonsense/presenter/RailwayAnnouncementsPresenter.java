/*
 * Pages railway announcement articles near a longitude and latitude for
 * RailwayAnnouncementsFragment. loadFirst issues its request every time and passes the page to
 * setUpFirstData. loadMore passes a page to setUpMoreData, but only when no other loadMore is in
 * flight and the last page was not empty. The two volatile flags hold that paging state: isLoading
 * is set before a loadMore request starts and cleared on each of its outcomes. isNoMoreContent is
 * set when a page comes back without content and cleared by any page that has content.
 */
package com.syretra.inception.module.tripcommonsense.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.InformationApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyInformationBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.tripcommonsense.RailwayAnnouncementsFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RailwayAnnouncementsPresenter {
    private volatile boolean isLoading = false;
    private volatile boolean isNoMoreContent = false;
    InformationApi informationApi = ApiFactory.create(InformationApi.class);

    private RailwayAnnouncementsFragment fragment;

    public RailwayAnnouncementsPresenter(RailwayAnnouncementsFragment fragment) {
        this.fragment = fragment;
    }


    public void loadFirst(double longitude, double latitude, int pageIndex, int pageSize) {
        informationApi.getArticleList(longitude, latitude, pageIndex, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler<JourneyInformationBean>() {

            @Override
            public void onSuccess(ResponseData<JourneyInformationBean> responseData) {
                fragment.stopLoading();
                fragment.onNetOk();
                // A missing body or content still counts as a network success; setUpFirstData is
                // simply not called.
                if (responseData.getData() == null || responseData.getData().getContent() == null) return;
                JourneyInformationBean journeyInformationBean = responseData.getData();
                fragment.setUpFirstData(journeyInformationBean.getContent());
                // A fresh first page turns paging back on after an earlier empty page had stopped
                // it.
                isNoMoreContent = false;
            }

            @Override
            public void onError(Throwable e) {
                fragment.stopLoading();
                fragment.onNetError();
            }

            @Override
            public void onCodeError(ResponseData responseData) {
                super.onCodeError(responseData);

                fragment.stopLoading();
                fragment.onNetError();
            }
        });
    }

    public void loadMore(double longitude, double latitude, int pageIndex, int pageSize) {
        // Checked once without the lock to return fast, then again inside it, so two concurrent
        // calls cannot both start a request.
        if (canLoadNext()) {
            synchronized (this) {
                if (canLoadNext()) {
                    // The flag is raised before subscribing, so a call arriving while the request
                    // is pending sees isLoading and returns.
                    startLoading();
                    informationApi.getArticleList(longitude, latitude, pageIndex, pageSize).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler<JourneyInformationBean>() {

                        @Override
                        public void onSuccess(ResponseData<JourneyInformationBean> responseData) {
                            fragment.stopLoading();
                            fragment.onNetOk();
                            // An empty page stops paging until loadFirst or a later page brings
                            // content again.
                            if (responseData.getData() == null || responseData.getData().getContent() == null){
                                isNoMoreContent = true;
                            }else {
                                JourneyInformationBean journeyInformationBean = responseData.getData();
                                fragment.setUpMoreData(journeyInformationBean.getContent());
                                isNoMoreContent = false;
                            }
                            stopLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures only release the flag; isNoMoreContent keeps its value so a
                            // later loadMore may retry, and the fragment is not told of the error.
                            stopLoading();
                        }

                        @Override
                        public void onCodeError(ResponseData responseData) {
                            super.onCodeError(responseData);

                            stopLoading();
                        }
                    });
                }
            }
        }
    }

    private void startLoading() {
        isLoading = true;
    }

    private void stopLoading() {
        isLoading = false;
    }

    /**
     * True only when no loadMore is pending and the last page had content.
     */
    private boolean canLoadNext() {
        return !isLoading && !isNoMoreContent;
    }
}
