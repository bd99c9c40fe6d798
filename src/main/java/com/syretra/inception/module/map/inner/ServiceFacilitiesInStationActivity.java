/*
 * Activity that lists a station's service facilities. It reads a JSON string from the launching
 * intent, parses it with Gson into ServiceFacilitiesBean, and hands the bean to a list adapter.
 * Views are bound by ButterKnife before initView runs, and the back area closes the activity.
 */
package com.syretra.inception.module.map.inner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syretra.inception.R;
import com.syretra.inception.module.map.inner.adapter.ServiceFacilitiesListViewAdapter;
import com.syretra.inception.module.map.inner.bean.ServiceFacilitiesBean;

import java.util.ArrayList;

/**
 * 站内服务设施
 */
public class ServiceFacilitiesInStationActivity extends Activity {

    @Bind(R.id.tv_top)
    TextView mTvTop;
    @Bind(R.id.lv_facilities)
    ListView mLvFacilities;
    private ArrayList<ServiceFacilitiesBean.DataBean.FacilityServicesBean> mFacilityServicesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_facilities_in_station);
        // Must run before initView, which uses mTvTop and mLvFacilities; without it those fields
        // would still be null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTop.setText("服务设施");
        // The caller must supply this extra; if it is absent, Gson returns null for the null
        // string and the adapter receives a null bean.
        String SFJson = getIntent().getStringExtra("ServiceFacilitiesJson");
        Gson gson = new Gson();

        ServiceFacilitiesBean facilitiesBean = gson.fromJson(SFJson, ServiceFacilitiesBean.class);
        mLvFacilities.setAdapter(new ServiceFacilitiesListViewAdapter(this, facilitiesBean));
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
