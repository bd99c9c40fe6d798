/*
 * Lets the user pick a station and returns its name and id to the caller. On open it fetches a
 * list of recently used stations from the server. When a station-data version was stored earlier,
 * it also asks the server whether the local CityDao table needs changes and applies them. Typing
 * switches the shared list view to local CityDao matches, and clearing the input brings back the
 * recent list. Recent-station responses arrive through JsonAnalysis, because the activity passes
 * itself as the request callback.
 */
package com.syretra.inception.module.tripservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.KeyPadUtil;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.trainstate.SearchTrainActivity;
import com.syretra.inception.module.trainstate.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SelectStationActivity extends Activity implements View.OnClickListener, XutilsPackage.Analysis {
    @Bind(R.id.et_input_city)
    protected EditText etInputCity;

    @Bind(R.id.lv_has_been_to_city_list)
    protected ListView lvCityList;

    @Bind(R.id.tv_has_been_to)
    protected TextView tvHasBeenTo;

    @Bind(R.id.tv_top)
    protected TextView tvTop;

    @Bind(R.id.ll_back)
    protected LinearLayout llBack;

    protected Context mContext;

    /**
     * Holds the search matches for the current input and is replaced on each keystroke.
     */
    protected List<City> list;
    protected String type;
    /**
     * adapter holds search matches and is recreated per keystroke; hasBeenToCityAdapter holds
     * recent stations and lasts for the whole screen.
     */
    protected CityListAdapter adapter, hasBeenToCityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // initData starts the recent-station request, so two network requests can be started from
        // onCreate.
        initData();

        SharedPreferences preferences = UIUtils.getContext().getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
        String cityVersion = preferences.getString("cityVersion", "");

        // The check runs only when a version was stored earlier and the network is up; otherwise
        // the local station data is left as it is.
        if (!cityVersion.isEmpty() && NetUtil.isNetOk(UIUtils.getContext())) {
            RequestParams params = new RequestParams("http://api.example/diagram/isUpdate4StationMsg");
            params.addBodyParameter("version", cityVersion);
            XutilsPackage.requestNoToast(params, result -> {
                //更新本地车站数据
                JSONObject jsonObject = JsonUtil.getJsonObject(result);
                List<City> cities = new ArrayList<>();
                JSONObject mJsonObejct = JsonUtil.getJsonObject(jsonObject, "data");
                if (mJsonObejct != null) {
                    String newVersion = JsonUtil.getString(mJsonObejct, "version");

                    SharedPreferences settings = UIUtils.getContext().getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // The new version is written as soon as the response has a data object, before
                    // isUpdate is checked.
                    editor.putString("cityVersion", newVersion);
                    editor.commit();

                    String isUpdate = JsonUtil.getString(mJsonObejct, "isUpdate");
                    if ("true".equals(isUpdate)) {
                        SPUtil.putString(mContext, "cityVersion", newVersion);
                        // Each entry's status picks the CityDao action: "normal" inserts, "delete"
                        // removes by id, "update" updates, and any other status changes nothing.
                        JSONArray jsonArray = JsonUtil.getJsonArray(mJsonObejct, "cityMessageViewList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject cityObject = JsonUtil.getJsonObject(jsonArray, i);
                                City bean = new City();
                                bean.setId(JsonUtil.getString(cityObject, "id"));
                                bean.setName(JsonUtil.getString(cityObject, "name"));
                                bean.setPinyin(JsonUtil.getString(cityObject, "pinyin"));
                                String status = JsonUtil.getString(cityObject, "status");
                                bean.setPinyinInitial(JsonUtil.getString(cityObject, "pinyinInitial"));
                                bean.setStatus(JsonUtil.getString(cityObject, "status"));
                                bean.setWeight(JsonUtil.getString(cityObject, "weight"));
                                bean.setCityName(JsonUtil.getString(cityObject, "cityName"));


                                if ("normal".equals(status)) {
                                    CityDao.insert(bean);
                                } else if ("delete".equals(status)) {
                                    CityDao.delete(bean.getId());
                                } else if ("update".equals(status)) {
                                    CityDao.update(bean);
                                }

                                cities.add(bean);
                            }
                        }

                    }
                }


            });
        }
    }


    /**
     * Switches the one list view between search results and the recent list as the input changes.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty input searches CityDao and builds a new adapter for the matches; the
            // query result is used only when it is non-null, otherwise the list stays empty.
            if (!TextUtils.isEmpty(s) && etInputCity.getText().length() != 0) {
                adapter = new CityListAdapter(SelectStationActivity.this);
                lvCityList.setAdapter(adapter);
                tvHasBeenTo.setVisibility(View.GONE);
                lvCityList.setVisibility(View.VISIBLE);
                list = new ArrayList<City>();
                if (CityDao.queryAllByString(s.toString()) != null) {
                    list = CityDao.queryAllByString(s.toString());
                }
                setUp(list, adapter);
                // Replaces the recent-list click handler, so a pick now reads from the search
                // adapter by position.
                lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String cityName = adapter.getList().get(position).getName();
                        String cityId = adapter.getList().get(position).getId();

                        Intent intent = new Intent(mContext, SearchTrainActivity.class);
                        intent.putExtra("stationName", cityName);
                        intent.putExtra("stationId", cityId);
                        // The chosen station goes back under "stationName" and "stationId", with
                        // RESULT_CANCELED as the result code, the same as on the recent list.
                        setResult(SearchTrainActivity.RESULT_CANCELED, intent);
                        KeyPadUtil.closeKeybord(etInputCity, SelectStationActivity.this);
                        finish();
                    }
                });
            } else {
                // Empty input restores the recent list and calls initData, which requests the list
                // again and reinstalls its click handler.
                tvHasBeenTo.setVisibility(View.VISIBLE);
                lvCityList.setVisibility(View.VISIBLE);
                lvCityList.setAdapter(hasBeenToCityAdapter);
                initData();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reattaches the recent adapter once the text is fully cleared.
            if (s.length() == 0) {
                lvCityList.setAdapter(hasBeenToCityAdapter);
            }
        }
    };

    private void hasBeenToCity() {
        RequestParams params = new RequestParams("http://api.example/dynamic/getLatestBeenStationList");
        // Passing this makes JsonAnalysis handle the response.
        XutilsPackage.requestNoToast(params, this);
    }

    private void initData() {

        list = new ArrayList<City>();

        requestData();
    }

    public void requestData() {
        // Without network no request is made, but the click handler is still installed over
        // whatever the recent adapter already holds.
        if (NetUtil.isNetOk(UIUtils.getContext())) {
            hasBeenToCity();

        }
        // Reads the pick from hasBeenToCityAdapter by position, so that adapter must be on the
        // list view while this handler is set.
        lvCityList.setOnItemClickListener((parent, view, position, id) -> {
            String cityName = hasBeenToCityAdapter.getList().get(position).getName();
            String stationName = hasBeenToCityAdapter.getList().get(position).getName();
            String stationId = hasBeenToCityAdapter.getList().get(position).getId();
            Intent intent = new Intent(mContext, SearchTrainActivity.class);
            intent.putExtra("stationName", stationName);
            intent.putExtra("stationId", stationId);
            SelectStationActivity.this.setResult(SearchTrainActivity.RESULT_CANCELED, intent);
            SelectStationActivity.this.finish();
        });
    }


    private void initView() {


        tvTop.setText("选择车站");
        llBack.setOnClickListener(this);
        etInputCity.setHint("请到输入车站");

        tvHasBeenTo.setText(getString(R.string.hint_recently_used_station));

        // The watcher is attached before the recent adapter exists, but it runs only on later text
        // changes.
        etInputCity.addTextChangedListener(watcher);
        hasBeenToCityAdapter = new CityListAdapter(this);
        lvCityList.setAdapter(hasBeenToCityAdapter);
    }


    /**
     * Hands the whole list to the adapter's addItem; JsonAnalysis clears its reused adapter first,
     * and the watcher passes a fresh one.
     */
    private void setUp(List list, CityListAdapter adapter) {
        adapter.addItem(list);

    }

    @Override
    public void onClick(View v) {
        // Only the back layout registers this listener; it hides the keyboard and closes without
        // setting a result.
        switch (v.getId()) {
            case R.id.ll_back:
                KeyPadUtil.closeKeybord(etInputCity, mContext);
                finish();
                break;
        }
    }

    @Override
    public void JsonAnalysis(String json) {

        List<City> list = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.getJsonObject(json);
        // Expects "data" to be an array of objects with stationId and stationName; an empty or
        // missing array leaves the recent adapter unchanged.
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "data");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cityObject = JsonUtil.getJsonObject(jsonArray, i);
                City bean = new City();
                bean.setId(JsonUtil.getString(cityObject, "stationId"));
                bean.setName(JsonUtil.getString(cityObject, "stationName"));
                list.add(bean);
                // Each pass clears the adapter and re-adds the list built so far, so after the
                // loop it holds every parsed station once; with three entries, for example, the
                // last pass leaves all three.
                hasBeenToCityAdapter.clearAll();
                setUp(list, hasBeenToCityAdapter);
            }
        }
    }
}
