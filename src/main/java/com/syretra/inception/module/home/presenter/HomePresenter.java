/*
 * Loads and holds the data behind the home screen. Each request runs on an IO thread, and its
 * result is handed back on the Android main thread to the HomeFragment callbacks. The presenter
 * keeps the state the fragment reads back through getters: the current train, the selected station
 * id and name, and the lost-item service address. selectStation should run before initLose and
 * initInnerMap, since both query by the stored stationId. initFootPrint and getJwtByUserId gather
 * user identity, from local storage or a token request, and then ask the fragment to navigate.
 */
package com.syretra.inception.module.home.presenter;

import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.CurrentTrainBean;
import com.syretra.inception.infrastructure.bean.JourneyServiceBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.ServiceFacilitiesBean;
import com.syretra.inception.infrastructure.bean.StationBean;
import com.syretra.inception.module.home.HomeFragment;
import com.syretra.inception.module.home.adapter.HomeCarouselAdapter;
import com.syretra.inception.module.map.inner.bean.Geofence;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter {

    /**
     * The fragment receives every result and navigation request, and it also supplies the Activity
     * that the carousel adapter is built with.
     */
    private HomeFragment context;

    private HomeCarouselAdapter carouselAdapter;
    /**
     * Replaced by each current-train response, including with null when the server sends no data.
     */
    private CurrentTrainBean currentTrain;
    private String stationId;
    private String stationName;
    /**
     * Set by initLose from a matching open service entry, and null until one arrives.
     */
    private String loseServiceUrl;


    public HomeCarouselAdapter getCarouselAdapter() {
        return carouselAdapter;
    }

    public CurrentTrainBean getCurrentTrain() {
        return currentTrain;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getLoseServiceUrl() {
        return loseServiceUrl;
    }

    /**
     * The adapter is built from the fragment's current Activity, so the fragment must already be
     * attached when the presenter is created.
     */
    public HomePresenter(HomeFragment context) {
        this.context = context;
        carouselAdapter = new HomeCarouselAdapter(context.getActivity());
    }

    public void initServiceStation() {
        ApiFactory.create(DynamicApi.class).getOpenServiceStation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<List<StationBean>>() {
                    @Override
                    public void onSuccess(ResponseData<List<StationBean>> responseData) {
                        // The list is cleared before it is refilled, so calling this again
                        // replaces the stations instead of appending duplicates.
                        context.clearServiceStations();
                        for (StationBean station : responseData.getData()) {
                            context.addServiceStation(station);
                        }
                    }
                });
    }

    public void initCurrent() {
        ApiFactory.create(DynamicApi.class).getCurrentTrainMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<CurrentTrainBean>() {
                    @Override
                    public void onSuccess(ResponseData<CurrentTrainBean> responseData) {
                        // The field is assigned even when the data is null, so a null response
                        // also clears what getCurrentTrain returns, matching the clearCurrent
                        // branch.
                        currentTrain = responseData.getData();
                        if (responseData.getData() != null) {
                            context.setCurrent(responseData.getData());
                        } else {
                            context.clearCurrent();
                        }

                    }
                });
    }

    public void initLose() {
        // Queries with the stationId stored by selectStation, which is null before any station is
        // chosen.
        ApiFactory.create(DiagramApi.class).getJourneyServicesByStationId(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyServiceBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyServiceBean> responseData) {
                        List<JourneyServiceBean.StationServiceDtos> services = responseData.getData().getStationServiceDtos();
                        for (JourneyServiceBean.StationServiceDtos service : services) {
                            // Both the name literal and status "open" must match. Every matching
                            // entry stores its address and calls jumpLose, so with two matches the
                            // second address is the one kept.
                            if (service.getName().equals("遗失物品") && service.getStatus().equals("open")) {
                                loseServiceUrl = service.getServiceAddress();
                                context.jumpLose();
                            }
                        }
                    }
                });
    }

    public void initInnerMap() {
        ApiFactory.create(DiagramApi.class).getServiceFacilitiesByStationId(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<ServiceFacilitiesBean>() {
                    @Override
                    public void onSuccess(ResponseData<ServiceFacilitiesBean> responseData) {
                        ServiceFacilitiesBean data = responseData.getData();
                        // With no facility list (null or size 0), the indoor map opens instead.
                        // The geofence is built from the right-top and left-bottom corner
                        // coordinates, passed as strings, and the map is centred on the station
                        // point. LatLng takes latitude first, so lat and lng are passed in that
                        // order.
                        if (data.getFacilityServices() == null || data.getFacilityServices().size() == 0) {
                            double lng = data.getLongitude();
                            double lat = data.getLatitude();
                            Geofence geofence = new Geofence(String.valueOf(data.getRightTopLongitude()), String.valueOf(data.getRightTopLatitude()), String.valueOf(data.getLeftBottomLongitude()), String.valueOf(data.getLeftBottomLatitude()));
                            context.jumpBDIndoorMapActivity(geofence, new LatLng(lat, lng));
                        } else {
                            // The whole ResponseData wrapper is serialized, not just its data, so
                            // the receiving screen must parse that wrapper format.
                            context.jumpServiceFacilitiesInStationActivity(GsonUtil.getGson().toJson(responseData));
                        }
                    }
                });
    }


    public void initFootPrint() {
        // The installation id and the stored "uid" fill the footprint page query. A missing uid
        // defaults to "" and still produces a URL, just with an empty userId.
        String deviceToken = Installation.getId(UIUtils.getContext());
        String userId = SPUtil.getString(UIUtils.getContext(), "uid", "");
        context.jumpFootPrint(String.format("http://service.footmark.example/getUserFootMark.html?userId=%s&deviceToken=%s", userId, deviceToken));
    }

    /**
     * Only stores the selection and notifies the fragment; initLose and initInnerMap use these
     * values later.
     */
    public void selectStation(String stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
        context.selectStation();
    }


    /**
     * The token is saved under "jwt" in shared preferences before the detail screen for url opens,
     * so that screen can read it. On a code error only the handler's default runs and no
     * navigation happens.
     */
    public void getJwtByUserId(String url) {
        ApiFactory.create(DiagramApi.class).getJwtByUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<String>() {
                    @Override
                    public void onSuccess(ResponseData<String> responseData) {
                        String jwt = responseData.getData();
                        SPUtil.putString(UIUtils.getContext(), "jwt", jwt);
                        context.jumpServiceDetailActivity(url);
                    }

                    @Override
                    public void onCodeError(ResponseData responseData) {
                        super.onCodeError(responseData);
                    }
                });
    }
}
