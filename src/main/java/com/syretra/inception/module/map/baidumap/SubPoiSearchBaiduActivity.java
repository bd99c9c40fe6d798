/*
 * Lets the user search places in a stored city and return one to the caller. Typing requests
 * suggestions for the keyword box's drop-down. For a non-empty keyword, the search button shows a
 * spinner and runs a city search whose hits fill the list. onGetPoiResult dismisses the spinner on
 * every branch. Clicking a hit with coordinates returns them with its name; back returns "false"
 * instead.
 */
package com.syretra.inception.module.map.baidumap;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.module.map.baidumap.adapter.SubPoiBaiduAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubPoiSearchBaiduActivity extends Activity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    @Bind(R.id.keyword)
    protected AutoCompleteTextView keyWorldsView;

    @Bind(R.id.listView)
    protected ListView mPoiSearchList;

    private SubPoiBaiduAdapter mpoiadapter;

    private ArrayAdapter<String> sugAdapter;
    private PoiSearch mPoiSearch;
    /**
     * Created on the first search and reused for later ones.
     */
    private ProgressDialog progDialog;

    private SuggestionSearch mSuggestionSearch;
    private String mCity;

    private Button mSearchbtn;
    private ArrayList<String> suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subpoisearch_activity);
        ButterKnife.bind(this);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        // Starts empty; onGetSuggestionResult swaps in a new adapter each time suggestions arrive.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        keyWorldsView.setAdapter(sugAdapter);
        keyWorldsView.setThreshold(1);

        // Read once, with "北京" as the default when no "cityname" preference exists, and used by
        // both searches.
        mCity = CitySPUtil.getString(this, "cityname", "北京");
        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a request; answers arrive in onGetSuggestionResult.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(mCity));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchbtn = (Button) findViewById(R.id.search_btn);

        mSearchbtn.setOnClickListener(v -> {
            String keyStr = keyWorldsView.getText().toString();
            // When StringUtil.isEmpty holds for the text, the click does nothing: no spinner and
            // no search.
            if (!StringUtil.isEmpty(keyStr)) {
                // Shown before the request so it stays up until onGetPoiResult dismisses it.
                showProgressDialog();

                mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(keyStr).pageNum(0));
            }
        });
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // Cancelling the spinner does not stop the search; its result still fills the list.
        progDialog.setCancelable(true);
        progDialog.setMessage("正在查询,请稍候...");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        // Null before the first search, so calling this early does nothing.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Called by PoiSearch with the answer to searchInCity; error codes other than NO_ERROR and
     * RESULT_NOT_FOUND get the first toast, while a null result or RESULT_NOT_FOUND gets the
     * second.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The dialog is dismissed on success and on any failed or empty result.
                dissmissProgressDialog();
                // The click handler reads this same list by row position, and the handler is set
                // again on each success so it reads the latest list.
                List<PoiInfo> poiItems = new ArrayList<>();
                int size = result.getAllPoi().size();
                for (int i = 0; i < size; i++) {
                    poiItems.add(result.getAllPoi().get(i));
                }
                mpoiadapter = new SubPoiBaiduAdapter(this, poiItems);
                mPoiSearchList.setAdapter(mpoiadapter);
                mPoiSearchList.setOnItemClickListener((parent, view, position, id) -> {
                    // A hit without coordinates is ignored and the activity stays open.
                    if (poiItems.get(position).location == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    LatLng latLonPoint = poiItems.get(position).location;
                    // Joined as "latitude,longitude", e.g. 39.9 and 116.4 give "39.9,116.4".
                    String enter = latLonPoint.latitude + "," + latLonPoint.longitude;
                    intent.putExtra("result", enter);
                    // The caller reads the coordinates from "result" and the place name from
                    // "name".
                    intent.putExtra("name", poiItems.get(position).name);
                    setResult(RESULT_OK, intent);
                    finish();
                });

            } else {
                dissmissProgressDialog();
                MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            }
        } else {
            dissmissProgressDialog();
            MyToastUtils.shortNormal(this, "未找到结果");
        }
    }

    /**
     * Answers RESULT_OK with "result" set to "false", so the caller tells a back from a pick only
     * by that extra.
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
    protected void onDestroy() {
        // Releases both search objects created in onCreate.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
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
        // A null answer or a null list leaves the current drop-down as it is.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        suggest = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Entries with a null key are skipped.
            if (info.key != null) {
                suggest.add(info.key);
            }
        }
        // A new adapter over the new list replaces the old one each time.
        sugAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, suggest);
        keyWorldsView.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }
}
