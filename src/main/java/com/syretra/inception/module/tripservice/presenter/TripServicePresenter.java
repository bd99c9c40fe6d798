/*
 * Loads a station's service list and session tokens from DiagramApi and feeds them to a
 * ServiceAdapter and a TripServiceView. Each request runs on the io scheduler and delivers its
 * result on the Android main thread, where GsonApiResultHandler routes it to onSuccess or
 * onCodeError. Every success stores a token in SPUtil under the key "jwt" before it touches the
 * adapter or the view, so whatever the view does next reads the fresh value. The adapter is
 * created once per presenter, and the view obtains it through getServiceListAdapter.
 */
package com.syretra.inception.module.tripservice.presenter;

import android.app.Activity;

import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyServiceBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.tripservice.TripServiceView;
import com.syretra.inception.module.tripservice.adapter.ServiceAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TripServicePresenter {

    private TripServiceView context;

    private DiagramApi serviceApi;

    private ServiceAdapter servicetAdapter;

    private List<JourneyServiceBean.StationServiceDtos> list;

    /**
     * Leaves the view and the adapter null, so only the API is set up; the methods that update the
     * adapter or call the view need the other constructor.
     */
    public TripServicePresenter() {
        serviceApi = ApiFactory.create(DiagramApi.class);
    }

    public TripServicePresenter(TripServiceView context) {
        serviceApi = ApiFactory.create(DiagramApi.class);
        this.context = context;
        servicetAdapter = new ServiceAdapter(UIUtils.getContext());

    }

    /**
     * Returns the adapter built in the constructor; the activity argument is not used.
     */
    public ServiceAdapter getServiceListAdapter(Activity activity) {
        return servicetAdapter;
    }

    public void initData(String stationId) {
        // The list is reset here and replaced on success with the server's list.
        list = new ArrayList<>();
        serviceApi.getJourneyServicesByStationId(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyServiceBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyServiceBean> responseData) {
                        list = responseData.getData().getStationServiceDtos();
                        // The token that comes with the service list is stored under the same
                        // "jwt" key the other two requests write, replacing any earlier value.
                        String jwt = responseData.getData().getAvoidLoginToken();
                        SPUtil.putString(UIUtils.getContext(), "jwt", jwt);
                        // Clearing before adding replaces the rows rather than appending them, so
                        // repeated calls for a station do not duplicate entries.
                        servicetAdapter.clearAll();
                        servicetAdapter.addItem(list);
                    }

                    @Override
                    public void onCodeError(ResponseData responseData) {
                        super.onCodeError(responseData);
                        // After the base handler runs, the rows are cleared so the screen does not
                        // keep services from an earlier load.
                        servicetAdapter.clearAll();

                    }

                });
    }

    /**
     * Refreshes the token, then asks the view to open the detail of the service at position. On a
     * code error nothing is stored and no navigation happens beyond what the base handler does.
     */
    public void getJwtByUserId(final int position) {
        serviceApi.getJwtByUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<String>() {
                    @Override
                    public void onSuccess(ResponseData<String> responseData) {
                        String jwt = responseData.getData();
                        SPUtil.putString(UIUtils.getContext(), "jwt", jwt);
                        context.jumpToServiceDetail(position);
                    }

                    @Override
                    public void onCodeError(ResponseData responseData) {
                        super.onCodeError(responseData);
                    }

                });
    }

    /**
     * Does the same token refresh as getJwtByUserId, but finishes by asking the view to reload its
     * URL instead of opening a detail.
     */
    public void selectService() {
        serviceApi.getJwtByUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<String>() {
                    @Override
                    public void onSuccess(ResponseData<String> responseData) {
                        String jwt = responseData.getData();
                        SPUtil.putString(UIUtils.getContext(), "jwt", jwt);
                        context.reLoadUrl();
                    }

                    @Override
                    public void onCodeError(ResponseData responseData) {
                        super.onCodeError(responseData);
                    }

                });
    }


}
