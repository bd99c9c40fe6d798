/*
 * Lets the user search for a place in a stored city and pick one hit. Typing in the keyword box
 * requests suggestions that refill its drop-down, and the search button runs a city search whose
 * hits fill the list. Both search objects are created in onCreate with this activity as listener
 * and released in onDestroy. Clicking a hit that has coordinates either posts it and opens the bus
 * map, when the "isOpenMap" extra is true, or returns it to the caller; back returns "false"
 * instead.
 */
package com.syretra.inception.module.map.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.module.map.baidumap.adapter.SubPoiBaiduAdapter;
import com.syretra.inception.module.trainnavigation.EventBusStart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubPoiSearch4BusBaiduActivity extends Activity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    @Bind(R.id.keyword)
    protected AutoCompleteTextView keyWorldsView;

    @Bind(R.id.listView)
    protected ListView mPoiSearchList;

    private SubPoiBaiduAdapter mpoiadapter;

    private ArrayAdapter<String> sugAdapter;
    private PoiSearch mPoiSearch;
    private SuggestionSearch mSuggestionSearch;
    private String mCity;

    private static final int POISEARCH = 0;
    private int searchType = POISEARCH;

    private Button mSearchbtn;
    private ArrayList<String> suggest;
    /**
     * Read once from the "isOpenMap" extra, false when absent, and decides which branch a list
     * click takes.
     */
    private boolean mIsOpenMap;
    /**
     * Taken from the "titleEnd" extra, null when absent, and passed on unchanged to the bus map.
     */
    private String mTitleEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subpoisearch_activity);
        ButterKnife.bind(this);

        mIsOpenMap = getIntent().getBooleanExtra("isOpenMap", false);
        mTitleEnd = getIntent().getStringExtra("titleEnd");
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // Starts empty; onGetSuggestionResult swaps in a new adapter each time suggestions arrive.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        keyWorldsView.setAdapter(sugAdapter);
        // A threshold of 1 lets the drop-down open after the first typed character.
        keyWorldsView.setThreshold(1);

        // Read once here, with "北京" as the default when no "cityname" preference exists; both
        // searches use this value.
        mCity = CitySPUtil.getString(this, "cityname", "北京");
        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change of text sends a fresh request, including the change made when a
                // suggestion is chosen; answers come back in onGetSuggestionResult.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(mCity));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchbtn = (Button) findViewById(R.id.search_btn);

        mSearchbtn.setOnClickListener(v -> {
            String keyStr = keyWorldsView.getText().toString();

            mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(keyStr).pageNum(0));
        });
    }

    /**
     * Called by PoiSearch with the answer to searchInCity; on success the hits are copied into a
     * new list that backs both the adapter and the click handler.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or any code other than NO_ERROR shows a toast and leaves the list as it
        // was.
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The click handler reads this same list by row position, so it must stay as built
                // here.
                List<PoiInfo> poiItems = new ArrayList<>();
                int size = result.getAllPoi().size();
                for (int i = 0; i < size; i++) {
                    poiItems.add(result.getAllPoi().get(i));
                }
                mpoiadapter = new SubPoiBaiduAdapter(this, poiItems);
                mPoiSearchList.setAdapter(mpoiadapter);
                // Set again on each successful search, so clicks always read the latest list.
                mPoiSearchList.setOnItemClickListener((parent, view, position, id) -> {
                    // A hit without coordinates is ignored: the click does nothing and the
                    // activity stays open.
                    if (poiItems.get(position).location == null) {
                        return;
                    }
                    if (mIsOpenMap) {
                        // In map mode, posts the picked name with the incoming "type" extra and
                        // opens the bus map. The pick is stored as the start or the end, as
                        // "type" says.
                        String type = getIntent().getStringExtra("type");
                        EventBus.getDefault().post(new EventBusStart(type, poiItems.get(position).name));
                        Intent intent = new Intent(SubPoiSearch4BusBaiduActivity.this, OutDoorMapBaidu4BusActivity.class);
                        LatLng latLonPoint = poiItems.get(position).location;
                        // Coordinates are joined as "latitude,longitude", e.g. 39.9 and 116.4 give
                        // "39.9,116.4". The same string goes into "startLoc" and the
                        // "cityLocStart" or "cityLocEnd" preference.
                        String enter = latLonPoint.latitude + "," + latLonPoint.longitude;
                        // The picked name travels as "titleStart", while the incoming end title is
                        // passed through as is.
                        intent.putExtra("titleEnd", mTitleEnd);
                        intent.putExtra("titleStart", poiItems.get(position).name);
                        intent.putExtra("startLoc", enter);
                        // Any type other than "end", null included, writes "cityLocStart".
                        CitySPUtil.putString(SubPoiSearch4BusBaiduActivity.this, "end".equals(type) ? "cityLocEnd" : "cityLocStart", enter);
                        startActivity(intent);
                        finish();
                    } else {
                        // Otherwise the pick goes back to the caller, with the name under
                        // "titleEnd" and the coordinate string under "result".
                        Intent intent = new Intent();
                        LatLng latLonPoint = poiItems.get(position).location;
                        String enter = latLonPoint.latitude + "," + latLonPoint.longitude;
                        intent.putExtra("titleEnd", poiItems.get(position).name);
                        intent.putExtra("result", enter);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                });

            } else {
                // Reached for error codes other than NO_ERROR and RESULT_NOT_FOUND.
                MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            }
        } else {
            // Reached for a null result or RESULT_NOT_FOUND.
            MyToastUtils.shortNormal(this, "未找到结果");
        }
    }

    /**
     * Answers RESULT_OK, not RESULT_CANCELED, with "result" set to "false", so the caller must
     * read that extra to tell a back from a pick.
     */
    public void onRlBackClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", "false");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onRlBackClick(null);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only a failure is reported; a successful detail result is not used.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this,"抱歉，未找到结果");
        }
    }

    /**
     * Indoor results are ignored.
     */
    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null answer or a null list keeps the current drop-down as it is.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        suggest = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Entries with a null key are skipped, e.g. three suggestions with one null key give
            // two items.
            if (info.key != null) {
                suggest.add(info.key);
            }
        }
        // A new adapter is built over the new list each time rather than updating the old one.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, suggest);
        keyWorldsView.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Releases both search objects created in onCreate before the activity itself is torn
        // down.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }
}
