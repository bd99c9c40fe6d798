/*
 * Backs the train detail screen with three server calls: loading a run's details, following that
 * run, and looking up runs by train number. Each call hands its parsed result to the
 * TrainDetailActivity passed in at construction. The first two calls do nothing when the expected
 * data is absent, while the lookup shows a not-found toast instead. The first two pin their work
 * to an io scheduler and deliver on the main thread; the lookup goes through the inherited
 * subscribe helper.
 */
package com.syretra.inception.module.trainstate.presenter;

import com.google.common.reflect.TypeToken;
import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.api.support.StringApiResultHandler;
import com.syretra.inception.infrastructure.bean.AddAttentionSuccBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.module.BasePresenter;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import com.syretra.inception.module.trainstate.bean.TrainDetailMessageBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailPresenter extends BasePresenter {
    /**
     * The API proxies are built once per presenter and reused by every call.
     */
    private DynamicApi dynamicApi = ApiFactory.create(DynamicApi.class);
    DiagramApi diagramApi = ApiFactory.create(DiagramApi.class);

    private TrainDetailActivity context;

    public DetailPresenter(TrainDetailActivity context) {
        this.context = context;
    }

    /*获取详情的数据*/
    public void getTrainRunDetail(String departTrainRunStopId, String arriveTrainRunStopId, String trainRunId, String identity) {
        dynamicApi.getTrainRunDetail(departTrainRunStopId, arriveTrainRunStopId, trainRunId, identity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<TrainDetailMessageBean.DataBean>() {
                    @Override
                    public void onSuccess(ResponseData<TrainDetailMessageBean.DataBean> responseData) {
                        // A response without data is dropped silently, and the activity is not
                        // called.
                        if (responseData.getData() != null) {
                            TrainDetailMessageBean.DataBean bean = responseData.getData();
                            context.setDtataForView(bean);
                        }
                    }
                });
    }

    /*添加关注*/
    public void addAttention(String departTrainRunStopId, String arriveTrainRunStopId, String trainRunId, String identity, String runDate) {
        dynamicApi.addAttention(departTrainRunStopId, arriveTrainRunStopId, trainRunId, identity, runDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringApiResultHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        // The reply arrives as a raw string, so it is parsed here. The anonymous
                        // TypeToken subclass captures the full generic type
                        // ResponseData<AddAttentionSuccBean>, which lets Gson fill the data field
                        // with the concrete bean instead of a generic map.
                        Type beanType = new TypeToken<ResponseData<AddAttentionSuccBean>>() {
                        }.getType();
                        ResponseData<AddAttentionSuccBean> responseData = GsonUtil.getGson().fromJson(responseString, beanType);

                        if (responseData.getData() != null) {
                            AddAttentionSuccBean bean = responseData.getData();
                            // The activity first receives the returned bean and is then marked as
                            // followed; both steps are skipped when the reply has no data.
                            context.addAttentionSuccess(bean);
                            context.setIsAttention(true);
                        }
                    }
                });
    }

    /*根据车次号遍历车次*/
    public void searchTrainMsg4TrainNumber(String trainNumber, String runDate) {
        // This is the same lookup as SearchTrainPresenter.searchTrainMsg4TrainNumber, but results
        // go to this detail activity, which is also passed to subscribe as its third argument.
        subscribe(diagramApi.searchTrainMsg4TrainNumber(trainNumber, runDate), new GsonApiResultHandler<List<SearchTrainMsgBean>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchTrainMsgBean>> responseData) {
                // A null response, null data or an empty list all lead to the not-found toast;
                // only a list with at least one run opens the search result screen.
                if (responseData != null && responseData.getData() != null && responseData.getData().size() > 0) {
                    List<SearchTrainMsgBean> searchTrainMsgBeanList = responseData.getData();
                    context.goSearchTrainActivity(searchTrainMsgBeanList);
                } else {
                    MyToastUtils.shortNormal(context, "没有找到车次");
                }
            }
        }, context);
    }
}
