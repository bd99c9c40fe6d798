/*
 * Shows the navigation entries for one station. It posts the station id to a navigation endpoint,
 * then for each part of the reply either shows a clickable icon or hides it. The id comes from a
 * resource default, from settings saved earlier (read in onResume), or from the station picker's
 * result, which is saved to settings and fetched again. requestUrl passes this fragment as the
 * callback, so the reply lands in JsonAnalysis. The listeners set there capture that reply's URLs.
 * The indoor-map icon makes its own request for service facilities and opens one of two map
 * screens based on that reply.
 */
package com.syretra.inception.module.trainnavigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.tripservice.SelectStationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import rx.functions.Action1;

/**
 * The fragment is its own XutilsPackage.Analysis, so every requestUrl reply comes back to
 * JsonAnalysis on this instance.
 */
public class TrainNavigationFragment extends BaseFragment implements XutilsPackage.Analysis {

    @Bind(R.id.tv_top)
    protected TextView mTvtop;
    @Bind(R.id.iv_indoor_map)
    ImageView mIvIndoorMap;
    @Bind(R.id.iv_show_img_url)
    protected ImageView mIvShowImgUrl;
    @Bind(R.id.iv_navigation_to_station)
    protected ImageView mIvNavigationToStation;
    @Bind(R.id.iv_subway_line)
    protected ImageView mIvSubwayLine;
    /**
     * Subway-map URL from the latest reply. The subway icon's listener reads the field when
     * clicked rather than capturing it.
     */
    private String mFullImgUrl;

