/*
 * Shows one followed train's journey plan: train times, station weather, ticket-pickup advice, and
 * a route from a chosen starting point to the departure station drawn on a Baidu map that accepts
 * no gestures. Train details arrive as an EventBus string; handling it sets attentionId and asks
 * TimeLinePresenter for the saved configuration, which comes back through the
 * IGetAttentionConfiguration callbacks that restore choices and draw routes. The starting point is
 * picked in a POI search screen and kept per attentionId in TimeLineSpUtil, and it is read back
 * before every route request, map launch and save. Edits post "visible" over EventBus, and a
 * "commit" event sends the current choices through the presenter.
 */
package com.syretra.inception.module.trainstate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.BaiDuMapUtil;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.TimeLineSpUtil;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.ToastUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.map.baidumap.SubPoiSearchBaiduActivity;
import com.syretra.inception.module.map.baidumap.TrainStateMapActivity;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationBean;
import com.syretra.inception.module.trainstate.bean.AttentionConfigurationForTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageDrivingBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageTransitBean;
import com.syretra.inception.module.trainstate.bean.RouteDetailsMessageWalkingBean;
import com.syretra.inception.module.trainstate.bean.TrainDetailMessageBean;
import com.syretra.inception.module.trainstate.presenter.IGetAttentionConfiguration;
import com.syretra.inception.module.trainstate.presenter.TimeLinePresenter;
import com.syretra.inception.module.trainstate.presenter.TimeLineRequestErrorBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Besides the presenter callbacks, it is the listener for the reverse geocoder, whose only effect
 * here is storing the departure station's city.
 */
public class TimeLineFragment extends BaseFragment implements IGetAttentionConfiguration, OnGetGeoCoderResultListener {

    @Bind(R.id.ll_time_line_depart_weather_all)
    LinearLayout mLlTimeLineDepartWeatherAll;
    @Bind(R.id.ll_time_line_arrive_weather_all)
    LinearLayout mLlTimeLineArriveWeatherAll;
    @Bind(R.id.ll_time_line_choose_depart)
    LinearLayout mLlTimeLineChooseDepart;// 添加始发地是白色第一行的布局
    @Bind(R.id.ll_time_line_depart_reverse)
    RelativeLayout mLlTimeLineDepartReverse;// 添加始发地时，蓝色反显布局
    @Bind(R.id.bt_time_line_get_ticket)
    Button mBtTimeLineGetTicket;
    @Bind(R.id.bt_time_line_get_no_ticket)
    Button mBtTimeLineGetNoTicket;
    @Bind(R.id.rl_time_line_ticket_reverse)
    RelativeLayout mRlTimeLineTicketReverse;
    @Bind(R.id.bt_time_line_drive)
    Button mBtTimeLineDrive;
    @Bind(R.id.bt_time_line_bus)
    Button mBtTimeLineBus;
    @Bind(R.id.bt_time_line_walk)
    Button mBtTimeLineWalk;
    @Bind(R.id.ll_time_line_map_reverse)
    RelativeLayout mLlTimeLineMapReverse;
    @Bind(R.id.tv_time_line_train_number_top)
    TextView mTvTimeLineTrainNumberTop;
    @Bind(R.id.tv_time_line_train_number_bottom)
    TextView mTvTimeLineTrainNumberBottom;
    @Bind(R.id.tv_time_line_train_date_top)
    TextView mTvTimeLineTrainDateTop;
    @Bind(R.id.tv_time_line_train_date_bottom)
    TextView mTvTimeLineTrainDateBottom;
    @Bind(R.id.tv_time_line_depart_station)
    TextView mTvTimeLineDepartStation;
    @Bind(R.id.tv_time_line_arrive_station)
    TextView mTvTimeLineArriveStation;
    @Bind(R.id.tv_time_line_depart_time)
    TextView mTvTimeLineDepartTime;
    @Bind(R.id.tv_time_line_arrive_time)
    TextView mTvTimeLineArriveTime;
    @Bind(R.id.tv_time_line_depart_station_bottom)
    TextView mTvTimeLineDepartStationBottom;
    @Bind(R.id.tv_time_line_arrive_station_bottom)
    TextView mTvTimeLineArriveStationBottom;
    @Bind(R.id.tv_time_line_depart_time_bottom)
    TextView mTvTimeLineDepartTimeBottom;
    @Bind(R.id.tv_time_line_arrive_time_bottom)
    TextView mTvTimeLineArriveTimeBottom;
    @Bind(R.id.iv_time_line_depart_weather)
    ImageView mIvTimeLineDepartWeather;
    @Bind(R.id.tv_time_line_depart_place)
    TextView mTvTimeLineDepartPlace;
    @Bind(R.id.tv_time_line_depart_tmp)
    TextView mTvTimeLineDepartTmp;
    @Bind(R.id.iv_time_line_arrive_weather)
    ImageView mIvTimeLineArriveWeather;
    @Bind(R.id.tv_time_line_arrive_place)
    TextView mTvTimeLineArrivePlace;
    @Bind(R.id.tv_time_line_arrive_tmp)
    TextView mTvTimeLineArriveTmp;
    @Bind(R.id.tv_time_line_depart_content)
    TextView mTvTimeLineDepartContent;
    @Bind(R.id.tv_time_line_arrive_content)
    TextView mTvTimeLineArriveContent;
    @Bind(R.id.tv_yellow_tips_1_depart_time)
    TextView mTvYellowTips1DepartTime;
    @Bind(R.id.tv_time_line_check_and_on)
    TextView mTvTimeLineCheckAndOn;
    @Bind(R.id.tv_time_line_ticket_info)
    TextView mTvTimeLineTicketInfo;
    @Bind(R.id.tv_time_line_get_ticket_on_word)
    TextView mTvTimeLineGetTicketOnWord;
    @Bind(R.id.map_view)
    TextureMapView mMapView;
    @Bind(R.id.tv_time_line_map_depart_place)
    TextView mTvTimeLineMapDepartPlace;
    @Bind(R.id.tv_time_line_map_traffic_place)
    TextView mTvTimeLineMapTrafficPlace;
    @Bind(R.id.tv_time_line_map_time)
    TextView mTvTimeLineMapTime;
    @Bind(R.id.tv_time_line_map_suggest)
    TextView mTvTimeLineMapSuggest;
    @Bind(R.id.tv_time_line_depart_one_word)
    TextView mTvTimeLineDepartOneWord;
    @Bind(R.id.tv_yellow_tips_1_depart_time_almost)
    TextView mTvYellowTips1DepartTimeAlmost;
    @Bind(R.id.tv_time_line_wait_suggest)
    TextView mTvTimeLineWaitSuggest;

