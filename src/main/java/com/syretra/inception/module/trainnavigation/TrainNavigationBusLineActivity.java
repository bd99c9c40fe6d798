/*
 * Shows one bus or subway line. A city POI search by the line name from the intent yields matching
 * line uids, and a bus line search for one uid then fills in fare, service hours, end stops and
 * one row per station. Both searches report back through listener methods on this activity.
 * busLineIndex is shared between searchNextBusline and the swap-direction click handler and picks
 * which uid is queried next, wrapping to the first after the last.
 */
package com.syretra.inception.module.trainnavigation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainNavigationBusLineActivity extends Activity implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener, BaiduMap.OnMapClickListener {

    @Bind(R.id.tv_bus_name)
    protected TextView mBusName;
    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    @Bind(R.id.tv_bus_line_sum)
    protected TextView mTvBusLineSum;
    @Bind(R.id.tv_bus_line_time)
    protected TextView mTvBusLineTime;
    @Bind(R.id.tv_base_price)
    protected TextView mTvBasePrice;
    @Bind(R.id.tv_swap_dir)
    protected TextView mTvSwapDir;
    @Bind(R.id.ll_bus_line_detail)
    protected LinearLayout mLlBusLineDetail;

    private PoiSearch mSearch = null;
    private BaiduMap mBaiduMap;
    private BusLineSearch mBusLineSearch;
    /**
     * Uids of the bus and subway lines found by the POI search, in result order; cleared and
     * refilled on each successful POI result.
     */
    private List<String> busLineIDList = null;
    /**
     * Position in busLineIDList of the uid to query next; advanced after each query and wrapped to
     * 0 once it reaches the list size.
     */
    private int busLineIndex = 0;
    private BusLineResult route = null;
    /**
     * Fallback city used until initData reads the saved city name, which defaults to the same
     * value.
     */
    private String mCity = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busline_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases both search instances created in initData before the activity goes away.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mBusLineSearch != null) {
            mBusLineSearch.destroy();
        }
        super.onDestroy();
    }

    private void initData() {
        busLineIDList = new ArrayList<>();
        mSearch = PoiSearch.newInstance();
        mSearch.setOnGetPoiSearchResultListener(this);
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);
        String busName = getIntent().getStringExtra("busName");
        mBusName.setText(busName);
        mCity = CitySPUtil.getString(this, "cityname", "北京");
        // A missing extra gives an empty prefix, so the title then shows only the suffix.
        mTvTop.setText(new StringBuilder(busName == null ? "" : busName).append("详情"));
        mLlBack.setOnClickListener(v -> finish());
        // No POI search is started for a null or empty name, so the station list stays empty.
        if (!TextUtils.isEmpty(busName))
            mSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(busName));
    }

    /**
     * Fills the detail views from one line result; a null or failed result only shows a toast and
     * leaves the current views as they are.
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        if (busLineResult != null && busLineResult.error == SearchResult.ERRORNO.NO_ERROR) {
            int stationSum = busLineResult.getStations().size();
            // A base price of 0 hides the fare text but keeps its space, since INVISIBLE is used
            // rather than GONE.
            if (busLineResult.getBasePrice() != 0) {
                mTvBasePrice.setVisibility(View.VISIBLE);
                mTvBasePrice.setText(new StringBuilder("起步票价").append(busLineResult.getBasePrice()).append("元"));
            } else {
                mTvBasePrice.setVisibility(View.INVISIBLE);
            }
            // The start and end times reach the formatter as epoch milliseconds in decimal string
            // form.
            String startTime = TimeUtils.formatDateOnlyHM("" + busLineResult.getStartTime().getTime());
            String endTime = TimeUtils.formatDateOnlyHM("" + busLineResult.getEndTime().getTime());
            mTvBusLineTime.setText(new StringBuilder("首班车:").append(startTime).append("-").append(endTime));
            // The first and last stations give the line's direction, shown as first->last.
            BusLineResult.BusStation firstStation = busLineResult.getStations().get(0);
            BusLineResult.BusStation lastStation = busLineResult.getStations().get(stationSum - 1);
            mTvBusLineSum.setText(new StringBuilder(firstStation.getTitle()).append("->").append(lastStation.getTitle()));
            // switch to the next matching line (e.g. the opposite direction)
            mTvSwapDir.setOnClickListener(view -> {
                // Same cycling as searchNextBusline: with two uids the first search used index 0,
                // so the first click queries index 1 and the next click wraps to 0 and queries
                // that uid again.
                if (busLineIndex >= busLineIDList.size()) {
                    busLineIndex = 0;
                }
                if (busLineIndex >= 0 && busLineIndex < busLineIDList.size() && busLineIDList.size() > 0) {
                    mBusLineSearch.searchBusLine(new BusLineSearchOption().city(mCity).uid(busLineIDList.get(busLineIndex)));
                    busLineIndex++;
                }
                // Rows are cleared at click time, before the new result arrives, so the next
                // result's rows do not append to the old ones; this runs even when no query was
                // sent.
                mLlBusLineDetail.removeAllViews();
            });
            // One row per station in order; the top connector is hidden on the first row and the
            // line and bottom connector on the last, so a single-station line shows neither.
            for (int i = 0; i < stationSum; i++) {
                View view = View.inflate(this, R.layout.item_bus_line, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_busline_name);
                TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
                TextView tvTopLine = (TextView) view.findViewById(R.id.tv_top_line);
                TextView tvBottomLine = (TextView) view.findViewById(R.id.tv_bottom_line);
                tv.setText(busLineResult.getStations().get(i).getTitle());
                if (i < stationSum - 1) {
                    tvLine.setVisibility(View.VISIBLE);
                    tvBottomLine.setVisibility(View.VISIBLE);
                } else {
                    tvLine.setVisibility(View.INVISIBLE);
                    tvBottomLine.setVisibility(View.INVISIBLE);
                }
                if (i == 0) {
                    tvTopLine.setVisibility(View.INVISIBLE);
                } else {
                    tvTopLine.setVisibility(View.VISIBLE);
                }
                mLlBusLineDetail.addView(view);
            }
        } else {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
        } else {
            busLineIDList.clear();
            for (PoiInfo info : poiResult.getAllPoi()) {
                // Only POIs typed as bus or subway lines are kept; other results for the same
                // keyword are dropped.
                if (info.type == PoiInfo.POITYPE.BUS_LINE || info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                    busLineIDList.add(info.uid);
                }
            }

            // If no line POI was found the list is empty, no query is sent and nothing further is
            // shown.
            searchNextBusline();
            route = null;
        }
    }

    /**
     * Starts a bus line search for the uid at busLineIndex and advances the index; the result
     * arrives later in onGetBusLineResult. An index at or past the end wraps to 0, and an empty
     * list sends nothing.
     */
    public void searchNextBusline() {
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
        if (busLineIndex >= 0 && busLineIndex < busLineIDList.size() && busLineIDList.size() > 0) {
            mBusLineSearch.searchBusLine(new BusLineSearchOption().city(mCity).uid(busLineIDList.get(busLineIndex)));
            busLineIndex++;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {}

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }
}
