/*
 * Shows navigation shortcuts for one railway station. The station id and name come from the
 * launching Intent or a resource default; the id is posted to a navigation endpoint, and
 * JsonAnalysis turns the reply into which shortcut buttons are visible and what each one opens.
 * Picking another station through the station picker sends the same request for the new id.
 * Coordinates, URLs and the bus list from a reply are held in fields or captured by click
 * listeners, so the buttons open data from the reply that last set them.
 */
package com.syretra.inception.module.trainnavigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity;
import com.syretra.inception.module.tripservice.SelectStationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import rx.functions.Action1;

public class TrainNavigationActivity extends Activity implements XutilsPackage.Analysis {

    @Bind(R.id.iv_show_img_url)
    protected ImageView mIvShowImgUrl;
    @Bind(R.id.iv_navigation_to_station)
    protected ImageView mIvNavigationToStation;
    @Bind(R.id.iv_subway_line)
    protected ImageView mIvSubwayLine;
    @Bind(R.id.iv_bus_line)
    protected ImageView mIvBusLine;
    @Bind(R.id.iv_station_around)
    protected ImageView mIvStationAround;
    @Bind(R.id.iv_change_road)
    protected ImageView mIvChageRoad;
    private TextView mTvTop;
    @Bind(R.id.tv_top_right)
    protected TextView mTvTopRight;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    /**
     * Station coordinates parsed from the reply and passed to the outdoor map on click; both stay
     * 0.0 until a reply sets them.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Subway image URL from the reply's subwayUrl; the click listener reads it at click time, so
     * it follows the latest reply.
     */
    private String mFullImgUrl;
    /**
     * Id posted to the server: from the Intent extra stationId, else the stationIdStr resource,
     * later replaced by the picker result.
     */
    private String mStationId;
    private String mStationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_navigation_second_page);
        // Must follow setContentView, because binding resolves each annotated field by id inside
        // the content view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mTvTop.setText("北京西");
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTopRight.setText("切换车站");
        mTvTopRight.setVisibility(View.VISIBLE);
        // initData runs only after mTvTop is assigned, since it sets the title on that view.
        initData();
        // With no stationId extra, fall back to the id stored as a string resource so the request
        // still carries an id.
        if (mStationId == null) {
            mStationId = getResources().getString(R.string.stationIdStr);
        }
        // Overwrites the possibly null text set in initData, falling back to the built-in station
        // name when the Intent gave no departStation.
        if (mStationName != null && !TextUtils.isEmpty(mStationName)) {
            mTvTop.setText(mStationName);
        } else {
            mTvTop.setText("北京西");
        }
        // When this check fails, no request is sent and the shortcut buttons keep the visibility
        // the layout gives them.
        if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
            requestUrl();

        }
        // 打开车站位置的室外地图
        mIvNavigationToStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the coordinates the last reply left in the fields; JsonAnalysis hides this
                // button when they are missing or zero.
                Intent intent = new Intent(TrainNavigationActivity.this, OutDoorMapBaiduActivity.class);
                intent.putExtra("latitude", mLatitude);
                intent.putExtra("longitude", mLongitude);
                startActivity(intent);
            }
        });


        /**
         * 切换车站列表
         */
        RxEvents.onClickEvent(mTvTopRight).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(TrainNavigationActivity.this, SelectStationActivity.class);
                // Request code 1 is the one onActivityResult checks for a picked station.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Either extra may be null when absent; initView handles a null id and a null or empty name
     * after this returns.
     */
    private void initData() {
        mStationId = getIntent().getStringExtra("stationId");
        mStationName = getIntent().getStringExtra("departStation");
        mTvTop.setText(mStationName);
    }

    private void requestUrl() {
        // The station id goes as a body parameter, and the reply reaches JsonAnalysis through the
        // Analysis callback passed as this.
        RequestParams params = new RequestParams("http://api.example/diagram/getNavigationListByStationId");
        params.addBodyParameter("stationId", mStationId);
        XutilsPackage.request(params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1) {
                // 0 is the value of Activity.RESULT_CANCELED, so a new station is taken only with
                // request code 1, that result code and a non-null Intent; the title changes once
                // the new reply reaches JsonAnalysis.
                if (resultCode == 0) {
                    mStationId = data.getStringExtra("stationId");
                    mStationName = data.getStringExtra("stationName");
                    requestUrl();
                }
            }

        }
    }

    @Override
    public void JsonAnalysis(String result) {
        JSONObject jsonObject = JsonUtil.getJsonObject(JsonUtil.getJsonObject(result), "data");

        // Refreshed here so a station chosen in the picker shows its name once its reply arrives.
        if (!TextUtils.isEmpty(mStationName)) {
            mTvTop.setText(mStationName);
        }

        String longitude = JsonUtil.getString(jsonObject, "longitude");
        String latitude = JsonUtil.getString(jsonObject, "latitude");

        // The map button needs both coordinates; an empty or missing string for either hides it
        // and leaves the fields unchanged.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            mIvNavigationToStation.setVisibility(View.GONE);
        } else {
            mLongitude = Double.parseDouble(longitude);
            mLatitude = Double.parseDouble(latitude);
            // A parsed value of exactly 0 in either coordinate also hides the button and skips
            // saving the city data.
            if (mLongitude == 0 || mLatitude == 0) {
                mIvNavigationToStation.setVisibility(View.GONE);
            } else {
                // Kept for the bus planner and its map, as the navigation tab does.
                CitySPUtil.putString(this, "cityname", CityDao.queryCityByString(mStationName).getCityName());
                // Stored as latitude then longitude joined by a comma: latitude 39.9 and longitude
                // 116.3 give "39.9,116.3".
                CitySPUtil.putString(this, "cityLocEnd", mLatitude + "," + mLongitude);
                mIvNavigationToStation.setVisibility(View.VISIBLE);
            }
        }

        // Captured as final so the listener opens the URL from this reply; a later reply installs
        // a new listener in its place.
        final String neighbourUrl = JsonUtil.getString(jsonObject, "neighbourUrl");
        if (!TextUtils.isEmpty(neighbourUrl)) {

            mIvStationAround.setVisibility(View.VISIBLE);
            mIvStationAround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrainNavigationActivity.this, NeighbourActivity.class);
                    intent.putExtra("stationName", mStationName);
                    intent.putExtra("neighbourUrl", neighbourUrl);
                    startActivity(intent);
                }
            });
        } else {
            // 没有车站周边信息
            mIvStationAround.setVisibility(View.GONE);
        }

        // Opens the same NeighbourActivity as the surroundings button, but passes the URL under
        // the transferUrl key instead of neighbourUrl.
        final String transferUrl = JsonUtil.getString(jsonObject, "transferUrl");
        if (!TextUtils.isEmpty(transferUrl)) {

            mIvChageRoad.setVisibility(View.VISIBLE);
            mIvChageRoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrainNavigationActivity.this, NeighbourActivity.class);
                    intent.putExtra("stationName", mStationName);
                    intent.putExtra("transferUrl", transferUrl);
                    startActivity(intent);
                }
            });
        } else {
            mIvChageRoad.setVisibility(View.GONE);
        }

        // An empty imgUrl leaves the image view as it was; otherwise Glide scales the image with
        // fitCenter and shows ic_loading if the load fails.
        String imgUrl = JsonUtil.getString(jsonObject, "imgUrl");
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .error(R.drawable.ic_loading)
                    .fitCenter()
                    .into(mIvShowImgUrl);
        }

        // Kept in a field rather than a final local; the listener reads the field when clicked.
        mFullImgUrl = JsonUtil.getString(jsonObject, "subwayUrl");
        if (!TextUtils.isEmpty(mFullImgUrl)) {
            mIvSubwayLine.setVisibility(View.VISIBLE);
            mIvSubwayLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrainNavigationActivity.this, TrainNavigationSubwayDetailActivity.class);
                    intent.putExtra("mFullImgUrl", mFullImgUrl);
                    startActivity(intent);
                }
            });
        } else {
            mIvSubwayLine.setVisibility(View.GONE);
        }

        // A missing or empty stationBusGroupDtos array hides the bus button.
        JSONArray stationBusDtoList = JsonUtil.getJsonArray(jsonObject, "stationBusGroupDtos");
        if (stationBusDtoList != null && stationBusDtoList.length() != 0) {
            // The array is handed to BusLineActivity as its JSON text, serialized once per reply
            // together with the station name read at click time.
            final String strToBusLine = stationBusDtoList.toString();
            mIvBusLine.setVisibility(View.VISIBLE);
            mIvBusLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrainNavigationActivity.this, BusLineActivity.class);
                    intent.putExtra("busLineDtos", strToBusLine);
                    intent.putExtra("stationName", mStationName);
                    startActivity(intent);
                }
            });
        } else {
            // 没有地面公交
            mIvBusLine.setVisibility(View.GONE);
        }
    }

}