    @Bind(R.id.ll_time_line_get_ticket)
    LinearLayout mLlTimeLineGetTicket;
    @Bind(R.id.ll_time_line_ticket_one_word)
    LinearLayout mLlTimeLineTicketOneWord;
    @Bind(R.id.ll_time_line_depart_one_word)
    LinearLayout mLlTimeLineDepartOneWord;
    @Bind(R.id.ll_time_line_map)
    LinearLayout mLlTimeLineMap;
    @Bind(R.id.ll_time_line_depart)
    LinearLayout mLlTimeLineDepart;
    @Bind(R.id.ll_time_line_on_way)
    LinearLayout mLlTimeLineOnWay;
    @Bind(R.id.ll_time_line_choose_depart_parent)
    LinearLayout mLlTimeLineChooseDepartParent;
    @Bind(R.id.tv_time_line_choosed_place)
    TextView mTvTimeLineChoosedPlace;
    @Bind(R.id.ll_time_line_yellow_3_parent)
    LinearLayout mLlTimeLineYellow3Parent;
    @Bind(R.id.ll_time_line_check_times)
    LinearLayout mLlTimeLineCheckTimes;
    @Bind(R.id.ll_time_line_depart_weather_all_parent)
    LinearLayout mLlTimeLineDepartWeatherAllParent;
    @Bind(R.id.ll_time_line_arrive_weather_all_parent)
    LinearLayout mLlTimeLineArriveWeatherAllParent;

    @Bind(R.id.ll_time_line_depart_weather)
    LinearLayout mLlTimeLineDepartWeather;
    @Bind(R.id.ll_time_line_arrive_weather)
    LinearLayout mLlTimeLineArriveWeather;
    @Bind(R.id.rl_map_view_parent)
    RelativeLayout mRlMapViewParent;
    @Bind(R.id.tv_time_line_bottom_line)
    TextView mTvTimeLineBottomLine;
    @Bind(R.id.tv_time_line_top_line)
    TextView mTvTimeLineTopLine;
    @Bind(R.id.tv_time_line_arrive_nav_indicator)
    TextView mTvTimeLineArriveNavIndicator;
    @Bind(R.id.tv_time_line_depart_nav_indicator)
    TextView mTvTimeLineDepartNavIndicator;

    /**
     * Parses the train-detail JSON and serialises route lists into routesJsonArrStr. It is null
     * until initData runs.
     */
    private Gson mGson;
    private TimeLinePresenter mTimeLinePresenter;

    private BaiduMap mBaiduMap;
    private int mTransitIndex;// 公交线路推荐序号
    /**
     * Route index sent with the saved configuration and used to pick the saved transit route. It
     * is set from the saved configuration and from the busIndex that the map screen returns.
     */
    private int mRouteIndex;
    /**
     * Travel mode key: driving, transit or walking. It decides which extras and request code the
     * map tap uses, and it is overwritten by the mode buttons, the saved configuration and any
     * Intent returned to onActivityResult.
     */
    private String wayStr;

    @Bind(R.id.textView2)
    TextView mTextView2;
    /**
     * One spinner shared by every request. It is created lazily by showProgressDialog and
     * dismissed by each response callback and by onTimeLineRequestError.
     */
    private ProgressDialog mProgressDialog;
    /**
     * JSON of the whole routes list from the latest route response or the saved configuration. A
     * map tap passes it to the map screen.
     */
    private String routesJsonArrStr;
    private ArrayList<LatLng> mTransitLatLngList;// 公交的点

    private int mGetTicketMinutes;// 取票时间分钟
    private long mTimeLineEndTime;// 发车时间
    private int mSuitInMinutes;// 建议提前分钟
    private int mLatestInMinutes;// 最晚提前分钟
    /**
     * Ticket-check time from the configuration. Zero means there is none, and the check-time row
     * is then hidden.
     */
    private long mTimeLineCheckTime;
    /**
     * Whether the train needs its ticket picked up, taken from the configuration. It chooses the
     * ticket button labels and, together with configDtoIsGetTicket, which advice text is shown.
     */
    private boolean isGetTicket;

    /**
     * The station names are kept for the weather screens opened from the two weather rows.
     */
    private String arriveStation;
    private String mArriveWeatherUrl;
    private String departStation;
    private String mDepartWeatherUrl;

    /**
     * Key of the followed train. It is sent with every presenter call and appended to each
     * TimeLineSpUtil key, so each train keeps its own starting point.
     */
    private String attentionId;
    /**
     * Whether a ticket choice has been made. The ticket buttons set it to true, the ticket reverse
     * row clears it, and it is sent on save.
     */
    private boolean hasConfigure;
    /**
     * The user's ticket choice: true after the first ticket button, false after the second. It is
     * restored from the saved configuration.
     */
    private boolean configDtoIsGetTicket;
    /**
     * Name of the chosen starting place. An empty value keeps the choose-start row visible when a
     * configuration is restored.
     */
    private String mDepartSite = "";
    private String mTicketChecker = "";