    @Bind(R.id.iv_park)
    protected ImageView mIvPark;
    @Bind(R.id.iv_bus_line)
    protected ImageView mIvBusLine;
    @Bind(R.id.iv_station_around)
    protected ImageView mIvStationAround;
    @Bind(R.id.iv_change_road)
    protected ImageView mIvChageRoad;
    /**
     * Shown as the title and passed to the sub-screens. It is set only from saved settings or a
     * picker result, so it stays null until one of those happens.
     */
    private String mStationName;
    private double mLatitude;//纬度
    private double mLongitude;//经度
    /**
     * A second handle on the same tv_top view as mTvtop, looked up by hand in initView. Title text
     * is set through this field, while mTvtop carries the visibility and the click.
     */
    private TextView mTvTop;
    /**
     * Posted as the stationId body parameter in both requests.
     */
    String mStationId;
    private String parkingUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_navigation;
    }


    @Override
    public void afterNavigated() {
        requestUrl();
    }

    @Override
    protected void initView() {
        // INVISIBLE hides the back control but keeps its space, so the title stays where the
        // layout puts it.
        rootView.findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
        mTvTop = (TextView) rootView.findViewById(R.id.tv_top);
        mTvtop.setVisibility(View.VISIBLE);
        mTvTop.setText("北京西");
        // An id set before initView is kept; only a missing id falls back to the resource default.
        if (mStationId == null) {
            mStationId = getResources().getString(R.string.stationIdStr);
        }
        // Only fetches on open when the network is up and no station has been saved; onResume
        // fetches a saved one. Otherwise the icons keep their layout defaults until a later fetch.
        if (NetUtil.isNetOkNoToast(UIUtils.getContext()) && "".equals(MainActivity.settings.getString("stationId", ""))) {
            requestUrl();
        }
        // Latitude and longitude are read when clicked, so they are the values parsed from the
        // latest reply.
        mIvNavigationToStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OutDoorMapBaiduActivity.class);
                intent.putExtra("latitude", mLatitude);
                intent.putExtra("longitude", mLongitude);
                startActivity(intent);
            }
        });
        mIvIndoorMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    RequestParams params = new RequestParams("http://mobile-api.example/diagram/getServiceFacilitiesByStationId");
                    params.addBodyParameter("stationId", mStationId);
                    // Reply handling for the facilities request. It decides between an indoor map
                    // framed by the station's bounds and a facility list screen.
                    XutilsPackage.request(params, new XutilsPackage.Analysis() {
                        @Override
                        public void JsonAnalysis(String result) {
                            JSONObject mJsonObject = JsonUtil.getJsonObject(JsonUtil.getJsonObject(result), "data");
                            // Nothing opens when the response has no "data" object, or when it
                            // arrives after the fragment has left its activity (screen closed).
                            if (mJsonObject != null && getActivity() != null) {
                                JSONArray jsonArray = JsonUtil.getJsonArray(mJsonObject, "facilityServices");
                                jsonArray.toString();
                                // An empty facilityServices list opens the indoor map built from
                                // the station's coordinates and corners. A non-empty list sends
                                // the whole raw reply to the facilities screen instead.
                                if (jsonArray.length() == 0) {
                                    // 无服务设施数据时，按车站范围打开室内地图
                                    Geofence geofence = null;
                                    double lng = 0;
                                    double lat = 0;
                                    // The six getDouble calls run in order and stop at the first
                                    // missing key. For example, if "latitude" is absent, lng is
                                    // already set, lat stays 0 and geofence stays null. The map
                                    // still opens with those values.
                                    try {
                                        lng = mJsonObject.getDouble("longitude");
                                        lat = mJsonObject.getDouble("latitude");
                                        geofence = new Geofence(mJsonObject.getDouble("rightTopLongitude") + "",
                                                mJsonObject.getDouble("rightTopLatitude") + ""
                                                , mJsonObject.getDouble("leftBottomLongitude") + "",
                                                mJsonObject.getDouble("leftBottomLatitude") + "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(new Intent(getActivity(), BDIndoorMapActivity.class).putExtra("geofence", geofence).putExtra("LatLng", new LatLng(lat, lng)));
                                } else {
                                    Intent intent = new Intent(getActivity(), ServiceFacilitiesInStationActivity.class);
                                    intent.putExtra("ServiceFacilitiesJson", result);
                                    // The host activity's result is set to code 0 with this same
                                    // intent, just before the facilities screen is started.
                                    getActivity().setResult(0, intent);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    // With no network, the tap only shows a toast and no request is sent.
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
            }
        });
        // Tapping the title opens the station picker with request code 1. onActivityResult accepts
        // only that code.
        RxEvents.onClickEvent(mTvtop)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        Intent intent = new Intent(getActivity(), SelectStationActivity.class);
                        startActivityForResult(intent, 1);
                    }
                });
    }

    /**
     * Sends no network check of its own. Callers decide when to fetch, and the reply is handled by
     * JsonAnalysis.
     */
    private void requestUrl() {
        RequestParams params = new RequestParams("http://mobile-api.example/diagram/getNavigationListByStationId");
        params.addBodyParameter("stationId", mStationId);
        XutilsPackage.request(params, this); // 导航接口
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Accepts only request code 1 with result code 0 and non-null data carrying the chosen
            // id and name.
            if (requestCode == 1 && resultCode == 0) {
                mStationId = data.getStringExtra("stationId");
                mStationName = data.getStringExtra("stationName");
                // Saving both keys makes later onResume calls restore this station, and stops
                // initView's first-open fetch.
                SharedPreferences.Editor edit = MainActivity.settings.edit();
                edit.putString("stationName", mStationName);
                edit.putString("stationId", mStationId);
                // commit writes synchronously, so the settings already hold the new id when
                // requestUrl runs.
                edit.commit();
                requestUrl();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when a station id has been saved. A saved but empty name leaves the current
        // title unchanged.
        if (!"".equals(MainActivity.settings.getString("stationId", ""))) {
            mStationName = MainActivity.settings.getString("stationName", "");
            if (!TextUtils.isEmpty(mStationName)) {
                mTvTop.setText(mStationName);
            }
            mStationId = MainActivity.settings.getString("stationId", "");
            requestUrl();
        }
    }

    @Override
    public void JsonAnalysis(String result) {             //获取数据并解析
        // An answer that arrives after the view is gone (screen closed) is dropped.
        if (rootView == null) {
            return;
        }
        // Every field below is read from the reply's "data" object.
        JSONObject jsonObject = JsonUtil.getJsonObject(JsonUtil.getJsonObject(result), "data");
        // The title is set again on each reply, so a newly picked station's name appears once its
        // data arrives.
        if (!TextUtils.isEmpty(mStationName)) {
            mTvTop.setText(mStationName);
        }
        String longitude = JsonUtil.getString(jsonObject, "longitude");
        String latitude = JsonUtil.getString(jsonObject, "latitude");
        // The navigation and indoor-map icons are hidden when offline or when either coordinate is
        // empty. For example, longitude "116.3" with latitude "" hides both.
        if (!NetUtil.isNetOkNoToast(getActivity()) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            mIvNavigationToStation.setVisibility(View.GONE);
            mIvIndoorMap.setVisibility(View.GONE);
        } else {
            // Non-empty coordinates are parsed as decimal text. A value that parses to 0 still
            // hides both icons; for example, "0" and "39.9" give mLongitude 0.
            mLongitude = Double.parseDouble(longitude);
            mLatitude = Double.parseDouble(latitude);
            if (mLongitude != 0 && mLatitude != 0) {
                // The station's city comes from CityDao by station name and is stored as
                // "cityname". The destination is stored as "lat,lng" under "cityLocEnd", for
                // example "39.9,116.3".
                String city = CityDao.queryCityByString(mStationName).getCityName();
                CitySPUtil.putString(getActivity(), "cityname", city);
                CitySPUtil.putString(getActivity(), "cityLocEnd", mLatitude + "," + mLongitude);
                mIvNavigationToStation.setVisibility(View.VISIBLE);
                mIvIndoorMap.setVisibility(View.VISIBLE);
            } else {
                mIvNavigationToStation.setVisibility(View.GONE);
                mIvIndoorMap.setVisibility(View.GONE);
            }
        }
        // Each URL below follows one pattern. A non-empty value shows the icon and installs a new
        // listener that captures this reply's value, replacing any earlier one. An empty value
        // hides the icon.
        final String neighbourUrl = JsonUtil.getString(jsonObject, "neighbourUrl");  //获取 车站周边的URL
        if (!TextUtils.isEmpty(neighbourUrl)) {
            mIvStationAround.setVisibility(View.VISIBLE);
            mIvStationAround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetOkNoToast(getActivity())) {
                        // The station-around, transfer and parking icons all open
                        // NeighbourActivity. They differ only in which extra key carries the URL.
                        Intent intent = new Intent(getActivity(), NeighbourActivity.class);
                        intent.putExtra("stationName", mStationName);
                        intent.putExtra("neighbourUrl", neighbourUrl);
                        startActivity(intent);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), getActivity().getResources().getString(R.string.net_disconnect));
                    }
                }
            });
        } else {
            mIvStationAround.setVisibility(View.GONE);
        }
        final String transferUrl = JsonUtil.getString(jsonObject, "transferUrl");  //获取 换乘的URL
        if (!TextUtils.isEmpty(transferUrl)) {
            mIvChageRoad.setVisibility(View.VISIBLE);
            mIvChageRoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetOkNoToast(getActivity())) {
                        Intent intent = new Intent(getActivity(), NeighbourActivity.class);
                        intent.putExtra("stationName", mStationName);
                        intent.putExtra("transferUrl", transferUrl);
                        startActivity(intent);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), getActivity().getResources().getString(R.string.net_disconnect));
                    }
                }
            });
        } else {
            mIvChageRoad.setVisibility(View.GONE);
        }
        // An empty imgUrl leaves whatever image the view already shows. A failed load shows the
        // ic_loading drawable.
        String imgUrl = JsonUtil.getString(jsonObject, "imgUrl"); //获取路线图的URL
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getActivity()).load(imgUrl).fitCenter().error(R.drawable.ic_loading).into(mIvShowImgUrl);
        }
        // 获取地铁线路图
        mFullImgUrl = JsonUtil.getString(jsonObject, "subwayUrl");
        if (!TextUtils.isEmpty(mFullImgUrl)) {
            mIvSubwayLine.setVisibility(View.VISIBLE);
            mIvSubwayLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetOkNoToast(getActivity())) {
                        Intent intent = new Intent(getActivity(), TrainNavigationSubwayDetailActivity.class);
                        intent.putExtra("mFullImgUrl", mFullImgUrl);
                        startActivity(intent);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), getActivity().getResources().getString(R.string.net_disconnect));
                    }
                }
            });
        } else {
            mIvSubwayLine.setVisibility(View.GONE);
        }
        // 获取停车场
        parkingUrl = JsonUtil.getString(jsonObject, "parkingUrl");
        LogUtils.e(parkingUrl);
        if (!TextUtils.isEmpty(parkingUrl)) {
            mIvPark.setVisibility(View.VISIBLE);
            mIvPark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetOkNoToast(getActivity())) {
                        Intent intent = new Intent(getActivity(), NeighbourActivity.class);
                        intent.putExtra("stationName", mStationName);
                        intent.putExtra("parkingUrl", parkingUrl);
                        startActivity(intent);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), getActivity().getResources().getString(R.string.net_disconnect));
                    }
                }
            });
        } else {
            mIvPark.setVisibility(View.GONE);
        }
        // 巴士
        JSONArray stationBusDtoList = JsonUtil.getJsonArray(jsonObject, "stationBusGroupDtos");  //【巴士线路】
        if (stationBusDtoList != null && stationBusDtoList.length() != 0) {
            final String strToBusLine = stationBusDtoList.toString();
            mIvBusLine.setVisibility(View.VISIBLE);
            mIvBusLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetUtil.isNetOkNoToast(getActivity())) {
                        Intent intent = new Intent(getActivity(), BusLineActivity.class);
                        intent.putExtra("busLineDtos", strToBusLine);
                        intent.putExtra("stationName", mStationName);
                        startActivity(intent);
                    } else {
                        MyToastUtils.shortNormal(getActivity(), getActivity().getResources().getString(R.string.net_disconnect));
                    }
                }
            });
        } else {
            mIvBusLine.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view, and the @Bind fields are filled on it before it is
        // returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the base class has torn down the view. mTvTop,
        // assigned by hand, is not cleared here.
        ButterKnife.unbind(this);
    }
}
