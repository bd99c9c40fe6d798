/*
 * Loads one common-sense group by id for JourneyCommonSenseDetailActivity and hands it back as a
 * row list headed by a "title" row built from the group's id, title, image URL and description,
 * followed by its articles. Unlike the list presenter, no "more" row is appended. Only onSuccess
 * is overridden here, so this class makes no loading or error calls on the activity.
 */
package com.syretra.inception.module.tripcommonsense.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.InformationApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.CommonArticleBean;
import com.syretra.inception.infrastructure.bean.CommonSenseBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.tripcommonsense.JourneyCommonSenseDetailActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyCommonSenseDetailPresenter {
    JourneyCommonSenseDetailActivity activity;

    InformationApi informationApi = ApiFactory.create(InformationApi.class);

    public JourneyCommonSenseDetailPresenter(JourneyCommonSenseDetailActivity activity) {
        this.activity = activity;
    }


    public void getCommonSenseDetailById(String commonSenseId) {
        // The network call runs on the io scheduler; onSuccess runs on the main thread, where
        // setUpData can touch views.
        informationApi.getCommonSenseDetailById(commonSenseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler<CommonSenseBean>() {
            @Override
            public void onSuccess(ResponseData<CommonSenseBean> responseData) {
                CommonSenseBean commonSenseBean = responseData.getData();
                List<CommonArticleBean> commonArticleBeanList = new ArrayList<>();
                List<CommonArticleBean> beanList = commonSenseBean.getCommonArticleDtos();
                CommonArticleBean bean = new CommonArticleBean();
                bean.setUpperIndex(commonSenseBean.getId());
                bean.setType("title");

                bean.setTitle(commonSenseBean.getTitle());
                bean.setImageUrl(commonSenseBean.getImgUrl());
                bean.setContent(commonSenseBean.getDescription());
                // Inserted at index 0 so the header comes before the articles; for example, two
                // articles give three rows.
                beanList.add(0, bean);

                commonArticleBeanList.addAll(beanList);
                activity.setUpData(commonArticleBeanList);
            }
        });
    }
}
