/*
 * Lets the user pick a station and returns it to the calling screen as an activity result. A
 * presenter loads recently visited stations into one adapter. Typing swaps the list to a second
 * adapter filled from a local CityDao text query, and clearing the field swaps back and reloads
 * the recent list. Tapping a row finishes with result code 0 plus the row's name and id. Back
 * finishes with code 1.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainstate.adapter.CityListAdapter;
import com.syretra.inception.module.trainstate.presenter.SelectStationPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectStationActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.et_input_city) protected EditText etInputCity;

    @Bind(R.id.lv_has_been_to_city_list) protected ListView lvCityList;

    @Bind(R.id.tv_has_been_to) protected TextView tvHasBeenTo;

    @Bind(R.id.tv_top) protected TextView tvTop;
    @Bind(R.id.ll_back) protected LinearLayout llBack;

    protected Context mContext;
    protected List<City> list;
    protected String type;
    private SelectStationPresenter presenter;

    public CityListAdapter adapter;
    /**
     * Adapter for recently visited stations, created once in initView and reused whenever the
     * input is empty.
     */
    public CityListAdapter hasBeenToCityAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Views must be bound before initView touches them, and the presenter must exist before
        // initData, because requestData calls it.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        presenter = new SelectStationPresenter(this);
        initData();

        // An empty stored cityVersion means no list version is known, so the full station list is
        // requested; otherwise the presenter is given that version to check.
        String cityVersion = MainActivity.settings.getString("cityVersion", "");
        if ("".equals(cityVersion)) {
            presenter.getStationList();
        } else {
            presenter.isUpdate4StationMsg(cityVersion);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event acts, so a held key does not finish repeatedly; it returns
        // code 1 with no station extras and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(mContext, SearchTrainActivity.class);
            setResult(1, intent);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void hasBeenToCity() {
        presenter.getLatestBeenStationList();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        list = new ArrayList<>();
        requestData();
    }

    /**
     * When NetUtil reports no network, the recent list is not requested and the row click handler
     * is not installed.
     */
    public void requestData() {
        boolean netOk = NetUtil.isNetOk(UIUtils.getContext());
        if (netOk) {
            hasBeenToCity();
            //点击item事件
            lvCityList.setOnItemClickListener((adapterView, view, i, l) -> {
                hasBeenToCityAdapter.getList().get(i).getName();
                // Rows are read from the recent-stations adapter by position, so this handler fits
                // only while that adapter is shown; a non-empty search replaces it.
                String cityName = hasBeenToCityAdapter.getList().get(i).getName();
                String cityId = hasBeenToCityAdapter.getList().get(i).getId();
                Intent intent = new Intent(mContext, SearchTrainActivity.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityId", cityId);
                setResult(0, intent);
                finish();
            });
        }
    }

    //输入框监听事件
    private TextWatcher watcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                lvCityList.setAdapter(hasBeenToCityAdapter);
            }
            // A non-empty text builds a fresh adapter and shows the CityDao matches for the whole
            // text (typing "sh" queries "sh"). An empty text restores the recent list and calls
            // initData, which requests that list again when the network is up.
            if (!TextUtils.isEmpty(editable) && etInputCity.getText().length() != 0) {//GONE隐藏
                adapter = new CityListAdapter(SelectStationActivity.this);
                lvCityList.setAdapter(adapter);
                tvHasBeenTo.setVisibility(View.GONE);
                lvCityList.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                if (CityDao.queryAllByString(editable.toString()) != null) {
                    list = CityDao.queryAllByString(editable.toString());
                    setUp(list, adapter);
                }
                //city需要listview里存储的是实体类数据所以传List<City> list
                //模糊查询的点击监听
                lvCityList.setOnItemClickListener((adapterView, view, i, l) -> {
                    String cityName = adapter.getList().get(i).getName();
                    String cityId = adapter.getList().get(i).getId();
                    Intent intent = new Intent(mContext, SearchTrainActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("cityId", cityId);
                    setResult(0, intent);
                    finish();
                });
            } else {
                //输入框为空时显示最近去过的城市
                tvHasBeenTo.setVisibility(View.VISIBLE);
                lvCityList.setVisibility(View.VISIBLE);
                lvCityList.setAdapter(hasBeenToCityAdapter);
                initData();
            }
        }
    };

    private void initView() {
        tvTop.setText("选择车站");
        llBack.setOnClickListener(this);
        etInputCity.addTextChangedListener(watcher);
        hasBeenToCityAdapter = new CityListAdapter(this);
        lvCityList.setAdapter(hasBeenToCityAdapter);
    }

    public void setUpHasBeenToCityAdapter(List<City> list) {
        // Clears existing rows first so repeated loads replace rather than append; an empty
        // adapter skips the clear.
        if (hasBeenToCityAdapter.getList() != null && hasBeenToCityAdapter.getList().size() > 0) {
            hasBeenToCityAdapter.clearAll();
        }
        hasBeenToCityAdapter.addItem(list);
    }

    private void setUp(List<City> list, CityListAdapter adapter) {
        adapter.addItem(list);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                Intent intent = new Intent(mContext, SearchTrainActivity.class);
                setResult(1, intent);
                finish();
                break;
        }
    }
}
