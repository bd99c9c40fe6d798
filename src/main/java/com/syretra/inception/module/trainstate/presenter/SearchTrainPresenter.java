/*
 * Runs the two train searches for SearchTrainActivity: one by train number and date, the other by
 * departure and arrival city ids and date. Both send the request through the inherited subscribe
 * helper, passing the activity as well. On success, each either forwards the found runs to the
 * activity's result navigation or shows a not-found toast. The two handlers are identical apart
 * from the request they wrap.
 */
package com.syretra.inception.module.trainstate.presenter;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.module.BasePresenter;
import com.syretra.inception.module.trainstate.SearchTrainActivity;

import java.util.List;

public class SearchTrainPresenter extends BasePresenter {
    /**
     * The API proxy is created once with the presenter and shared by both searches.
     */
    DiagramApi diagramApi = ApiFactory.create(DiagramApi.class);
    private SearchTrainActivity searchActivity;

    public SearchTrainPresenter(SearchTrainActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /*根据车次号遍历车次*/
    public void searchTrainMsg4TrainNumber(String trainNumber, String runDate) {
        subscribe(diagramApi.searchTrainMsg4TrainNumber(trainNumber, runDate), new GsonApiResultHandler<List<SearchTrainMsgBean>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchTrainMsgBean>> responseData) {
                // A null response, null data or an empty list each ends in the toast; the activity
                // is asked to navigate only when at least one run was found.
                if (responseData != null && responseData.getData() != null && responseData.getData().size() > 0) {
                    List<SearchTrainMsgBean> searchTrainMsgBeanList = responseData.getData();
                    searchActivity.goSearchTrainActivity(searchTrainMsgBeanList);
                } else {
                    MyToastUtils.shortNormal(searchActivity, "没有找到车次");
                }
            }
        }, searchActivity);
    }

    /*根据车站遍历车次*/
    public void searchTrainMsg4city(String departCityId, String arriveCityId, String runDate) {
        // The handling is identical to the train-number search, so a city pair with no runs on
        // that date also ends in the not-found toast.
        subscribe(diagramApi.searchTrainMsg4city(departCityId, arriveCityId, runDate), new GsonApiResultHandler<List<SearchTrainMsgBean>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchTrainMsgBean>> responseData) {
                if (responseData != null && responseData.getData() != null && responseData.getData().size() > 0) {
                    List<SearchTrainMsgBean> searchTrainMsgBeanList = responseData.getData();
                    searchActivity.goSearchTrainActivity(searchTrainMsgBeanList);
                } else {
                    MyToastUtils.shortNormal(searchActivity, "没有找到车次");
                }
            }
        }, searchActivity);
    }
}