    /**
     * The user's starting point, re-read from TimeLineSpUtil before each use. A cleared or missing
     * entry parses from "0" to 0.0.
     */
    private double mTimelineDepartLat;
    private double mTimelineDepartLng;
    /**
     * Coordinates of the train's departure station, taken from the train details. They are the end
     * of every route and go to the map screen as the arrive values.
     */
    private double mDepartLat;
    private double mDepartLng;
    /**
     * Reverse geocoder created in initView and released in onDestroy. It is used only to find the
     * departure station's city.
     */
    private GeoCoder mSearch = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_line;
    }

    /**
     * TextureMapView must follow the fragment's lifecycle, so onResume, onPause and onDestroy each
     * forward their step to the map view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Releases the map view and the geocoder, then unregisters from EventBus before the base
     * teardown, so posted Strings no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // 释放检索
        mSearch.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Registers for EventBus events, creates the reverse geocoder and locks the map. Every
     * gesture, the compass and the zoom buttons are turned off, so the small map only displays
     * routes and a tap opens the full map screen.
     */
    @Override
    protected void initView() {
        super.initView();

        EventBus.getDefault().register(this);
        //地址解析
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        // 获取地图控制器
        mBaiduMap = mMapView.getMap();
        // 去掉缩放按钮
        mMapView.showZoomControls(false);
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setRotateGesturesEnabled(false);//是否允许双指旋转
        settings.setAllGesturesEnabled(false);//是否允许所有手势
        settings.setScrollGesturesEnabled(false);//是否允许拖拽手势
        settings.setCompassEnabled(false);//是否显示指南针
        settings.setOverlookingGesturesEnabled(false);//是否允许俯视手势
        settings.setZoomGesturesEnabled(false);//是否允许缩放手势
    }

    /**
     * Creates the Gson and presenter that the event and callback handlers depend on. It also
     * installs the map tap handler, but only once the map reports that it has loaded.
     */
    @Override
    protected void initData() {
        super.initData();

        mGson = new Gson();
        mTimeLinePresenter = new TimeLinePresenter(this);

        // 设置地图加载完毕监听器
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // The stored start is read again here so the map screen gets the latest
                        // pick. A cleared start gives 0.0, 0.0.
                        mTimelineDepartLng = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLongitude" + attentionId, "0"));
                        mTimelineDepartLat = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLatitude" + attentionId, "0"));
                        // 进入地图
                        Intent intentMap = new Intent(getActivity(), TrainStateMapActivity.class);

                        intentMap.putExtra("attentionId", attentionId);
                        // 方式
                        intentMap.putExtra("wayStr", wayStr);
                        //出发点和目的地 latlng
                        intentMap.putExtra("departLon", mTimelineDepartLng + "");// 出发地经度
                        intentMap.putExtra("departLat", mTimelineDepartLat + "");// 出发地纬度
                        // The train's departure station is the route's destination, so mDepartLng
                        // and mDepartLat are sent as the arrive values.
                        intentMap.putExtra("arriveLon", mDepartLng + "");//目的地经度
                        intentMap.putExtra("arriveLat", mDepartLat + "");//目的地纬度

                        // 驾车方式
                        if ("driving".equals(wayStr)) {
                            // Each mode passes its data differently. Driving publishes the JSON to
                            // IntentBus and sends only the returned id, then waits for result 101.
                            // Transit adds the point list and the JSON and waits for 102. Walking
                            // starts the screen without waiting for a result.
                            String intentId = IntentBus.pubParam(routesJsonArrStr);
                            intentMap.putExtra("intentId", intentId);
                            startActivityForResult(intentMap, 101);//一个页面同时打开多个页面一个标识一个
                        } else if ("transit".equals(wayStr)) {
                            // 公交方式
                            intentMap.putParcelableArrayListExtra("pathDriving", mTransitLatLngList);
                            intentMap.putExtra("routesArr", routesJsonArrStr);

                            startActivityForResult(intentMap, 102);
                        } else {
                            // 步行方式
                            intentMap.putExtra("routesArr", routesJsonArrStr);

                            startActivity(intentMap);
                        }
                    }

                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * One handler for every tappable row and button. Most branches first call showIvSave, so any
     * change marks the screen as unsaved.
     */
    @OnClick({R.id.ll_time_line_depart_weather_all, R.id.ll_time_line_arrive_weather_all,
            R.id.ll_time_line_choose_depart, R.id.ll_time_line_depart_reverse,
            R.id.bt_time_line_drive, R.id.bt_time_line_bus, R.id.bt_time_line_walk,
            R.id.ll_time_line_map_reverse, R.id.bt_time_line_get_ticket, R.id.bt_time_line_get_no_ticket,
            R.id.rl_time_line_ticket_reverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time_line_depart_weather_all:
                // Opens the station weather screen with the weather URL from the train details.
                // With no network, only a toast is shown.
                if (NetUtil.isNetOkNoToast(getActivity())) {
                    Intent intent = new Intent(getActivity(), StationWeatherActivity.class);
                    intent.putExtra("weartherUrl", mDepartWeatherUrl);
                    intent.putExtra("stationName", departStation);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;

            case R.id.ll_time_line_arrive_weather_all:
                if (NetUtil.isNetOkNoToast(getActivity())) {
                    Intent intent = new Intent(getActivity(), StationWeatherActivity.class);
                    intent.putExtra("weartherUrl", mArriveWeatherUrl);
                    intent.putExtra("stationName", arriveStation);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;

            case R.id.ll_time_line_choose_depart:
                // 到poi检索

                Intent intent = new Intent(getActivity(), SubPoiSearchBaiduActivity.class);
                // Request code 0. The POI screen's name and result extras are handled in
                // onActivityResult.
                startActivityForResult(intent, 0);

                break;

            // Clearing writes "0" for both coordinates instead of removing them, so later reads
            // parse back to 0.0. The route, map and hint views are hidden, and the choose-start
            // row is shown again.
            case R.id.ll_time_line_depart_reverse:
                // 清除已选出发地
                showIvSave();
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLatitude" + attentionId, "0");
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLongitude" + attentionId, "0");
                mTvTimeLineChoosedPlace.setText("");
                mLlTimeLineOnWay.setVisibility(View.GONE);//设置隐藏
                mLlTimeLineDepart.setVisibility(View.GONE);
                mTvTimeLineDepartOneWord.setText("");
                mLlTimeLineDepartOneWord.setVisibility(View.GONE);
                mLlTimeLineMap.setVisibility(View.GONE);
                mTvYellowTips1DepartTime.setText("");
                mTvYellowTips1DepartTimeAlmost.setText("");
                mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);

                break;

            // Each mode button sets wayStr and the mode label, then requests a fresh route that is
            // not the shortest-time variant.
            case R.id.bt_time_line_drive:
                // 公共请求
                showIvSave();
                wayStr = "driving";
                mTvTimeLineMapTrafficPlace.setText(getWayChs(wayStr));
                getRouteDetailMessageRequest("driving", false);

                break;
            case R.id.bt_time_line_bus:
                showIvSave();
                wayStr = "transit";
                mTvTimeLineMapTrafficPlace.setText(getWayChs(wayStr));
                getRouteDetailMessageRequest("transit", false);

                break;
            case R.id.bt_time_line_walk:
                showIvSave();
                wayStr = "walking";
                mTvTimeLineMapTrafficPlace.setText(getWayChs(wayStr));
                getRouteDetailMessageRequest("walking", false);

                break;
            // Returns from the map card to the mode buttons and clears the departure hints. The
            // drawn route and the stored coordinates are kept.
            case R.id.ll_time_line_map_reverse:
                showIvSave();

                // 重置路线界面
                mTvYellowTips1DepartTime.setText("");
                mTvYellowTips1DepartTimeAlmost.setText("");
                mTvTimeLineDepartOneWord.setText("");
                mLlTimeLineDepart.setVisibility(View.VISIBLE);
                mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                mLlTimeLineDepartOneWord.setVisibility(View.GONE);
                mLlTimeLineMap.setVisibility(View.GONE);

                break;
            // First ticket button. Its label is 已取票 when the train needs pickup, and that choice
            // shows the holding-ticket text. Otherwise its label is 需要, and the pickup advice is
            // shown.
            case R.id.bt_time_line_get_ticket:
                //有票
                showIvSave();
                hasConfigure = true;
                configDtoIsGetTicket = true;
                mLlTimeLineGetTicket.setVisibility(View.GONE);
                mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                if (isGetTicket) {
                    // 无票变有票，有票
                    mTvTimeLineGetTicketOnWord.setText("您已经取到车票，可以直接进站乘车");
                } else {
                    // 无票
                    String timeMax = TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mSuitInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + "");
                    String timeMid = TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mLatestInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + "");

                    // Both times are the departure time minus the suit or latest minutes and the
                    // pickup minutes, converted to milliseconds. Example: departure 10:00, suit
                    // 30, latest 10 and pickup 15 give an advised 09:15 and a latest 09:35.
                    StringBuilder sb = new StringBuilder();
                    sb.append("目前取票大约需要").append(mGetTicketMinutes).append("分钟").append("，建议您");
                    sb.append(timeMax).append("到达车站取票，最晚").append(timeMid).append("到达车站，否则可能错过列车");

                    mTvTimeLineGetTicketOnWord.setText(sb.toString());
                }
                break;

            // Second ticket button. Labelled 未取票 on a train that needs pickup, it shows the same
            // pickup advice. Labelled 不需要 otherwise, it shows the ID-card text.
            case R.id.bt_time_line_get_no_ticket:
                //没票
                showIvSave();
                hasConfigure = true;
                configDtoIsGetTicket = false;
                mLlTimeLineGetTicket.setVisibility(View.GONE);
                mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);

                if (isGetTicket) {
                    // 无票变有票，无票
                    String timeMax = TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mSuitInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + "");
                    String timeMid = TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mLatestInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + "");

                    StringBuilder sb = new StringBuilder();
                    sb.append("目前取票大约需要").append(mGetTicketMinutes).append("分钟").append("，建议您");
                    sb.append(timeMax).append("到达车站取票，最晚").append(timeMid).append("到达车站，否则可能错过列车");

                    mTvTimeLineGetTicketOnWord.setText(sb.toString());
                } else {
                    // 无票
                    mTvTimeLineGetTicketOnWord.setText("您乘坐的列车可以无需取票，凭身份证进站乘车");
                }
                break;
            // Reopens the ticket choice. hasConfigure stays false, and is saved as false, until a
            // ticket button is tapped again.
            case R.id.rl_time_line_ticket_reverse:
                //选择有票无票，显示
                hasConfigure = false;
                mLlTimeLineGetTicket.setVisibility(View.VISIBLE);
                mLlTimeLineTicketOneWord.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Checks the walking distance, shows the spinner and asks the presenter for a route from the
     * stored start to the departure station. The spinner is dismissed by the route callbacks below
     * or by onTimeLineRequestError.
     */
    private void getRouteDetailMessageRequest(String traffic, boolean isShortestTime) {
        // The walking check and the request always use the coordinates persisted for this attention.
        mTimelineDepartLng = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLongitude" + attentionId, "0"));
        mTimelineDepartLat = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLatitude" + attentionId, "0"));
        // Walking is refused before the spinner is shown, so a rejected request leaves no dialog
        // open.
        if ("walking".equals(traffic)) {
            // 判断是否在150公里内
            if (!isAcceptableForWalking(mTimelineDepartLat, mTimelineDepartLng, mDepartLat, mDepartLng)) {
                MyToastUtils.shortNormal(getActivity(), "步行距离过远");
                return;
            }
        }
        showProgressDialog("正在为您规划路径，请稍候...");
        // shortestTime is sent as the literal "shortestTime" when requested, otherwise as an empty
        // string. Only the driving result from the map screen requests it.
        String shortestTime = "";
        if (isShortestTime) {
            shortestTime = "shortestTime";
        }
        // departLngLat is built only for the log line. The presenter receives the four coordinates
        // separately.
        String departLngLat = mDepartLng + "," + mDepartLat;
        LogUtil.e("departLngLat>>>>" + departLngLat);

        mTimeLinePresenter.getRouteDetailMessage(attentionId, mTimelineDepartLng, mTimelineDepartLat, mDepartLng, mDepartLat, traffic, shortestTime);
        LogUtil.e("getRouteDetailMessage>>>>attentionId:_" + attentionId + "\ndepartLongitude:_" + mTimelineDepartLng +
                "\ndepartLatitude:_" + mTimelineDepartLat + "\narriveLongitude:_" + mDepartLng + "\narriveLatitude:_"+ mDepartLat + "\ntraffic:_" +
                traffic + "\nshortestTime:_" + shortestTime);
    }

    /**
     * Saves the current choices: start name, stored coordinates, route index, ticket choice,
     * whether a choice was made, and mode. It runs only on the "commit" event, and
     * onCommitStateEvent handles the commitSuccess and commitFail strings.
     */
    private void commitConfigure4Depart() {
        mTimelineDepartLng = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLongitude" + attentionId, "0"));
        mTimelineDepartLat = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLatitude" + attentionId, "0"));
        mTimeLinePresenter.commitConfigure4Depart(attentionId, mDepartSite, mTimelineDepartLng, mTimelineDepartLat, mRouteIndex, configDtoIsGetTicket, hasConfigure, wayStr);
    }

    /**
     * EventBus delivers every posted String to each String subscriber here, including this
     * fragment's own "visible" posts, so each handler acts only on its exact text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitConfigure4DepartEvent(String commit) {
        if ("commit".equals(commit)) {
            commitConfigure4Depart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitStateEvent(String state) {
        // A successful save hides the save icon again by posting "invisible".
        if ("commitSuccess".equals(state)) {
            // 消失保存图标
            EventBus.getDefault().post("invisible");
            ToastUtil.shortNormal(getActivity(), "保存成功");
        } else if ("commitFail".equals(state)) {
            // 提示数据保存错误，请重试
            ToastUtil.shortNormal(getActivity(), "哎呀，提交失败了，请稍候重试");
        }
    }

    /**
     * Any failed request closes the spinner. The port names the request that failed, and only a
     * failed transit route lookup is reported to the user, with a suggestion to try another mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineRequestError(TimeLineRequestErrorBean errorBean) {
        mProgressDialog.dismiss();
        if ("getAttentionConfiguration".equals(errorBean.getPort())) {
        }
        if ("getRouteDetailMessageForTransit".equals(errorBean.getPort())) {
        }

        //请求失败后
        switch (errorBean.getPort()) {
            case "getRouteDetailMessageForTransit":
                ToastUtil.shortNormal(UIUtils.getContext(), "当前出发地没有可用公交路线,请试试其他交通方式");
                break;
            case "getAttentionConfiguration":

                break;
        }
    }


    /**
     * Handles both the POI search and the map screen. Branches are chosen by the returned extras
     * and resultCode, not by requestCode. A name fills in the start place, a usable result string
     * stores the coordinates, and result codes 101 and 102 request driving or transit again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果返回的时候没有数据，in常常会报空指针异常
        if (data != null) {
            String name = data.getExtras().getString("name");
            String result = data.getExtras().getString("result");
            // wayStr takes whatever the returned Intent carries, even for the POI result, and
            // becomes null when the extra is absent.
            wayStr = data.getStringExtra("wayStr");

            // 与poi返回为同一接口形式，返回不同查询字段
            if (!TextUtils.isEmpty(name)) {
                showIvSave();
                // 搜索选择地址名，然后显示出其他的信息
                mLlTimeLineDepart.setVisibility(View.VISIBLE);
                mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                mDepartSite = name;
                mTvTimeLineChoosedPlace.setText(name);
                mTvTimeLineMapDepartPlace.setText(name);
                mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                mTvTimeLineMapDepartPlace.setVisibility(View.VISIBLE);
            }
            // The literal strings "null" and "false" are skipped along with empty ones, so such a
            // result keeps the previous coordinates.
            if (!TextUtils.isEmpty(result) && !"null".equals(result) && !"false".equals(result)) {
                showIvSave();
                // 搜索选择定位经纬度（找到目标就需要把经纬度转换出来）
                LatLng latLng = BaiDuMapUtil.convertStringToLatLng(result);
                mTimelineDepartLat = latLng.latitude;
                mTimelineDepartLng = latLng.longitude;
                // The coordinates are stored under the attention-specific keys, which every later
                // route request, map tap and save reads back.
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLatitude" + attentionId, String.valueOf(mTimelineDepartLat));
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLongitude" + attentionId, String.valueOf(mTimelineDepartLng));
            }

            // For result 101, wayType 0 requests the normal driving route and any other value
            // requests the shortest-time one. Both reset the transit index to 0.
            if (resultCode == 101) {
                showIvSave();
                int wayType = data.getIntExtra("wayType", 0);
                if (wayType == 0) {
                    getRouteDetailMessageRequest("driving", false);
                    mTransitIndex = 0;
                } else {
                    getRouteDetailMessageRequest("driving", true);
                    mTransitIndex = 0;
                }
            }

            // For result 102, the chosen bus index becomes both the transit index for the next
            // response and the route index that is saved.
            if (resultCode == 102) {
                showIvSave();
                mTransitIndex = data.getIntExtra("busIndex", 0);
                mRouteIndex = mTransitIndex;
                getRouteDetailMessageRequest("transit", false);
            }
        }
    }

    /**
     * Handles the train-detail broadcast: a String containing trainDetailStr, with the JSON after
     * the first ## separator. It sets attentionId, starts the configuration request,
     * reverse-geocodes the departure station, and fills in train number, stations, dates, weather
     * and waiting-hall text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainDetailsMessageEvent(String result) {
        if (result.contains("trainDetailStr")) {

            String[] split = result.split("##");
            String s = split[1];
            LogUtil.e("TrainDetailsMessage>>>" + s);
            TrainDetailMessageBean trainDetailMessageBean = mGson.fromJson(s, TrainDetailMessageBean.class);

            TrainDetailMessageBean.DataBean detailsData = trainDetailMessageBean.getData();
            attentionId = detailsData.getAttentionId();
            // The configuration request goes out before mDepartLng, mDepartLat and mTicketChecker
            // are set further down. getAttentionConfiguration later reads the station coordinates
            // and the ticket checker.
            mTimeLinePresenter.getAttentionConfiguration(detailsData.getAttentionId());
            showProgressDialog();

            mDepartLng = Double.parseDouble(detailsData.getDepartLongitude());
            mDepartLat = Double.parseDouble(detailsData.getDepartLatitude());
            //逆地理编码,有经纬度找地址
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new LatLng(mDepartLat, mDepartLng)));

            // 车次_计划信息
            mTvTimeLineTrainNumberTop.setText(detailsData.getTrainNumber());
            mTvTimeLineTrainNumberBottom.setText(detailsData.getTrainNumber());

            departStation = detailsData.getDepartStation();
            mTvTimeLineDepartStation.setText(departStation);
            mTvTimeLineDepartStationBottom.setText(departStation);
            arriveStation = detailsData.getArriveStation();
            mTvTimeLineArriveStation.setText(arriveStation);
            mTvTimeLineArriveStationBottom.setText(arriveStation);

            String departDateTime = String.valueOf(detailsData.getDepartDateTime());
            String arriveDateTime = String.valueOf(detailsData.getArriveDateTime());

            String departDate;
            String departTime;
            String arriveDate;
            String arriveTime;
            // An empty date-time text falls back to the offline_line string for both the date
            // field and the time field.
            if (!TextUtils.isEmpty(departDateTime)) {
                departDate = TimeUtils.formatDateOnlyYMD(departDateTime);
                departTime = TimeUtils.formatDateOnlyHM(departDateTime);
            } else {
                departDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
                departTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
            }
            if (!TextUtils.isEmpty(arriveDateTime)) {
                arriveDate = TimeUtils.formatDateOnlyYMD(arriveDateTime);
                arriveTime = TimeUtils.formatDateOnlyHM(arriveDateTime);
            } else {
                arriveDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
                arriveTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
            }

            mTvTimeLineTrainDateTop.setText(departDate);
            mTvTimeLineTrainDateBottom.setText(departDate);
            mTvTimeLineDepartTime.setText(departTime);
            mTvTimeLineDepartTimeBottom.setText(departTime);
            mTvTimeLineArriveTime.setText(arriveTime);
            mTvTimeLineArriveTimeBottom.setText(arriveTime);

            // img文字
            mDepartWeatherUrl = detailsData.getDepartWeatherUrl();
            String departWeatherImgUrl = detailsData.getDepartWeatherImgUrl();
            // The weather image name is the URL with every slash removed (a/b becomes ab), looked
            // up as a drawable in the app package. getIdentifier returns 0 when nothing matches.
            // Without a slash, the image is left as it was and the row is not clickable.
            if (!TextUtils.isEmpty(departWeatherImgUrl) && departWeatherImgUrl.contains("/")) {
                departWeatherImgUrl = departWeatherImgUrl.replace("/", "");
                int imageResource = getResources().getIdentifier(departWeatherImgUrl, "drawable", "com.syretra.inception");
                mIvTimeLineDepartWeather.setBackgroundResource(imageResource);
                mLlTimeLineDepartWeather.setClickable(true);
            } else {
                mLlTimeLineDepartWeather.setClickable(false);
            }
            mTvTimeLineDepartPlace.setText(detailsData.getDepartStation());
            mTvTimeLineDepartTmp.setText(new StringBuilder(detailsData.getDepartTemperature()).append("°C"));

            // img文字
            mArriveWeatherUrl = detailsData.getArriveWeatherUrl();
            String arriveWeatherImgUrl = detailsData.getArriveWeatherImgUrl();
            if (!TextUtils.isEmpty(arriveWeatherImgUrl) && arriveWeatherImgUrl.contains("/")) {
                arriveWeatherImgUrl = arriveWeatherImgUrl.replace("/", "");
                int imageResource = getResources().getIdentifier(arriveWeatherImgUrl, "drawable", "com.syretra.inception");
                mIvTimeLineArriveWeather.setBackgroundResource(imageResource);
                mLlTimeLineArriveWeather.setClickable(true);
            } else {
                mLlTimeLineArriveWeather.setClickable(false);
            }
            mTvTimeLineArrivePlace.setText(detailsData.getArriveStation());
            mTvTimeLineArriveTmp.setText(new StringBuilder(detailsData.getArriveTemperature()).append("°C"));

            // 设置候车室
            if (TextUtils.isEmpty(detailsData.getWaitingHall())) {
                // With no waiting hall, both the waiting row and the check-time row are hidden.
                mLlTimeLineYellow3Parent.setVisibility(View.GONE);
                mLlTimeLineCheckTimes.setVisibility(View.GONE);
            } else {
                // A delay of 0 reads as on time and -1 as undetermined. Any other value is shown
                // as minutes late, so 12 gives 晚点12分钟。
                String delayState;
                int delay = detailsData.getDelay();
                if (delay == 0) {
                    delayState = "正点。";
                } else if (detailsData.getDelay() == -1) {
                    delayState = "晚点未定。";
                } else {
                    delayState = new StringBuilder().append("晚点").append(detailsData.getDelay()).append("分钟。").toString();
                }
                mTvTimeLineWaitSuggest.setText(new StringBuilder("您乘坐的列车在").append(detailsData.getWaitingHall())
                        .append("候车，").append(detailsData.getTicketChecker()).append("检票口检票上车，目前运行")
                        .append(delayState));
                // mTicketChecker stays an empty string unless a waiting hall is present. The
                // check-time sentence in getAttentionConfiguration inserts it.
                mTicketChecker = detailsData.getTicketChecker();
            }
        }
    }

    /**
     * Callback with the saved configuration. It sets the weather texts, the timing fields used by
     * every advice text, and the ticket labels. When a configurationDto exists, it also restores
     * the ticket choice, start place, mode and route. The timing fields are assigned before the
     * restored ticket text and the route use them.
     */
    @Override
    public void getAttentionConfiguration(AttentionConfigurationBean attentionConfiguration) {
        mProgressDialog.dismiss();

        AttentionConfigurationBean.DataBean configData = attentionConfiguration.getData();
        AttentionConfigurationBean.DataBean.ConfigurationDtoBean configDto = attentionConfiguration.getData().getConfigurationDto();

        // 天气上的文字说明
        if (!TextUtils.isEmpty(configData.getDepartWeather())) {
            mTvTimeLineDepartContent.setText(configData.getDepartWeather());
        } else {
            mLlTimeLineDepartWeatherAllParent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(configData.getArriveWeather())) {
            mTvTimeLineArriveContent.setText(configData.getArriveWeather());
        } else {
            mLlTimeLineArriveWeatherAllParent.setVisibility(View.GONE);
        }

        //发车时间用以后面算
        mTimeLineEndTime = configData.getEndTime();
        // 设置检票时间
        mTimeLineCheckTime = configData.getCheckTime();
        // A check time of 0 hides the row. Any other value is shown as a time, together with the
        // checker gate.
        if (mTimeLineCheckTime == 0) {
            mLlTimeLineCheckTimes.setVisibility(View.GONE);
        } else {
            mLlTimeLineCheckTimes.setVisibility(View.VISIBLE);
            mTvTimeLineCheckAndOn.setText(new StringBuilder("您乘坐的列车将于").append(TimeUtils.formatDateOnlyHM(mTimeLineCheckTime + ""))
                    .append("，在").append(mTicketChecker).append("检票口开始检票。"));
        }
        mSuitInMinutes = configData.getSuitInMinutes();
        mLatestInMinutes = configData.getLatestInMinutes();
        mGetTicketMinutes = configData.getGetTicketMinutes();
        isGetTicket = configData.isIsGetTicket();
        // isGetTicket relabels the two ticket buttons: 已取票/未取票 for a train that needs pickup,
        // 需要/不需要 otherwise. onClick reads the same flag to pick its texts.
        if (isGetTicket) {
            mTvTimeLineTicketInfo.setText(getActivity().getResources().getString(R.string.need_get_ticket));
            mBtTimeLineGetTicket.setText("已取票");
            mBtTimeLineGetNoTicket.setText("未取票");
        } else {
            mTvTimeLineTicketInfo.setText(getActivity().getResources().getString(R.string.need_no_ticket));
            mBtTimeLineGetTicket.setText("需要");
            mBtTimeLineGetNoTicket.setText("不需要");
        }

        // A null configurationDto means nothing has been saved, so the defaults stay and only a
        // log line is written.
        if (configDto != null) {
            mDepartSite = configDto.getDepartSite();
            wayStr = configDto.getTraffic();
            mRouteIndex = configDto.getRouteIndex();
            hasConfigure = configDto.isHasConfigure();
            configDtoIsGetTicket = configDto.isIsGetTicket();

            // A saved true choice on a train that needs pickup shows the holding-ticket text; any
            // other saved choice shows the pickup advice.
            if (hasConfigure) {
                mLlTimeLineGetTicket.setVisibility(View.GONE);
                mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                if (configDtoIsGetTicket && isGetTicket) {
                    // 已取票
                    mTvTimeLineGetTicketOnWord.setText("您已经取到车票，可以直接进站乘车");
                } else {
                    // 无票
                    StringBuilder sb = new StringBuilder();
                    sb.append("目前取票大约需要").append(mGetTicketMinutes).append("分钟").append("，建议您");
                    sb.append(TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mSuitInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + ""))
                            .append("到达车站取票，最晚").append(TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mLatestInMinutes * 60 * 1000 - mGetTicketMinutes * 60 * 1000) + ""))
                            .append("到达车站，否则可能错过列车");

                    mTvTimeLineGetTicketOnWord.setText(sb.toString());
                }
            } else {
                mLlTimeLineGetTicket.setVisibility(View.VISIBLE);
                mLlTimeLineTicketOneWord.setVisibility(View.GONE);
            }

            // An empty saved start keeps the choose-start row visible, and no route is drawn.
            if (!TextUtils.isEmpty(mDepartSite)) {
                mLlTimeLineDepart.setVisibility(View.VISIBLE);
                mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                mTvTimeLineChoosedPlace.setText(configDto.getDepartSite());
                mTvTimeLineMapDepartPlace.setText(configDto.getDepartSite());
                mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                mTvTimeLineMapDepartPlace.setVisibility(View.VISIBLE);

                // 轨迹______________________
                // 设置交通方式字样
                mTvTimeLineMapTrafficPlace.setText(getWayChs(wayStr));
                // Driving and walking routes are stored in the configuration and drawn directly
                // from the first route. Transit, or any mode whose saved list is null, triggers a
                // separate transit configuration request instead.
                List<AttentionConfigurationBean.DataBean.ConfigurationDtoBean.RouteJsonBean.ResultBean.RoutesBean> routesList = configDto.getRouteJson().getResult().getRoutes();
                if (routesList != null && !"transit".equals(wayStr)) {
                    AttentionConfigurationBean.DataBean.ConfigurationDtoBean.RouteJsonBean.ResultBean.RoutesBean routesBean = routesList.get(0);

                    //点击地图的时候要传这个值
                    routesJsonArrStr = mGson.toJson(routesList);

                    int distance = routesBean.getDistance();
                    int duration = routesBean.getDuration();
                    setTimeLineMapSuggest(distance, duration);

                    StringBuilder sbPath = new StringBuilder();
                    ArrayList<LatLng> strToList = new ArrayList<>();
                    // Each step contributes its path; when the path is null or contains E, it
                    // contributes its origin and destination written as lng,lat. Example: a path
                    // 1,2;3,4 followed by a null path from 5,6 to 7,8 yields 1,2;3,4;5,6;7,8;
                    // which splits into four points, because String.split drops the trailing empty
                    // piece.
                    for (int i = 0; i < routesBean.getSteps().size(); i++) {
                        String path = routesBean.getSteps().get(i).getPath();
                        if (path == null || path.contains("E")) {
                            path = routesBean.getSteps().get(i).getStepOriginLocation().getLng() + "," + routesBean.getSteps().get(i).getStepOriginLocation().getLat()
                                    + ";" + routesBean.getSteps().get(i).getStepDestinationLocation().getLng() + "," + routesBean.getSteps().get(i).getStepDestinationLocation().getLat() + ";";
                            sbPath.append(path);
                        } else {
                            sbPath.append(path).append(";");
                        }
                    }
                    String strPath = sbPath.toString();
                    String[] strPathArr = strPath.split(";");
                    for (int i = 0; i < strPathArr.length; i++) {
                        strToList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[i]));
                    }

                    // getRightList exchanges the two components of every parsed point before the
                    // route is drawn and zoomed.
                    List<LatLng> rightList = getRightList(strToList);

                    drawMyRoute(rightList);
                    zoomToSpan(rightList);
                    //调整显示
                    mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                    // Once a route is shown, the map card replaces the choose-start row and the
                    // mode buttons.
                    mLlTimeLineMap.setVisibility(View.VISIBLE);
                    mLlTimeLineOnWay.setVisibility(View.GONE);
                } else {
                    // 公交方式单独请求路线
                    mTimeLinePresenter.getAttentionConfigurationForTransit(attentionId);
                    showProgressDialog();
                }
            }
        } else {
            LogUtil.e("getAttentionConfiguration>>>>>configDto为空，没有上传过行程规划信息");
        }
    }

    /**
     * Draws the saved transit route: the route at mRouteIndex, its first scheme, and that scheme's
     * steps, a list of step lists walked in order. The points are kept in mTransitLatLngList for
     * the transit map launch.
     */
    @Override
    public void getAttentionConfigurationForTransit(AttentionConfigurationForTransitBean attentionConfiguration) {
        mProgressDialog.dismiss();
        List<AttentionConfigurationForTransitBean.DataBean.ConfigurationDtoBean.RouteJsonBean.ResultBean.RoutesBean> routesList =
                attentionConfiguration.getData().getConfigurationDto().getRouteJson().getResult().getRoutes();
        ArrayList<LatLng> rightList;
        if (routesList != null) {
            routesJsonArrStr = mGson.toJson(attentionConfiguration.getData().getConfigurationDto().getRouteJson().getResult().getRoutes());

            // mRouteIndex must be within the saved route list. Its value comes from the saved
            // configuration or from the last busIndex returned.
            AttentionConfigurationForTransitBean.DataBean.ConfigurationDtoBean.RouteJsonBean.ResultBean.RoutesBean.SchemeBean schemeBean =
                    routesList.get(mRouteIndex).getScheme().get(0);
            int distance = schemeBean.getDistance();
            int duration = schemeBean.getDuration();

            setTimeLineMapSuggest(distance, duration);

            StringBuilder sbPath = new StringBuilder();
            ArrayList<LatLng> dataList = new ArrayList<>();
            for (int i = 0; i < schemeBean.getSteps().size(); i++) {
                for (int j = 0; j < schemeBean.getSteps().get(i).size(); j++) {
                    String path = schemeBean.getSteps().get(i).get(j).getPath();
                    if (path == null || path.contains("E")) {
                        path = schemeBean.getSteps().get(i).get(j).getStepOriginLocation().getLng() + "," + schemeBean.getSteps().get(i).get(j).getStepOriginLocation().getLat()
                                + ";" + schemeBean.getSteps().get(i).get(j).getStepDestinationLocation().getLng() + "," + schemeBean.getSteps().get(i).get(j).getStepDestinationLocation().getLat() + ";";

                        sbPath.append(path);
                    } else {
                        sbPath.append(path).append(";");
                    }
                }
            }
            String[] strPathArr = sbPath.toString().split(";");
            for (int i = 0; i < strPathArr.length; i++) {
                dataList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[i]));
            }

            rightList = getRightList(dataList);
            mTransitLatLngList = rightList;

            drawMyRoute(rightList);
            zoomToSpan(rightList);
            //调整显示
            mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
            mLlTimeLineMap.setVisibility(View.VISIBLE);
            mLlTimeLineOnWay.setVisibility(View.GONE);
        }
    }

    /**
     * Driving response. It stores all routes as JSON for the map screen, takes distance, duration
     * and the suggested departure from the first route, then flattens the steps as in the restore
     * path and draws them.
     */
    @Override
    public void getRouteDetailMessageForDriving(RouteDetailsMessageDrivingBean routeDetailsMessageBeanForDriving) {
        mProgressDialog.dismiss();

        routesJsonArrStr = mGson.toJson(routeDetailsMessageBeanForDriving.getData().getResult().getRoutes());//获取点集合
        RouteDetailsMessageDrivingBean.DataBean.ResultBean.RoutesBean routesBean = routeDetailsMessageBeanForDriving.getData().getResult().getRoutes().get(0);
        int distance = routesBean.getDistance();
        int duration = routesBean.getDuration();

        setTimeLineMapSuggest(distance, duration);

        StringBuilder sbPath = new StringBuilder();
        ArrayList<LatLng> dataList = new ArrayList<>();
        for (int i = 0; i < routesBean.getSteps().size(); i++) {
            String path = routesBean.getSteps().get(i).getPath();
            if (path == null || path.contains("E")) {
                path = routesBean.getSteps().get(i).getStepOriginLocation().getLng() + "," + routesBean.getSteps().get(i).getStepOriginLocation().getLat()
                        + ";" + routesBean.getSteps().get(i).getStepDestinationLocation().getLng() + "," + routesBean.getSteps().get(i).getStepDestinationLocation().getLat() + ";";
                sbPath.append(path);
            } else {
                sbPath.append(path).append(";");
            }
        }
        String[] strPathArr = sbPath.toString().split(";");
        for (int i = 0; i < strPathArr.length; i++) {
            dataList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[i]));
        }
        List<LatLng> rightList = getRightList(dataList);

        drawMyRoute(rightList);
        zoomToSpan(rightList);
        //调整显示
        mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
        mLlTimeLineMap.setVisibility(View.VISIBLE);
        mLlTimeLineOnWay.setVisibility(View.GONE);
    }

    /**
     * Same as driving, except the route is chosen by mTransitIndex (0 unless the map screen
     * returned a busIndex) and the first scheme's nested steps are flattened. The swapped points
     * are kept for the transit map launch.
     */
    @Override
    public void getRouteDetailMessageForTransit(RouteDetailsMessageTransitBean routeDetailsMessageBeanForTransit) {
        mProgressDialog.dismiss();

        routesJsonArrStr = mGson.toJson(routeDetailsMessageBeanForTransit.getData().getResult().getRoutes());//获取点集合
        ArrayList<LatLng> rightList;
        RouteDetailsMessageTransitBean.DataBean.ResultBean.RoutesBean.SchemeBean schemeBean =
                routeDetailsMessageBeanForTransit.getData().getResult().getRoutes().get(mTransitIndex).getScheme().get(0);
        int distance = schemeBean.getDistance();
        int duration = schemeBean.getDuration();

        setTimeLineMapSuggest(distance, duration);

        StringBuilder sbPath = new StringBuilder();
        ArrayList<LatLng> dataList = new ArrayList<>();
        for (int i = 0; i < schemeBean.getSteps().size(); i++) {
            for (int j = 0; j < schemeBean.getSteps().get(i).size(); j++) {
                String path = schemeBean.getSteps().get(i).get(j).getPath();
                if (path == null || path.contains("E")) {
                    path = schemeBean.getSteps().get(i).get(j).getStepOriginLocation().getLng() + "," + schemeBean.getSteps().get(i).get(j).getStepOriginLocation().getLat()
                            + ";" + schemeBean.getSteps().get(i).get(j).getStepDestinationLocation().getLng() + "," + schemeBean.getSteps().get(i).get(j).getStepDestinationLocation().getLat() + ";";

                    sbPath.append(path);
                } else {
                    sbPath.append(path).append(";");
                }
            }
        }
        String[] strPathArr = sbPath.toString().split(";");
        for (int i = 0; i < strPathArr.length; i++) {
            dataList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[i]));
        }

        rightList = getRightList(dataList);
        mTransitLatLngList = rightList;
        drawMyRoute(rightList);
        zoomToSpan(rightList);
        //调整显示
        mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
        mLlTimeLineMap.setVisibility(View.VISIBLE);
        mLlTimeLineOnWay.setVisibility(View.GONE);
    }

    /**
     * Walking response, handled like driving with the first route and a flat step list. Its points
     * are drawn but not kept for the map screen.
     */
    @Override
    public void getRouteDetailMessageForWalking(RouteDetailsMessageWalkingBean routeDetailsMessageBeanForWalking) {
        mProgressDialog.dismiss();

        routesJsonArrStr = mGson.toJson(routeDetailsMessageBeanForWalking.getData().getResult().getRoutes());//获取点集合
        RouteDetailsMessageWalkingBean.DataBean.ResultBean.RoutesBean routesBean = routeDetailsMessageBeanForWalking.getData().getResult().getRoutes().get(0);
        int distance = routesBean.getDistance();
        int duration = routesBean.getDuration();

        setTimeLineMapSuggest(distance, duration);
        StringBuilder sbPath = new StringBuilder();
        ArrayList<LatLng> dataList = new ArrayList<>();

        for (int i = 0; i < routesBean.getSteps().size(); i++) {
            String path = routesBean.getSteps().get(i).getPath();
            if (path == null || path.contains("E")) {
                path = routesBean.getSteps().get(i).getStepOriginLocation().getLng() + "," + routesBean.getSteps().get(i).getStepOriginLocation().getLat()
                        + ";" + routesBean.getSteps().get(i).getStepDestinationLocation().getLng() + "," + routesBean.getSteps().get(i).getStepDestinationLocation().getLat() + ";";

                sbPath.append(path);
            } else {
                sbPath.append(path).append(";");
            }
        }

        String[] strPathArr = sbPath.toString().split(";");
        for (int i = 0; i < strPathArr.length; i++) {
            dataList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[i]));
        }

        List<LatLng> rightList = getRightList(dataList);

        drawMyRoute(rightList);
        zoomToSpan(rightList);
        //调整显示
        mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
        mLlTimeLineMap.setVisibility(View.VISIBLE);
        mLlTimeLineOnWay.setVisibility(View.GONE);
    }

    /**
     * Fills the map card and yellow hints from a route's distance in metres and duration in
     * seconds. It reads the timing fields set by getAttentionConfiguration, which remain 0 if no
     * configuration has arrived yet.
     */
    private void setTimeLineMapSuggest(double distance, int duration) {
        // 轨迹显示
        mTvTimeLineMapSuggest.setVisibility(View.VISIBLE);
        mLlTimeLineDepartOneWord.setVisibility(View.VISIBLE);
        // distance is a double here, so distance / 1000 keeps the fraction (2500 shows as 2.5).
        // duration / 60 is integer division (1799 seconds shows as 29 minutes).
        mTvTimeLineDepartOneWord.setText("距离" + distance / 1000 + "公里,预计需要" + duration / 60 + "分钟");

        // Departure time minus suit minutes, pickup minutes and travel time (duration is in
        // seconds, hence × 1000). Example: departure 10:00, suit 30, pickup 15, duration 1800 s
        // gives 08:45. The pickup minutes are subtracted only while the ticket is still to be
        // picked up (a train that needs pickup, "已取票" not chosen).
        int getTicketMinutes = isGetTicket && !configDtoIsGetTicket ? mGetTicketMinutes : 0;
        String suggestTimeStr = TimeUtils.formatDateOnlyHM((mTimeLineEndTime - mSuitInMinutes * 60 * 1000 - getTicketMinutes * 60 * 1000 - duration * 1000) + "");
        String suggestStr = new StringBuilder("建议您").append(suggestTimeStr).append("出发,否则可能错过列车").toString();
        mTvTimeLineMapTime.setText(suggestTimeStr);
        mTvYellowTips1DepartTime.setText(suggestTimeStr);//小黄带出发时间
        // This hint repeats the travel minutes. The leave time itself goes to the map time field
        // and the yellow tip.
        mTvYellowTips1DepartTimeAlmost.setText("大约" + (duration / 60) + "分钟到站");
        mTvTimeLineMapSuggest.setText(suggestStr);
    }

    /**
     * Returns a new list in the same order, with each point's latitude and longitude exchanged.
     * The input list is not modified.
     */
    private ArrayList<LatLng> getRightList(List<LatLng> path) {
        double tmpLat;
        double tmpLon;

        ArrayList<LatLng> rightList = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            tmpLon = path.get(i).longitude;
            tmpLat = path.get(i).latitude;

            // 交换经纬度顺序
            rightList.add(new LatLng(tmpLon, tmpLat));
        }

        return rightList;
    }

    /**
     * Maps a mode key to its Chinese label. Null or an unknown key gives an empty label.
     */
    private String getWayChs(String wayStr) {
        String wayChs = "";
        if ("driving".equals(wayStr)) {
            wayChs = "驾车";
        } else if ("transit".equals(wayStr)) {
            wayChs = "公交";
        } else if ("walking".equals(wayStr)) {
            wayChs = "步行";
        }
        return wayChs;
    }

    /**
     * Posts "visible" over EventBus so a save icon can appear. This fragment's own String
     * subscribers ignore it.
     */
    private void showIvSave() {
        // 显示保存图标
        EventBus.getDefault().post("visible");
    }

    /**
     * Straight-line distance between the points in kilometres, since DistanceUtil returns metres.
     * Walking is allowed strictly below 150, so 149.9 passes and 150.0 fails. A cleared start of
     * 0,0 is measured as it stands.
     */
    private boolean isAcceptableForWalking(double depatLat,double depatLng, double arriveLat,double arriveLng) {
        LatLng t1 = new LatLng(depatLat, depatLng);
        LatLng t2 = new LatLng(arriveLat, arriveLng);
        double distance = DistanceUtil.getDistance(t1, t2) / 1000;

        return distance < 150;
    }

    // 画出自己的路线(路线集合)
    private void drawMyRoute(List<LatLng> pathList) {
        // Clears every earlier overlay, then draws the path as a 10-pixel polyline in the primary
        // colour, with start and end markers on the first and last points. pathList needs at least
        // one point for the markers.
        mBaiduMap.clear();
        // 起点终点图标
        BitmapDescriptor bdStart = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
        BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");

        OverlayOptions polylineOptions = new PolylineOptions()
                .color(getResources().getColor(R.color.colorPrimary))
                .width(10)
                .points(pathList);

        // The line is added first and the markers use zIndex 10, so they are drawn above it.
        mBaiduMap.addOverlay(polylineOptions);
        // 开始点
        mBaiduMap.addOverlay(new MarkerOptions()
                .position(pathList.get(0))
                .anchor(0.5f, 0.5f)
                .zIndex(10)
                .icon(bdStart));
        // 终点
        mBaiduMap.addOverlay(new MarkerOptions()
                .position(pathList.get(pathList.size() - 1))
                .anchor(0.5f, 0.5f)
                .zIndex(10)
                .icon(bdEnd));
    }


    // 合道起终点的尺寸
    public void zoomToSpan(List<LatLng> latLngList) {
        // Builds bounds around every point and animates the camera to fit them. It does nothing
        // while the map controller is null.
        if (mBaiduMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * Default loading message for the configuration requests.
     */
    private void showProgressDialog() {
        showProgressDialog("正在为您加载数据，请稍候...");
    }

    /**
     * Reuses one dialog created on first use. Each call resets its style and message and shows it
     * again, and the user can cancel it with back.
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Only reverse geocoding is requested here, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * On success, stores the departure station's city under cityname in CitySPUtil when the result
     * names one. A null or failed result leaves the stored value unchanged.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //reverseGeoCodeResult为空或返回错误
        } else {
            ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
            String mCity = addressDetail.city;
            if (mCity != null) {
                CitySPUtil.putString(getActivity(), "cityname", mCity);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
