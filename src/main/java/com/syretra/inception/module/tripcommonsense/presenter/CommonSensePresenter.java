/*
 * Fetches the grouped common-sense list for JourneyCommonSenseFragment and flattens it into the
 * row sequence the adapter draws. The request runs on the io scheduler and the callbacks on the
 * main thread, so fragment methods are called on the UI thread. On success each group becomes a
 * "title" row, then its article rows, then a "more" row; both marker rows carry the group id as
 * upper index. Transport errors and bad response codes both stop loading and show the network
 * error state.
 */
package com.syretra.inception.module.tripcommonsense.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.InformationApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.CommonArticleBean;
import com.syretra.inception.infrastructure.bean.CommonSenseBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.tripcommonsense.JourneyCommonSenseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonSensePresenter {
    JourneyCommonSenseFragment fragment;
    InformationApi informationApi = ApiFactory.create(InformationApi.class);

    public CommonSensePresenter(JourneyCommonSenseFragment fragment) {
        this.fragment = fragment;
    }


    public void getCommonSenseList() {
        informationApi.getCommonSenseList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler<List<CommonSenseBean>>() {
            @Override
            public void onSuccess(ResponseData<List<CommonSenseBean>> responseData) {
                // The loading state is cleared before the rows are built; an empty group list
                // still reaches setUpData as an empty row list.
                fragment.onNetOk();
                fragment.stopLoading();
                List<CommonSenseBean> list = responseData.getData();
                List<CommonArticleBean> commonArticleBeanList = new ArrayList<>();
                // For example, groups with 3 and 1 articles produce 5 + 3 = 8 rows: title, 3
                // articles, more, title, 1 article, more.
                for (int i = 0; i < list.size(); i++) {
                    List<CommonArticleBean> beanList = list.get(i).getCommonArticleDtos();
                    CommonArticleBean bean = new CommonArticleBean();
                    bean.setUpperIndex(list.get(i).getId());
                    bean.setType("title");

                    bean.setTitle(list.get(i).getTitle());
                    bean.setImageUrl(list.get(i).getImgUrl());
                    bean.setContent(list.get(i).getDescription());
                    // Index 0 puts the title row ahead of the group's articles; the more row is
                    // appended after them.
                    beanList.add(0, bean);

                    CommonArticleBean moreBean = new CommonArticleBean();
                    moreBean.setUpperIndex(list.get(i).getId());
                    moreBean.setType("more");
                    beanList.add(moreBean);

                    commonArticleBeanList.addAll(beanList);
                }
                fragment.setUpData(commonArticleBeanList);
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
}
