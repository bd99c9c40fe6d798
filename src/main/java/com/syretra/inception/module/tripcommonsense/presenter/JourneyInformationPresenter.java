/*
 * Requests the station list for the journey information screen and passes the returned City list
 * to the fragment unchanged.
 */
package com.syretra.inception.module.tripcommonsense.presenter;

import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.InformationApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.tripcommonsense.JourneyInformationFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyInformationPresenter {
    private JourneyInformationFragment fragment;
    InformationApi informationApi = ApiFactory.create(InformationApi.class);
    public JourneyInformationPresenter(JourneyInformationFragment fragment) {
        this.fragment = fragment;
    }


    public void getStationList4Information() {
        // Work runs on the io scheduler and results arrive on the main thread; only success is
        // handled here, so the fragment gets no loading or error callback from this class.
        informationApi.getStationList4Information().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler<List<City>>() {

            @Override
            public void onSuccess(ResponseData<List<City>> responseData) {
                List<City> list = responseData.getData();
                // The list goes straight to setUpData, null included if the response carries no
                // data.
                fragment.setUpData(list);
            }
        });
    }
}
