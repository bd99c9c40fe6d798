/*
 * Shows a station's services as two grids built from a JSON array passed in the launching intent
 * under "jsonArray". onCreate inflates the layout and binds the views. initView then creates empty
 * lists and adapters and attaches them, and initData parses the extra and fills them. That order
 * matters, because initData writes into what initView created. A group entry whose name matches
 * one of two fixed names reveals its section and feeds its sub-entries into one grid. Tapping a
 * top cell toasts that entry's detail text, and tapping an equipment cell parses its detail as a
 * JSON array of points.
 */
package com.syretra.inception.module.map.inner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.ServiceGridViewBean;
import com.syretra.inception.module.map.inner.adapter.ServiceGridViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ServiceInStationActivity extends Activity {

    @Bind(R.id.ll_service_buy_ticket)
    protected LinearLayout mLlServiceTop;
    @Bind(R.id.ll_service_equip)
    protected LinearLayout mLlServiceEquip;
    @Bind(R.id.gv_service_in_station)
    protected GridView mGvServiceTop;
    @Bind(R.id.gv_service_in_station_facility)
    protected GridView mGvServiceEquip;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    /**
     * Beans behind the top grid, in the order they were added; the click listener indexes this
     * list, not the adapter's own list.
     */
    private ArrayList<ServiceGridViewBean> list;
    private ArrayList<ServiceGridViewBean> equipList;
    private ServiceGridViewAdapter mServiceGridViewAdapter;
    private ServiceGridViewAdapter mServiceGridViewAdapterEquip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_in_station);
        // Binding must come before initView, which uses the bound grids and back row.
        ButterKnife.bind(this);
        initView();
        initData();

        mGvServiceTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid pads itself to whole rows of three, so taps can land on blank cells
                // past the data; with 4 entries there are 6 cells, and taps on positions 4 and 5
                // are ignored.
                if (i < list.size()) {
                    MyToastUtils.shortNormal(UIUtils.getContext(), "" + list.get(i).getFacilityDetail());
                }
            }
        });
        mGvServiceEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same blank-cell guard as the top grid, using the equipment list.
                if (i < equipList.size()) {
                    String facilityDetail = equipList.get(i).getFacilityDetail();
                    // The equipment detail is itself JSON array text; when JsonUtil yields null
                    // for it, the tap does nothing.
                    JSONArray jsonArrayDetail = JsonUtil.getJsonArray(facilityDetail);
                    if (jsonArrayDetail != null) {
                        for (int j = 0; j < jsonArrayDetail.length(); j++) {
                            JSONObject detailObj = JsonUtil.getJsonObject(jsonArrayDetail, j);
                            // Each element is read as an object holding longitude and latitude as
                            // strings.
                            String longitude = JsonUtil.getString(detailObj, "longitude");
                            String latitude = JsonUtil.getString(detailObj, "latitude");
                            JsonUtil.getString(detailObj, "name");
                            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Creates the backing lists and two empty adapters and attaches them to the grids, so initData
     * has somewhere to put entries; the back row closes the activity.
     */
    private void initView() {
        list = new ArrayList<>();
        equipList = new ArrayList<>();
        mServiceGridViewAdapter = new ServiceGridViewAdapter(this);
        mServiceGridViewAdapterEquip = new ServiceGridViewAdapter(this);
        mGvServiceEquip.setAdapter(mServiceGridViewAdapterEquip);
        mGvServiceTop.setAdapter(mServiceGridViewAdapter);
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Fills both grids from the intent extra. When parsing yields null, both grids stay empty and
     * neither section is made visible here.
     */
    private void initData() {
        String jsonArrayStr = getIntent().getStringExtra("jsonArray");
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonArrayStr);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject facility = JsonUtil.getJsonObject(jsonArray, i);
                String facilityName = JsonUtil.getString(facility, "facilityName");
                // Only the group with exactly this name feeds the top grid and reveals its
                // section.
                if ("购票乘车".equals(facilityName)) {
                    mLlServiceTop.setVisibility(View.VISIBLE);
                    JSONArray facilityList = JsonUtil.getJsonArray(facility, "facilityList");
                    int listLength = facilityList.length();
                    // An empty array adds no beans, but the section is still shown and the adapter
                    // still refreshed.
                    if (listLength != 0) {
                        for (int j = 0; j < facilityList.length(); j++) {
                            JSONObject jsonObjList = JsonUtil.getJsonObject(facilityList, j);
                            ServiceGridViewBean bean = new ServiceGridViewBean();
                            String className = JsonUtil.getString(jsonObjList, "facilityName");
                            bean.setName(className);
                            // The sub-entry's own facilityList is kept as raw text; the top grid's
                            // click listener shows it as a toast.
                            String facilityDetail = JsonUtil.getString(jsonObjList, "facilityList");
                            LogUtil.e("facilityDetail ---- " + facilityDetail);
                            bean.setFacilityDetail(facilityDetail);
                            list.add(bean);
                        }

                    }
                    // Appends the collected beans to the adapter's list; both start empty, so a
                    // position in list and in the adapter points to the same bean.
                    mServiceGridViewAdapter.addItem(list);
                }
                // A separate if rather than an else: each group entry is compared with both names,
                // and the one that matches this name fills the equipment grid.
                if ("服务设施".equals(facilityName)) {
                    mLlServiceEquip.setVisibility(View.VISIBLE);
                    JSONArray facilityList = JsonUtil.getJsonArray(facility, "facilityList");
                    int listLength = facilityList.length();
                    if (listLength != 0) {
                        for (int j = 0; j < facilityList.length(); j++) {
                            JSONObject jsonObjList = JsonUtil.getJsonObject(facilityList, j);
                            ServiceGridViewBean bean = new ServiceGridViewBean();
                            String className = JsonUtil.getString(jsonObjList, "facilityName");
                            bean.setName(className);
                            // Stored raw; the equipment click listener parses it later as a JSON
                            // array of points.
                            String facilityDetail = JsonUtil.getString(jsonObjList, "facilityList");
                            bean.setFacilityDetail(facilityDetail);
                            equipList.add(bean);
                        }

                    }
                    mServiceGridViewAdapterEquip.addItem(equipList);
                }
            }

        }
    }


}
