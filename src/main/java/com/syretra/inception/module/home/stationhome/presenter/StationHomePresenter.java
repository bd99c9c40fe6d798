/*
 * Backs the station home screen. init stores the station id and name and fetches the station's
 * relation list, caches it, and passes it to the activity. Most other methods search that cached
 * list for an entry with a fixed name literal and ask the activity to open its service address, so
 * they depend on init's response having arrived. initStationInnerMap and getJwtByUserId make their
 * own requests and navigate from the result.
 */
package com.syretra.inception.module.home.stationhome.presenter;

import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.ServiceFacilitiesBean;
import com.syretra.inception.infrastructure.bean.StationHomeInformationBean;
import com.syretra.inception.infrastructure.bean.StationHomeInformationBean.StationRelationDto;
import com.syretra.inception.module.home.stationhome.StationHomeActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StationHomePresenter {

    private StationHomeActivity context;

    /**
     * Null until init's response arrives, and the lookup methods read it without a null check.
     */
    private StationHomeInformationBean stationHomeInformation;
    private String stationId;
    private String stationName;


    public StationHomeInformationBean getStationHomeInformation() {
        return stationHomeInformation;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public StationHomePresenter(StationHomeActivity context) {
        this.context = context;
    }

    /**
     * Id and name are stored before the request, so the getters answer while it is still pending.
     */
    public void init(String stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
        ApiFactory.create(DiagramApi.class).getStationRelationList(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<StationHomeInformationBean>() {
                    @Override
                    public void onSuccess(ResponseData<StationHomeInformationBean> responseData) {
                        stationHomeInformation = responseData.getData();
                        context.init(responseData.getData());
                    }
                });
    }

    public void initTrainTime() {
        // Every entry whose name matches triggers a jump, not just the first. When none matches,
        // nothing opens.
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            if (relation.getName().equals("列车时刻表")) {
                context.jumpWeb(relation.getServiceAddress());
            }
        }
    }

    public void initAroundStation() {
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            if (relation.getName().equals("车站周边")) {
                context.jumpAroundStation(relation.getServiceAddress());
            }
        }
    }

    public void initLost() {
        // getLoseServiceUrl returns "" when no entry matches, so nothing opens in that case. The
        // method is called twice here, which scans the list twice.
        if (!StringUtil.isEmpty(getLoseServiceUrl())) {
            context.jumpLost(getLoseServiceUrl());
        }
    }

    public void initPark() {
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            // Same lookup as the timetable, but the address goes to jumpPark instead of jumpWeb.
            if (relation.getName().equals("停车场")) {
                context.jumpPark(relation.getServiceAddress());
            }
        }
    }

    public void initStationInnerMap() {
        // Same decision as HomePresenter.initInnerMap. An absent or empty facility list opens the
        // indoor map bounded by the corner coordinates. Otherwise the full response is sent as
        // JSON to the facility screen.
        ApiFactory.create(DiagramApi.class).getServiceFacilitiesByStationId(stationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<ServiceFacilitiesBean>() {
                    @Override
                    public void onSuccess(ResponseData<ServiceFacilitiesBean> responseData) {
                        ServiceFacilitiesBean data = responseData.getData();
                        if (data.getFacilityServices() == null || data.getFacilityServices().size() == 0) {
                            double lng = data.getLongitude();
                            double lat = data.getLatitude();
                            Geofence geofence = new Geofence(String.valueOf(data.getRightTopLongitude()), String.valueOf(data.getRightTopLatitude()), String.valueOf(data.getLeftBottomLongitude()), String.valueOf(data.getLeftBottomLatitude()));
                            context.jumpBDIndoorMapActivity(geofence, new LatLng(lat, lng));
                        } else {
                            context.jumpServiceFacilitiesInStationActivity(GsonUtil.getGson().toJson(responseData));
                        }
                    }
                });
    }

    public void initStationMine() {
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            // Opens through jumpWeb like the timetable and transfer-channel entries; only the name
            // literal differs.
            if (relation.getName().equals("车站风采")) {
                context.jumpWeb(relation.getServiceAddress());
            }
        }
    }

    public void initStationTransferChannel() {
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            if (relation.getName().equals("换乘通道")) {
                context.jumpWeb(relation.getServiceAddress());
            }
        }
    }

    /**
     * Returns the first matching address with "?" appended, so "a/b" becomes "a/b?" and callers
     * can add query parameters. Returns "" when nothing matches, which initLost treats as empty.
     */
    public String getLoseServiceUrl() {
        for (StationRelationDto relation : stationHomeInformation.getStationRelationDtos()) {
            if (relation.getName().equals("遗失物品")) {
                return relation.getServiceAddress() + "?";
            }
        }
        return "";
    }


    /**
     * Same flow as HomePresenter.getJwtByUserId: the token is stored under "jwt" before url is
     * opened, and a code error only runs the handler's default.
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
