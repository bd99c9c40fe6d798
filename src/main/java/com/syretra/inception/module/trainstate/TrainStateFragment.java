/*
 * Shows the traveller's followed trains in two tabs: a detailed card for the current train, and a
 * paged list of all followed trains. Both are fetched with POST requests and redrawn in the
 * response callbacks. The current-train reply fills a progress bar, a countdown timer, station
 * notices, weather, the stop list and, when the traveller has a departure station, a timeline
 * panel. In that panel a departure place, a travel mode and a ticket pick-up answer are chosen,
 * drawn on an embedded Baidu map and saved back. Most state lives in fields that requestCurrent
 * writes and that the timeline, route and click handlers read later, keyed by the current
 * attention ID.
 */
package com.syretra.inception.module.trainstate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.syretra.inception.R;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.AnimUtils;
import com.syretra.inception.common.utils.AppUtil;
import com.syretra.inception.common.utils.BaiDuMapUtil;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.SystemUtils;
import com.syretra.inception.common.utils.TimeLineSpUtil;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.common.utils.UserUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bean.AllTrainListBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.map.baidumap.SubPoiSearchBaiduActivity;
import com.syretra.inception.module.map.baidumap.TrainStateMapActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.trainnavigation.TrainNavigationActivity;
import com.syretra.inception.module.trainstate.adapter.TrainScheduleAdapter;
import com.syretra.inception.module.trainstate.adapter.TrainStateTotalAdapter;
import com.syretra.inception.module.trainstate.bean.MiddleTrainRunStopListBean;
import com.syretra.inception.module.trainstate.presenter.AttentionPresenter;
import com.syretra.inception.module.tripservice.TripServiceActivity;
import com.syretra.inception.module.usercenter.UserCenterActivity;
import com.syretra.inception.shared.view.LinearLayoutForListView;
import com.syretra.inception.shared.view.MyRefreshLayout;
import com.syretra.inception.shared.view.SlideDetailsLayout;
import com.syretra.inception.shared.widget.TopRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainStateFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener, XutilsPackage.Analysis, OnGetGeoCoderResultListener {
    /**
     * Page size sent with every list request. A reply with fewer items than this ends paging:
     * requestArray and requestMore then clear isLoading, so onLoad stops asking for more pages.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Static, so the values chosen by the two service buttons in onClick stay readable across
     * instances of this fragment. Both are assigned just before TripServiceActivity is started
     * with them.
     */
    public static String stationId;
    public static String stationName;

    private RadioButton mRadioButtonCurrent;
    private RadioButton mRadioButtonTotal;
    private TopRadioGroup mTopRadioGroupTrainState;
    private TextView tvTrainStateTrainCurrentName;
    private TextView tvTrainStateTrainCurrentSendName;
    private TextView tvTrainStateCurrentToName;
    private TextView tvTrainStateCurrentTimeSend;
    private TextView tvTrainStateCurrentDateTo;
    private TextView tvTrainStateCurrentTimeTo;
    private TextView tvTrainStateCurrentDateSend;
    private TextView tvTrainStateTrainCurrentState;
    private TextView tvTrainStateCurrentArriveState;
    private TextView tvTrainStateCurrentTimeTotal;
    private TextView tvSlideShowMore;
    private RelativeLayout mLineraLayoutCurrentNoticed;
    private LinearLayout mLineraLayoutTotal, mLlTrainStateSend;
    private LinearLayout mLlUnderNotices, mLlStationNotices, mLlWithoutRefresh, mLlWithoutTimeLine;
    private TrainStateTotalAdapter mTrainTotalAdapter;
    private AttentionPresenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private MyRefreshLayout refreshTotalLayout;
    /**
     * Attention ID of the train on the current tab, taken from each successful requestCurrent
     * reply. Being static, it is shared by every instance of this fragment. It keys the departure
     * coordinates stored in TimeLineSpUtil and is sent with every timeline, route and save
     * request.
     */
    private static String currentAttentionId;
    /**
     * Countdown to the next departure-rule event. It is cancelled before a new one is created and
     * again in onDestroy, so at most one timer writes the countdown views.
     */
    private MyCountDownTimer mTimer;
    private ImageView ivOpenClose;
    private ImageView mIvSave, mIvIndex;
    private LinearLayoutForListView lvTrainSchedule;
    private RelativeLayout rlTrainSchedule, mRlIndex;
    private ScrollView mScrollView, mScrollViewBottom;
    private LinearLayout llScheduleLayout;
    /**
     * Whether the stop list is expanded. The schedule header click toggles it, and the height
     * measurement reads it to hide a collapsed list again after measuring.
     */
    private boolean mIsOpen;
    private int mOldSlideDetailLayoutId;
    /**
     * Cleared each time a new stop list is bound, so that the next global layout pass records the
     * list height once and only once.
     */
    private boolean mIsGetScheduleHeight;
    /**
     * Set by onActivityResult after a place or map screen returns. The next successful
     * requestCurrent sees it, skips rebinding and reloading the timeline so the picked place and
     * route stay on screen, and then clears it.
     */
    private boolean isReturn = false;
    /**
     * Measured full height of the stop list. It is the end value of the open animation and the
     * start value of the close animation, and it stays 0 until the list has been measured once.
     */
    private int scheduleListHeight;
    private LinearLayout mLlShowRule, mLlTimeLineChooseDepartParent, mLlTimeLineDepart, mLlTimeLinegetTicket, mLlTimeLineCurrent, mLlTimeLineOnWay, mLlTimeLineMap;
    private String departStation, departTime, departDate, departLongitudeStr, departLatitudeStr, arriveTime, arriveStation, arriveDate, identity;
    /**
     * Departure place and coordinates last saved on the server for this attention, read from
     * configurationDto in initTimeLineData. An empty site means the traveller has not chosen one,
     * and coordinates of 0 mean a site was saved without a route.
     */
    private String departSiteFromServer, departLongitudeFromServer, departLatitudeFromServer;
    private TextView mTvYellowTips1DepartTime, mTvYellowTips1DepartTimeAlmost, mTvTimeLineArriveStation, mTvTimeLineArriveStationBottom, mTvTimeLineDepartStation, mTvTimeLineDepartStationBottom, mTvTimeLineArriveTime, mTvTimeLineTrainNumberTop, mTvTimeLineTrainNumberBottom;
    private TextView mTvTimeLineDepartTime, mTvTimeLineTrainDateTop, mTvTimeLineTrainDateBottom, mTvTimeLineDepartTimeBottom, mTvTimeLineArriveTimeBottom;
    private TextView mTvTimeLineDepartWeatherPlace, mTvTimeLineArriveWeatherPlace, mTvTimeLineMapTime, mTvTimeLineDepartTmp, mTvTimeLineArriveTmp, mTvTimeLineDepartContent, mTvTimeLineChoosedPlace;
    private TextView mTvTimeLineArriveContent, mTvTimeLineMapSuggest, mTvTimeLineMapDepartPlace, mTvTimeLineDepartOneWord, mTvTimeLineTicketOneWord, mTvTimeLineTicketInfo, mTvTimeMapTrafficPlace;
    private TextView mTvTimeLineWaitSuggest, mTvTimeLineCheckAndOn;
    private LinearLayout mLlTimeLineDepartWeather, mLlTimeLineArriveWeather, mLlTimeLineTicketOneWord, mLlTimeLineCheckTime, mLlTimeLineYellow3Parent, mLlTimeLineChooseDepart, mLlTimeLineDepartReverse, mLlTimeLineDepartOneWord;
    private LinearLayout mLlTimeLineDepartWeatherAll, mLlTimeLineArriveWeatherAll;
    private Button mBtTimeLineGetTicket, mBtTimeLineGetNoTicket;

    /**
     * Travel mode saved on the server. When present it replaces wayStr before the saved route is
     * planned again.
     */
    private String mTraffic;

    /**
     * minutes is the departure-rule countdown length. getTicketMinutes is the time needed to pick
     * up a ticket, and suitInMinutes and latestInMinutes are the advised and the latest margins
     * before the train's end time. These three come from the attention configuration and feed
     * every suggested time.
     */
    private int minutes, getTicketMinutes, suitInMinutes, latestInMinutes;
    private String mUrl;
    private String mUrlAll;
    /**
     * Zero-based page of the full list. requestTotal resets it to 0, and requestMore advances it
     * only when the adapter already holds at least a full page.
     */
    public int pageIndex = 0;
    /**
     * Raw train array of the last list reply, or the cached copy from UserUtils when offline.
     * requestArray and requestMore turn it into beans.
     */
    private JSONArray jsonArray;
    private List<AllTrainListBean> list;
    private String mStatus;
    private String routeIndexFromServer;
    /**
     * Both start true, so each tab shows the index background until a reply proves it has data.
     * requestCurrent and requestArray update them, and initData and onCheckedChanged read them to
     * pick what to show.
     */
    private boolean isCurrentEmpty = true, isTotalEmpty = true;
    private TextView tvTrainCurrentWaitRoom, tvCountdownTime, mTvShowCountDown;
    private TextView tvTrainCurrentCheckEntranceSend, tvTrainCurrentCheckEntranceTo, mTvSend, mTvTempDepart, mTvTempArrive;
    private TextView tvTrainCurrentStationPlatform;
    private RelativeLayout mRlDepartWeather, mRlArriveWeather;

    private int dataSize;
    /**
     * Progress value given to mPb, derived from the status text: 0 stopped, 2 waiting, 4 checking,
     * 5 not arrived, 6 check closed, 8 departed, 10 arrived.
     */
    private int trainCurrentState = 0;
    /**
     * Filled by requestCurrent, with a placeholder string when the server sends nothing. Later
     * they are quoted in the hint texts that initTimeLineData builds.
     */
    private String waitingHall, ticketChecker, checkTime;
    private Intent intent;

    private String departStationId;
    private String arriveStationId;
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so it only receives pushes
     * between those two callbacks.
     */
    private MyZPushReceiver myZPushReceiver;
    /**
     * newCurrentAttentionId is set from every current-train reply. oldCurrentAttentionId is
     * recorded when initTimeLineData starts. Comparing the two decides whether the timeline
     * configuration must be loaded again and whether the save icon is hidden.
     */
    private String mDepartWeatherUrl, mArriveWeatherUrl, newCurrentAttentionId, oldCurrentAttentionId;
    private String mDepartTrainRunStopId, mArriveTrainRunStopId;
    private ProgressBar mPb;
    /**
     * Coordinates of the departure and arrival stations from the current-train reply. A value of
     * 0.0 means unknown and blocks station navigation in onClick. The departure station is also
     * the end point of every planned route.
     */
    private double departLongitude, departLatitude, arriveLongitude, arriveLatitude;
    private ImageView mIvWeatherDepart, mIvWeatherArrive, mIvTimeLineArriveWeather, mIvTimeLineDepartWeather;
    private ImageView mIvIcUpper;
    private ImageView mIvIcLower;
    private RelativeLayout rlLower;
    private RelativeLayout rlUpper;
    private SlideDetailsLayout mSlideDetailsLayout;
    /**
     * Runs the refresh work that onRefresh posts. Message 0 reloads the current train and its
     * timeline, and message 1 reloads the full list.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Whether more pages may exist. onLoad asks for the next page only while it is true, and a
     * short or empty page clears it.
     */
    private boolean isLoading = true;
    private UiSettings mUiSettings;
    /**
     * Seconds of the chosen transit scheme. It is kept apart from duration so the ticket buttons
     * subtract the right route time when wayStr is "transit".
     */
    private int trainsitDuration;
    /**
     * End time of the train and its check-in start time, both in milliseconds, parsed from the
     * attention configuration. Every suggested departure and station time is counted back from
     * timeLineEndTime.
     */
    private long timeLineCheckTime, timeLineEndTime;
    /**
     * isGetTicket is the server's flag saying a ticket must be picked up. isGetTicketAlright holds
     * the traveller's answer from the ticket buttons or from the saved configuration. hasConfig
     * marks that an answer exists. All three are sent on save.
     */
    private boolean isGetTicket;
    private boolean isGetTicketAlright = false;
    /**
     * When true, route requests add the shortestTime parameter. onActivityResult sets it from the
     * driving option the map screen returns: 0 gives false, any other value gives true.
     */
    private boolean mIsAllowShortestTime = false;
    private boolean hasConfig = false;
    private BaiduMap mMap;
    private View timeLineView;
    private TextureMapView mMapView;
    private RelativeLayout mRlMapViewParent;
    /**
     * Last drawn transit path. The map click hands it to the map screen.
     */
    private ArrayList<LatLng> pathArrayListTransit;
    /**
     * Chosen departure point. getRouteDetail reads it back from TimeLineSpUtil at the start of
     * each request, and onActivityResult writes it from a picked place.
     */
    private double timeLineDepartLatitude;
    private double timeLineDepartLongitude;
    /**
     * Seconds of the last non-transit route read in getRouteDetail. The ticket buttons subtract it
     * for driving and walking.
     */
    private int duration;
    /**
     * routes array of the last route reply. The map click passes it as text to the map screen.
     */
    private JSONArray routesArr;
    /**
     * Current travel mode, usually "driving", "transit" or "walking", or whatever the saved
     * configuration or the map screen returns. It picks the map click target, the route time the
     * ticket buttons subtract and the traffic field that is saved.
     */
    private String wayStr;
    private JSONObject mData;
    private String trainState;
    /**
     * Index of the transit route to draw. The map screen returns it with result code 102, and save
     * sends it as index when the mode is transit.
     */
    private int busIndex = 0;
    /**
     * Driving option returned by the map screen. Save sends it as index for every mode other than
     * transit.
     */
    private int wayType;
    /**
     * Routes array from the last request made without shortestTime. It is handed to the map screen
     * through IntentBus when the mode is driving.
     */
    private JSONArray drivingShortestRoute;
    private RelativeLayout mRlTimeLineDepartReverse;
    private long mFirstRequestTime;
    private String mResult;
    /**
     * Created once and reused by showProgressDialog. It is closed after a route is drawn or a
     * route request fails.
     */
    private ProgressDialog progDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_state;
    }

    /**
     * Registers the push receiver for the message action in the app's category, so pushes about
     * the current attention become dialogs. Then it starts the arrow animation on the two slide
     * icons. onDestroy undoes the registration.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syretra.zpush.MESSAGE_RECEIVED");
        intentFilter.addCategory("com.syretra.inception");
        myZPushReceiver = new MyZPushReceiver();
        getActivity().registerReceiver(myZPushReceiver, intentFilter);
        AnimUtils.startLowerUpperAnim(mIvIcLower, mIvIcUpper);
    }

    /**
     * 经停站列表展开/收起的动画效果
     */
    private void scheduleAnim(boolean open) {
        // Animates the stop list between 0 and scheduleListHeight. That height stays 0 until
        // getMiddleTrainRunStopList has measured a bound list.
        if (open) {
            AnimUtils.animateScheduleOpen(lvTrainSchedule, 0, scheduleListHeight);
        } else {
            AnimUtils.animateScheduleClose(lvTrainSchedule, scheduleListHeight, 0);
        }
    }

    /**
     * Undoes what initView and onActivityCreated set up: it releases the map view and the
     * geocoder, stops the countdown, unregisters the receiver and removes the scroll listener
     * before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        mSearch.destroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        getActivity().unregisterReceiver(myZPushReceiver);
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        super.onDestroy();
    }

    /**
     * Resumes the map view, then reloads data for the visible tab. On the current tab it also
     * clears and refetches the full list, so the other tab is fresh when the user switches to it.
     * Android delivers onActivityResult before onResume, so a picker result has already set
     * isReturn by the time this requestCurrent replies.
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        // On the total tab only the list is refreshed; its background is set first so an empty
        // list shows the matching index image.
        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_total) {
            mRlIndex.setBackgroundResource(R.drawable.bg_background_whole);
            requestTotal(mUrlAll);
        } else {
            requestCurrent(mUrl);
            mTrainTotalAdapter.clearAll();
            requestTotal(mUrlAll);
        }
        super.onResume();
    }


    /**
     * Pauses the map view, matching the resume call in onResume.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Reloads the same data as onResume. The total branch also clears the adapter before its
     * request; requestTotal appends, so the list is never shown twice.
     */
    @Override
    public void afterNavigated() {
        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_total) {
            mTrainTotalAdapter.clearAll();
            requestTotal(mUrlAll);
            mRlIndex.setBackgroundResource(R.drawable.bg_background_whole);
        } else {
            requestCurrent(mUrl);
            mTrainTotalAdapter.clearAll();
            requestTotal(mUrlAll);
        }
    }


    /**
     * DistanceUtil gives straight-line metres, and dividing by 1000 gives kilometres, so a walk is
     * allowed only below 150 km. Example: points 2,400 m apart give 2.4 and pass, while 160,000 m
     * give 160 and are refused.
     */
    private boolean isAcceptableForWalking(double latStart, double lngStart, double latEnd, double lngEnd) {
        LatLng p1 = new LatLng(latStart, lngStart);
        LatLng p2 = new LatLng(latEnd, lngEnd);
        double distance = DistanceUtil.getDistance(p1, p2);
        return distance / 1000 < 150;
    }

    /**
     * Finds and wires every view of the main layout and creates the geocoder whose result stores
     * the station's city. It then builds the timeline panel through initDetailView.
     * mLlTimeLineCurrent must be found before initDetailView runs, because the inflated timeline
     * is added to it.
     */
    @Override
    protected void initView() {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mIvSave = (ImageView) rootView.findViewById(R.id.iv_save);
        rlLower = (RelativeLayout) rootView.findViewById(R.id.rl_lower);
        rlUpper = (RelativeLayout) rootView.findViewById(R.id.rl_upper);
        rlLower.setOnClickListener(this);
        rlUpper.setOnClickListener(this);
        mIvIcLower = (ImageView) rootView.findViewById(R.id.iv_ic_lower);
        mIvIcUpper = (ImageView) rootView.findViewById(R.id.iv_ic_upper);
        mSlideDetailsLayout = (SlideDetailsLayout) rootView.findViewById(R.id.slied_detail_layout);
        // Swaps the two arrow bars. The upper one shows while the details panel is open, and the
        // lower one shows otherwise.
        mSlideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                if (status == SlideDetailsLayout.Status.OPEN) {
                    rlLower.setVisibility(View.INVISIBLE);
                    rlUpper.setVisibility(View.VISIBLE);
                } else {
                    rlLower.setVisibility(View.VISIBLE);
                    rlUpper.setVisibility(View.INVISIBLE);
                }
            }
        });
        tvSlideShowMore = (TextView) rootView.findViewById(R.id.tv_slide_show_more);
        LogUtil.e("mOldSlideDetailLayoutId ---------------------- " + mOldSlideDetailLayoutId);
        LogUtil.e("deviceModel...." + SystemUtils.getDeviceModel());

        mLlWithoutTimeLine = (LinearLayout) rootView.findViewById(R.id.ll_show_current_without_time_line);
        mLlWithoutRefresh = (LinearLayout) rootView.findViewById(R.id.ll_train_state_current_all_without_refresh);
        mLineraLayoutCurrentNoticed = (RelativeLayout) rootView.findViewById(R.id.ll_train_state_current);
        mLineraLayoutTotal = (LinearLayout) rootView.findViewById(R.id.ll_train_state_total);
        mLlUnderNotices = (LinearLayout) rootView.findViewById(R.id.ll_under_notices);
        mLlStationNotices = (LinearLayout) rootView.findViewById(R.id.ll_notices);
        mRlIndex = (RelativeLayout) rootView.findViewById(R.id.rl_index);
        mIvIndex = (ImageView) rootView.findViewById(R.id.iv_index);
        ListView lvTrainStateTotal = (ListView) rootView.findViewById(R.id.lv_train_state_total);
        mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        mScrollViewBottom = (ScrollView) rootView.findViewById(R.id.scroll_view_bottom);
        rootView.findViewById(R.id.tv_train_current_train_navigation_send).setOnClickListener(this);
        rootView.findViewById(R.id.tv_train_current_train_navigation_to).setOnClickListener(this);
        rootView.findViewById(R.id.tv_train_current_train_inner_send).setOnClickListener(this);
        rootView.findViewById(R.id.tv_train_current_train_inner_to).setOnClickListener(this);
        rootView.findViewById(R.id.tv_train_current_service_send).setOnClickListener(this);
        rootView.findViewById(R.id.tv_train_current_service_to).setOnClickListener(this);
        mIvIndex.setOnClickListener(this);
        rootView.findViewById(R.id.rl_base_title_add).setOnClickListener(this);
        rootView.findViewById(R.id.rl_base_title_msg).setOnClickListener(this);
        mIvWeatherDepart = (ImageView) rootView.findViewById(R.id.iv_weather_depart);
        mIvWeatherArrive = (ImageView) rootView.findViewById(R.id.iv_weather_arrive);
        mTvTempDepart = (TextView) rootView.findViewById(R.id.tv_temperature_depart);
        mTvTempArrive = (TextView) rootView.findViewById(R.id.tv_temperature_arrive);
        mLlShowRule = (LinearLayout) rootView.findViewById(R.id.ll_show_rule);
        mPb = (ProgressBar) rootView.findViewById(R.id.pb_train_state_current);
        getActivity().setProgressBarVisibility(true);
        mTopRadioGroupTrainState = (TopRadioGroup) rootView.findViewById(R.id.raddiogroup_train_state_top);
        mTopRadioGroupTrainState.setOnCheckedChangeListener(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshTotalLayout = (MyRefreshLayout) rootView.findViewById(R.id.refresh_totoal_layout);
        // Both refresh layouts report to this fragment; onRefresh tells the tabs apart by the
        // checked radio button. The total layout also reports load-more requests through onLoad.
        refreshLayout.setColorSchemeColors(Color.parseColor("#7676a7"), Color.parseColor("#38c981"));
        refreshLayout.setOnRefreshListener(this);
        refreshTotalLayout.setColorSchemeColors(Color.parseColor("#7676a7"), Color.parseColor("#38c981"));
        refreshTotalLayout.setOnRefreshListener(this);
        refreshTotalLayout.setOnLoadListener(this);
        // Pull-to-refresh on the current card is allowed only while the scroll view is at its top;
        // see onScrollChangedListener.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        mRadioButtonCurrent = (RadioButton) mTopRadioGroupTrainState.findViewById(R.id.rb_train_state_current);
        mRadioButtonCurrent.setBackgroundResource(R.drawable.bg9_top_tab_left_selected);
        mLlWithoutRefresh.setVisibility(View.GONE);
        mLineraLayoutTotal.setVisibility(View.GONE);
        mTrainTotalAdapter = new TrainStateTotalAdapter(getActivity());
        mRadioButtonTotal = (RadioButton) mTopRadioGroupTrainState.findViewById(R.id.rb_train_state_total);
        lvTrainStateTotal.setDividerHeight(0);
        lvTrainStateTotal.setAdapter(mTrainTotalAdapter);
        lvTrainStateTotal.setOnItemClickListener(this);
        // Finds the current-train card views that requestCurrent fills later.
        initCurrentView();
        mTopRadioGroupTrainState.check(R.id.rb_train_state_current);
        tvCountdownTime = (TextView) rootView.findViewById(R.id.tv_countdown_time);
        // Presenter that deletes a followed train. The long-press dialog below uses it.
        presenter = new AttentionPresenter(this);
        mLlTimeLineCurrent = (LinearLayout) rootView.findViewById(R.id.ll_time_line_current);
        // Inflates the timeline into mLlTimeLineCurrent. It stays hidden until requestCurrent
        // shows a train whose traveller has a departure station.
        initDetailView();

        //Dialog提示框
        lvTrainStateTotal.setOnItemLongClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            FrameLayout rl = (FrameLayout) view.findViewById(R.id.fl_item);
            rl.setForeground(new ColorDrawable(Color.parseColor("#50000000")));
            new AlertDialog.Builder(getActivity())
                    .setTitle("系统提示")
                    .setMessage("删除关注后无法接收该列车的动态提醒，确认要删除吗？")
                    .setPositiveButton("确定",
                            (DialogInterface dialog, int which) -> {
                                rl.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
                                presenter.cancelAttention(mTrainTotalAdapter.getList().get(i).getAttentionId());
                            })
                    .setNegativeButton("返回",
                            (DialogInterface dialog, int which) -> {
                                rl.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
                            })
                    .setCancelable(false).show();
            return true;
        });
    }

    /**
     * Enables pull-to-refresh only while mScrollView is scrolled to its top. Dragging down inside
     * scrolled content then scrolls the card back instead of starting a refresh.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            refreshLayout.setEnabled(mScrollView.getScrollY() == 0);
        }
    };

    /**
     * Loads the timeline configuration of the current attention and fills the timeline panel:
     * weather texts, train end and check times, the ticket pick-up state and the saved departure
     * place and route. The ticket buttons' handlers are attached here because they read the minute
     * values this reply has just parsed.
     */
    private void initTimeLineData() {
        RequestParams requestParams = new RequestParams("http://mobile-api.example/dynamic/getAttentionConfiguration");
        requestParams.addBodyParameter("attentionId", currentAttentionId);
        // Recorded before the request, so a later requestCurrent reply for the same attention
        // skips loading this configuration again.
        oldCurrentAttentionId = currentAttentionId;
        XutilsPackage.request(requestParams, result -> {
            if (result != null) {
                LogUtil.e("result ----------------- " + result);
                //公交方案改变后重新设置
                JSONObject jsonObject1 = JsonUtil.getJsonObject(result);
                JSONObject data = JsonUtil.getJsonObject(jsonObject1, "data");
                if (data != null) {
                    String departWeatherContent = JsonUtil.getString(data, "departWeather");
                    String arriveWeatherContent = JsonUtil.getString(data, "arriveWeather");
                    // The key is looked for in the object's whole text. When the server reports
                    // that the transit plan has changed, confirming the dialog loads this
                    // configuration again.
                    if (data.toString().contains("isSameTransit")) {
                        boolean isSameTransit = JsonUtil.getBoolean(data, "isSameTransit");
                        if (!isSameTransit) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("系统提示")
                                    .setMessage("公交信息有变化,请重新选择交通方式")
                                    .setPositiveButton("确定",
                                            (DialogInterface dialog, int which) -> {
                                                initTimeLineData();
                                            }).show();
                        }
                    }
                    // An empty weather text hides its row; this method only hides these rows and
                    // never shows them again.
                    if (TextUtils.isEmpty(departWeatherContent)) {
                        mLlTimeLineDepartWeather.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(arriveWeatherContent)) {
                        mLlTimeLineArriveWeather.setVisibility(View.GONE);
                    }
                    mTvTimeLineDepartContent.setText(departWeatherContent);
                    mTvTimeLineArriveContent.setText(arriveWeatherContent);
                    // Both times arrive as millisecond values in text; Long.parseLong throws on
                    // any other text. A check time of 0 hides the check-in row.
                    String endTime = JsonUtil.getString(data, "endTime");
                    if (endTime != null) {
                        timeLineEndTime = Long.parseLong(endTime);
                    }
                    //关注的列车,预计检票时间
                    checkTime = JsonUtil.getString(data, "checkTime");
                    if (checkTime != null) {
                        timeLineCheckTime = Long.parseLong(checkTime);
                        if (timeLineCheckTime == 0) {
                            mLlTimeLineCheckTime.setVisibility(View.GONE);
                        } else {
                            mLlTimeLineCheckTime.setVisibility(View.VISIBLE);
                        }
                    }
                    // Minute margins used by every suggested time that follows.
                    suitInMinutes = JsonUtil.getInt(data, "suitInMinutes");
                    latestInMinutes = JsonUtil.getInt(data, "latestInMinutes");
                    getTicketMinutes = JsonUtil.getInt(data, "getTicketMinutes");
                    isGetTicket = JsonUtil.getBoolean(data, "isGetTicket");
                    //未选时间,"需要取票"或"不需要取票"UI初始化
                    if (isGetTicket) {
                        mTvTimeLineTicketInfo.setText(getActivity().getResources().getString(R.string.need_get_ticket));
                        mBtTimeLineGetTicket.setText("未取票");
                        mBtTimeLineGetNoTicket.setText("已取票");
                    } else {
                        mTvTimeLineTicketInfo.setText(getActivity().getResources().getString(R.string.need_no_ticket));
                        mBtTimeLineGetTicket.setText("需要");
                        mBtTimeLineGetNoTicket.setText("不需要");
                    }

                    //向导点击不需要取票
                    mBtTimeLineGetNoTicket.setOnClickListener(v -> {
                        mIvSave.setVisibility(View.VISIBLE);
                        if (isGetTicket) {
                            //改变服务端字段
                            isGetTicketAlright = true;
                            hasConfig = true;
                            mTvTimeLineTicketOneWord.setText(getActivity().getResources().getString(R.string.get_ticket_and_can_in));
                        } else {
                            isGetTicketAlright = false;
                            hasConfig = true;
                            mTvTimeLineTicketOneWord.setText(getActivity().getResources().getString(R.string.need_no_ticket_and_no_ticket));
                        }
                        //计算路线起点+高铁停靠时间+交通方式所需时间
                        if (!"transit".equals(wayStr)) {
                            mTvTimeLineMapSuggest.setText("建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (duration * 1000)) + "") + "出发,否则可能错过列车");
                            mTvYellowTips1DepartTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (duration * 1000)) + ""));
                            mTvTimeLineMapTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (duration * 1000)) + ""));
                        } else {
                            mTvTimeLineMapSuggest.setText("建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + "") + "出发,否则可能错过列车");
                            mTvYellowTips1DepartTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + ""));
                            mTvTimeLineMapTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + ""));
                        }
                        mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                        mLlTimeLinegetTicket.setVisibility(View.GONE);
                    });

                    //点击需要取票
                    mBtTimeLineGetTicket.setOnClickListener(v -> {
                        mIvSave.setVisibility(View.VISIBLE);
                        hasConfig = true;
                        if (!"transit".equals(wayStr)) {
                            mTvYellowTips1DepartTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (duration * 1000)) + ""));
                            mTvTimeLineMapTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (duration * 1000)) + ""));
                            mTvTimeLineMapSuggest.setText("建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (duration * 1000)) + "") + "出发,否则可能错过列车");
                        } else {
                            mTvYellowTips1DepartTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + ""));
                            mTvTimeLineMapTime.setText(TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + ""));
                            mTvTimeLineMapSuggest.setText("建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (getTicketMinutes * 60 * 1000) - (suitInMinutes * 60 * 1000) - (trainsitDuration * 1000)) + "") + "出发,否则可能错过列车");
                        }
                        // Station times ignore the route. The advised arrival is end − suit −
                        // pick-up, and the latest is end − latest − pick-up. With end 18:00, suit
                        // 30, latest 10 and pick-up 15, this reads 17:15 and 17:35.
                        mTvTimeLineTicketOneWord.setText("目前取票大约需要" + getTicketMinutes + "分钟" + "，建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站取票，最晚" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (latestInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站，否则可能错过列车");
                        mLlTimeLinegetTicket.setVisibility(View.GONE);
                        mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                    });

                    // configurationDto holds what the traveller saved earlier. Without the key,
                    // the block's else branch resets the panel to the place picker and the ticket
                    // buttons.
                    if (data.toString().contains("configurationDto")) {
                        JSONObject configurationDto = JsonUtil.getJsonObject(data, "configurationDto");
                        //默认出发地自服务端传来
                        if (configurationDto != null) {
                            String departSite = JsonUtil.getString(configurationDto, "departSite");
                            if (!TextUtils.isEmpty(departSite)) {
                                mLlTimeLineDepart.setVisibility(View.VISIBLE);
                                mTvTimeLineMapDepartPlace.setVisibility(View.VISIBLE);
                                mTvTimeLineMapDepartPlace.setText(departSite);
                                //底部选择出发地字段便于头部字段更新
                                mTvTimeLineChoosedPlace.setText(departSite);
                                mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                            }
                            // These overwrite the local answers with the saved ones, so the ticket
                            // row below reflects the server state.
                            hasConfig = JsonUtil.getBoolean(configurationDto, "hasConfigure");
                            isGetTicketAlright = JsonUtil.getBoolean(configurationDto, "isGetTicket");
                            departSiteFromServer = JsonUtil.getString(configurationDto, "departSite");
                            departLongitudeFromServer = JsonUtil.getString(configurationDto, "departLongitude");
                            departLatitudeFromServer = JsonUtil.getString(configurationDto, "departLatitude");
                            routeIndexFromServer = JsonUtil.getString(configurationDto, "routeIndex");
                            mTraffic = JsonUtil.getString(configurationDto, "traffic");
                            if (TextUtils.isEmpty(departSiteFromServer)) {
                                mLlTimeLineMap.setVisibility(View.GONE);
                                mLlTimeLineOnWay.setVisibility(View.GONE);
                                mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);
                            } else {
                                // Coordinates of 0 mean a place was saved without a route, and
                                // only the travel-mode row is shown. Otherwise, when a mode was
                                // saved, the coordinates are stored under this attention in
                                // TimeLineSpUtil so getRouteDetail can read them back, and the
                                // route is planned again without showing the save icon.
                                // Double.parseDouble throws if the site is present but a
                                // coordinate is absent.
                                if (!(Double.parseDouble(departLongitudeFromServer) == 0) && !(Double.parseDouble(departLatitudeFromServer) == 0)) {
                                    if (mTraffic != null) {
                                        wayStr = mTraffic;
                                        TimeLineSpUtil.putString(getActivity(), "timeLineDepartLatitude" + currentAttentionId, departLatitudeFromServer);
                                        TimeLineSpUtil.putString(getActivity(), "timeLineDepartLongitude" + currentAttentionId, departLongitudeFromServer);
                                        getRouteDetailWithoutShowIvSave(mTraffic, mIsAllowShortestTime);
                                    } else {
                                        getRouteDetailWithoutShowIvSave(wayStr, mIsAllowShortestTime);
                                    }
                                } else {
                                    mLlTimeLineMap.setVisibility(View.GONE);
                                    mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            mIvSave.setVisibility(View.GONE);
                            mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);
                            mLlTimeLineDepart.setVisibility(View.GONE);
                            mLlTimeLineOnWay.setVisibility(View.GONE);
                        }
                        //服务端获取根据是否需要取票
                        if (isGetTicket) {
                            if (hasConfig) {
                                if (isGetTicketAlright) {
                                    mLlTimeLinegetTicket.setVisibility(View.GONE);
                                    mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                                    mTvTimeLineTicketOneWord.setText(getActivity().getResources().getString(R.string.get_ticket_and_can_in));
                                } else {
                                    mTvTimeLineTicketOneWord.setText("目前取票大约需要" + getTicketMinutes + "分钟" + "，建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站取票，最晚" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (latestInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站，否则可能错过列车");
                                    mLlTimeLinegetTicket.setVisibility(View.GONE);
                                    mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLlTimeLinegetTicket.setVisibility(View.VISIBLE);
                                mLlTimeLineTicketOneWord.setVisibility(View.GONE);
                            }
                        } else {
                            if (hasConfig) {
                                if (isGetTicketAlright) {
                                    mLlTimeLinegetTicket.setVisibility(View.GONE);
                                    mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                                    mTvTimeLineTicketOneWord.setText(getActivity().getResources().getString(R.string.need_no_ticket_and_no_ticket));
                                } else {
                                    mTvTimeLineTicketOneWord.setText("目前取票大约需要" + getTicketMinutes + "分钟" + ",建议您" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站取票，最晚" + TimeUtils.formatDateOnlyHM((timeLineEndTime - (latestInMinutes * 60 * 1000) - (getTicketMinutes * 60 * 1000)) + "") + "到达车站，否则可能错过列车");
                                    mLlTimeLinegetTicket.setVisibility(View.GONE);
                                    mLlTimeLineTicketOneWord.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLlTimeLinegetTicket.setVisibility(View.VISIBLE);
                                mLlTimeLineTicketOneWord.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Without a saved configuration, the suggested times are cleared and only
                        // the place picker and the ticket buttons remain.
                        mTvYellowTips1DepartTimeAlmost.setText("");
                        mTvYellowTips1DepartTime.setText("");
                        mLlTimeLineMap.setVisibility(View.GONE);
                        mLlTimeLineOnWay.setVisibility(View.GONE);
                        mLlTimeLineDepart.setVisibility(View.GONE);
                        mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);
                        mLlTimeLineDepartOneWord.setVisibility(View.GONE);
                        mLlTimeLineTicketOneWord.setVisibility(View.GONE);
                        mLlTimeLinegetTicket.setVisibility(View.VISIBLE);
                    }

                    // Train fields come from mData, the last current-train reply, and from strings
                    // that requestCurrent set, so this callback expects requestCurrent to have run
                    // first.
                    mTvTimeLineDepartTime.setText(departTime);
                    mTvTimeLineDepartTimeBottom.setText(departTime);
                    mTvTimeLineTrainDateTop.setText(departDate);
                    mTvTimeLineTrainDateBottom.setText(departDate);
                    mTvTimeLineDepartStation.setText(departStation);
                    mTvTimeLineDepartStationBottom.setText(departStation);
                    mTvTimeLineDepartWeatherPlace.setText(departStation);
                    mTvTimeLineArriveTime.setText(arriveTime);
                    mTvTimeLineArriveTimeBottom.setText(arriveTime);
                    mTvTimeLineTrainNumberTop.setText(JsonUtil.getString(mData, "trainNumber"));
                    mTvTimeLineTrainNumberBottom.setText(JsonUtil.getString(mData, "trainNumber"));
                    mTvTimeLineArriveStation.setText(JsonUtil.getString(mData, "arriveStation"));
                    mTvTimeLineArriveStationBottom.setText(JsonUtil.getString(mData, "arriveStation"));
                    mTvTimeLineArriveWeatherPlace.setText(JsonUtil.getString(mData, "arriveStation"));
                    // This is a last visibility pass on the server values. With no saved site the
                    // picker shows. When a coordinate equals the text "0.0", the travel-mode row
                    // shows without a map. This comparison is on text, so it matches that exact
                    // string only.
                    if (TextUtils.isEmpty(departSiteFromServer)) {
                        mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);
                        mLlTimeLineOnWay.setVisibility(View.GONE);
                        mLlTimeLineMap.setVisibility(View.GONE);
                    } else if (departLongitudeFromServer.equals("0.0") || departLatitudeFromServer.equals("0.0")) {
                        mLlTimeLineMap.setVisibility(View.GONE);
                        mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                        mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                    }
                    // The hints quote waitingHall, ticketChecker and trainState. When this request
                    // was started from requestCurrent, its callback runs after that handler has
                    // finished on the main thread, so these fields hold the values of the new
                    // reply.
                    mTvTimeLineWaitSuggest.setText("您乘坐的列车在" + waitingHall + "候车，" + ticketChecker + "检票口检票上车，目前运行" + trainState);
                    mTvTimeLineCheckAndOn.setText("您乘坐的列车将于" + TimeUtils.formatDateOnlyHM(checkTime) + "，在" + ticketChecker + "检票口开始检票");

                }
            }

        });
    }

    /**
     * 时间轴
     */
    private void initDetailView() {
        // Inflates the timeline layout, finds its views and sets up the embedded map as a still
        // preview: every gesture is off, and a tap opens the full map screen. The panel is added
        // hidden under mLlTimeLineCurrent, and requestCurrent shows it for travellers who have a
        // departure station.
        timeLineView = View.inflate(getActivity(), R.layout.activity_time_line, null);
        mMapView = (TextureMapView) timeLineView.findViewById(R.id.map_view);
        mRlMapViewParent = (RelativeLayout) timeLineView.findViewById(R.id.rl_map_view_parent);
        mMap = mMapView.getMap();
        // The tap listener is attached only after the map has finished loading.
        mMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        Intent intentMap = new Intent(getActivity(), TrainStateMapActivity.class);
                        if ("driving".equals(wayStr)) {
                            intentMap.putExtra("wayStr", wayStr);
                            intentMap.putExtra("departLon", "" + timeLineDepartLongitude);
                            intentMap.putExtra("departLat", "" + timeLineDepartLatitude);
                            intentMap.putExtra("arriveLon", "" + departLongitude);
                            intentMap.putExtra("arriveLat", "" + departLatitude);
                            intentMap.putExtra("attentionId", currentAttentionId);
                            // The driving routes go through IntentBus, and only the returned ID is
                            // put in the intent.
                            String intentId = IntentBus.pubParam(drivingShortestRoute.toString());
                            intentMap.putExtra("intentId", intentId);
                            startActivityForResult(intentMap, 101);
                        } else if ("transit".equals(wayStr)) {
                            LogUtil.e("wayStr>>>>>>" + wayStr);
                            intentMap.putExtra("wayStr", wayStr);
                            intentMap.putExtra("departLon", "" + timeLineDepartLongitude);
                            intentMap.putExtra("departLat", "" + timeLineDepartLatitude);
                            intentMap.putExtra("arriveLon", "" + departLongitude);
                            intentMap.putExtra("arriveLat", "" + departLatitude);
                            intentMap.putParcelableArrayListExtra("pathDriving", pathArrayListTransit);
                            intentMap.putExtra("routesArr", routesArr.toString());
                            startActivityForResult(intentMap, 102);
                        } else {
                            intentMap.putExtra("wayStr", wayStr);
                            intentMap.putExtra("departLon", "" + timeLineDepartLongitude);
                            intentMap.putExtra("departLat", "" + timeLineDepartLatitude);
                            intentMap.putExtra("arriveLon", "" + departLongitude);
                            intentMap.putExtra("arriveLat", "" + departLatitude);
                            intentMap.putExtra("routesArr", routesArr.toString());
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
        // With every gesture disabled the small map stays still; zoomToSpan sets its view after
        // each route is drawn.
        mMapView.showZoomControls(false);
        mUiSettings = mMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        mIvTimeLineDepartWeather = (ImageView) timeLineView.findViewById(R.id.iv_time_line_depart_weather);
        mIvTimeLineArriveWeather = (ImageView) timeLineView.findViewById(R.id.iv_time_line_arrive_weather);
        mTvTimeLineTrainNumberTop = (TextView) timeLineView.findViewById(R.id.tv_time_line_train_number_top);
        mTvTimeLineDepartStation = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_station);
        mTvTimeLineDepartStationBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_station_bottom);
        mTvTimeLineArriveStation = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_station);
        mTvTimeLineArriveStationBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_station_bottom);
        mTvTimeLineDepartTime = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_time);
        mTvTimeLineArriveTime = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_time);
        mTvTimeLineDepartTmp = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_tmp);
        mTvTimeLineArriveTmp = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_tmp);
        mTvTimeLineDepartWeatherPlace = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_place);
        mTvTimeLineArriveWeatherPlace = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_place);
        mTvTimeLineMapTime = (TextView) timeLineView.findViewById(R.id.tv_time_line_map_time);
        mTvTimeLineDepartContent = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_content);
        mTvTimeLineArriveContent = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_content);
        mTvTimeLineMapSuggest = (TextView) timeLineView.findViewById(R.id.tv_time_line_map_suggest);
        mTvTimeLineMapDepartPlace = (TextView) timeLineView.findViewById(R.id.tv_time_line_map_depart_place);
        mTvTimeLineDepartOneWord = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_one_word);
        mTvTimeLineTicketInfo = (TextView) timeLineView.findViewById(R.id.tv_time_line_ticket_info);
        mLlTimeLineDepartWeather = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_depart_weather);
        mLlTimeLineArriveWeather = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_arrive_weather);
        mLlTimeLineTicketOneWord = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_ticket_one_word);
        mLlTimeLinegetTicket = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_get_ticket);
        mLlTimeLineMap = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_map);
        mLlTimeLineCheckTime = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_check_times);
        mTvTimeLineTicketOneWord = (TextView) timeLineView.findViewById(R.id.tv_time_line_get_ticket_on_word);
        mTvTimeLineWaitSuggest = (TextView) timeLineView.findViewById(R.id.tv_time_line_wait_suggest);
        mTvTimeLineCheckAndOn = (TextView) timeLineView.findViewById(R.id.tv_time_line_check_and_on);
        mTvTimeLineChoosedPlace = (TextView) timeLineView.findViewById(R.id.tv_time_line_choosed_place);
        mTvTimeLineTrainDateTop = (TextView) timeLineView.findViewById(R.id.tv_time_line_train_date_top);
        mTvTimeLineTrainDateBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_train_date_bottom);
        mTvTimeLineTrainNumberBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_train_number_bottom);
        mTvTimeLineDepartTimeBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_depart_time_bottom);
        mTvTimeLineArriveTimeBottom = (TextView) timeLineView.findViewById(R.id.tv_time_line_arrive_time_bottom);
        mTvTimeMapTrafficPlace = (TextView) timeLineView.findViewById(R.id.tv_time_line_map_traffic_place);
        mLlTimeLineChooseDepart = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_choose_depart);
        mLlTimeLineChooseDepartParent = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_choose_depart_parent);
        mLlTimeLineDepartOneWord = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_depart_one_word);
        mLlTimeLineOnWay = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_on_way);
        mLlTimeLineDepart = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_depart);
        mBtTimeLineGetTicket = (Button) timeLineView.findViewById(R.id.bt_time_line_get_ticket);
        mBtTimeLineGetNoTicket = (Button) timeLineView.findViewById(R.id.bt_time_line_get_no_ticket);
        mRlTimeLineDepartReverse = (RelativeLayout) timeLineView.findViewById(R.id.ll_time_line_depart_reverse);
        mTvYellowTips1DepartTime = (TextView) timeLineView.findViewById(R.id.tv_yellow_tips_1_depart_time);
        mTvYellowTips1DepartTimeAlmost = (TextView) timeLineView.findViewById(R.id.tv_yellow_tips_1_depart_time_almost);
        mLlTimeLineYellow3Parent = (LinearLayout) timeLineView.findViewById(R.id.ll_time_line_yellow_3_parent);
        // Hidden until requestCurrent decides that the traveller has a departure station.
        timeLineView.setVisibility(View.GONE);
        mLlTimeLineCurrent.addView(timeLineView);
    }

    /**
     * 时间轴点击事件
     */
    private void initDetailData() {
        //提交出发配置
        mIvSave.setOnClickListener(v -> {
            // Save posts the whole timeline choice for this attention: the place text, the
            // coordinates, the route index, the traffic mode and both ticket flags. On success the
            // save icon hides until something changes again. setOnClickListener replaces any
            // earlier listener, so calling initDetailData on every reply does not stack handlers.
            RequestParams requestParams = new RequestParams("http://mobile-api.example/dynamic/commitConfigure4Depart");
            requestParams.addBodyParameter("attentionId", currentAttentionId);
            if (!TextUtils.isEmpty(mTvTimeLineChoosedPlace.getText())) {
                requestParams.addBodyParameter("departSite", "" + mTvTimeLineChoosedPlace.getText());
            } else {
                requestParams.addBodyParameter("departSite", "");
            }
            // When a place is picked but no route is drawn (place and travel-mode rows showing,
            // map hidden), coordinates are sent as 0. initTimeLineData later reads that as a site
            // without a route and shows the mode buttons again.
            if (mLlTimeLineOnWay.getVisibility() == View.VISIBLE && mLlTimeLineDepart.getVisibility() == View.VISIBLE
                    && mLlTimeLineMap.getVisibility() == View.GONE) {
                requestParams.addBodyParameter("departLongitude", "0");
                requestParams.addBodyParameter("departLatitude", "0");
            } else {
                requestParams.addBodyParameter("departLongitude", TextUtils.isEmpty(timeLineDepartLongitude + "") ? 0 + "" : timeLineDepartLongitude + "");
                requestParams.addBodyParameter("departLatitude", TextUtils.isEmpty(timeLineDepartLatitude + "") ? 0 + "" : timeLineDepartLatitude + "");
            }
            // index carries busIndex for transit and the driving option wayType for every other
            // mode, matching what onActivityResult received from the map screen.
            requestParams.addBodyParameter("index", ("transit".equals(wayStr) ? busIndex : wayType) + "");
            LogUtil.e("wayStr ---------------------------- " + wayStr);
            requestParams.addBodyParameter("traffic", wayStr);
            requestParams.addBodyParameter("isGetTicket", isGetTicketAlright + "");
            requestParams.addBodyParameter("hasConfigure", hasConfig + "");
            XutilsPackage.request(requestParams, result -> {
                boolean success = JsonUtil.getBoolean(result, "success");
                if (success) {
                    MyToastUtils.shortNormal(getActivity(), "提交成功");
                    mIvSave.setVisibility(View.GONE);
                }
            });
        });
        // Both weather rows open the station weather page with the matching URL and station name,
        // or show a toast when the network is down.
        timeLineView.findViewById(R.id.ll_time_line_depart_weather_all).setOnClickListener(v -> {
            if (NetUtil.isNetOkNoToast(getActivity())) {
                intent = new Intent(getActivity(), StationWeatherActivity.class);
                intent.putExtra("weartherUrl", mDepartWeatherUrl);
                intent.putExtra("stationName", departStation);
                startActivity(intent);
            } else {
                MyToastUtils.shortNormal(getActivity(), "网络断开");
            }
        });
        timeLineView.findViewById(R.id.ll_time_line_arrive_weather_all).setOnClickListener(v -> {
            if (NetUtil.isNetOkNoToast(getActivity())) {
                intent = new Intent(getActivity(), StationWeatherActivity.class);
                intent.putExtra("weartherUrl", mArriveWeatherUrl);
                intent.putExtra("stationName", arriveStation);
                startActivity(intent);
            } else {
                MyToastUtils.shortNormal(getActivity(), "网络断开");
            }
        });
        //选择出发地
        mLlTimeLineChooseDepart.setOnClickListener(v -> {
            // Opens the place search with request code 0. onActivityResult takes the returned name
            // and the "result" coordinate text.
            Intent intent = new Intent(getActivity(), SubPoiSearchBaiduActivity.class);
            startActivityForResult(intent, 0);
        });
        //重新选择出发地
        mRlTimeLineDepartReverse.setOnClickListener(v -> {
            TimeLineSpUtil.putString(getActivity(), "timeLineDepartLatitude" + currentAttentionId, "0");
            TimeLineSpUtil.putString(getActivity(), "timeLineDepartLongitude" + currentAttentionId, "0");
            mIvSave.setVisibility(View.VISIBLE);
            mTvTimeLineChoosedPlace.setText("");
            mLlTimeLineOnWay.setVisibility(View.GONE);
            mLlTimeLineDepart.setVisibility(View.GONE);
            mTvTimeLineDepartOneWord.setText("");
            mLlTimeLineDepartOneWord.setVisibility(View.GONE);
            mLlTimeLineMap.setVisibility(View.GONE);
            mTvYellowTips1DepartTime.setText("");
            mTvYellowTips1DepartTimeAlmost.setText("");
            mLlTimeLineChooseDepartParent.setVisibility(View.VISIBLE);
        });
        // Each travel-mode button sets wayStr before planning, because the save button and the
        // ticket buttons read the field, not the argument.
        timeLineView.findViewById(R.id.bt_time_line_drive).setOnClickListener(v -> {
            wayStr = "driving";
            getRouteDetail(wayStr, mIsAllowShortestTime);
        });
        timeLineView.findViewById(R.id.bt_time_line_bus).setOnClickListener(v -> {
            wayStr = "transit";
            getRouteDetail(wayStr, mIsAllowShortestTime);
        });
        timeLineView.findViewById(R.id.bt_time_line_walk).setOnClickListener(v -> {
            wayStr = "walking";
            getRouteDetail(wayStr, mIsAllowShortestTime);
        });
        //重新选择交通方式
        timeLineView.findViewById(R.id.ll_time_line_map_reverse).setOnClickListener(v -> {
            // Choosing the mode again clears the suggested times and brings back the mode buttons,
            // while the chosen place stays.
            mIvSave.setVisibility(View.VISIBLE);
            mTvYellowTips1DepartTime.setText("");
            mTvYellowTips1DepartTimeAlmost.setText("");
            mTvTimeLineDepartOneWord.setText("");
            mLlTimeLineDepart.setVisibility(View.VISIBLE);
            mLlTimeLineOnWay.setVisibility(View.VISIBLE);
            mLlTimeLineDepartOneWord.setVisibility(View.GONE);
            mLlTimeLineMap.setVisibility(View.GONE);
        });
        //重新选择是否取票
        timeLineView.findViewById(R.id.rl_time_line_ticket_reverse).setOnClickListener(v -> {
            // Choosing the ticket answer again clears both flags, so a save before answering again
            // sends hasConfigure false.
            mIvSave.setVisibility(View.VISIBLE);
            isGetTicketAlright = false;
            hasConfig = false;
            mLlTimeLinegetTicket.setVisibility(View.VISIBLE);
            mTvTimeLineTicketOneWord.setText("");
            mLlTimeLineTicketOneWord.setVisibility(View.GONE);
        });
    }

    /**
     * Only reverse lookups are started in this class, so this callback has nothing to handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * Stores the city of the departure station, found by the reverse lookup that requestCurrent
     * starts, under "cityname". A failed lookup or a null city leaves the stored city unchanged.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        String mCity = result.getAddressDetail().city;
        if (mCity != null) {
            CitySPUtil.putString(getActivity(), "cityname", mCity);
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog is reused; its style and message are set again on every show.
        if (progDialog == null)
            progDialog = new ProgressDialog(getActivity());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在为您规划路径...");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        // Does nothing before the first dialog has been created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Route request that shows the save icon; used when the traveller changes the mode or returns
     * from the map screen.
     */
    private void getRouteDetail(String way, boolean isAllowShortestTime) {
        getRouteDetail(way, isAllowShortestTime, true);
    }

    /**
     * Route request that leaves the save icon as it is; used when drawing a route already saved on
     * the server.
     */
    private void getRouteDetailWithoutShowIvSave(String way, boolean isAllowShortestTime) {
        getRouteDetail(way, isAllowShortestTime, false);
    }

    /**
     * Plans a route from the stored departure point to the departure station and draws it. The
     * start is read from TimeLineSpUtil under the current attention (default "0"), so callers
     * store the point first. Non-transit modes draw every returned route, while transit draws only
     * the route at busIndex; both fill the suggested times through suggestDepartTime.
     */
    private void getRouteDetail(String way, boolean isAllowShortestTime, boolean showIvSave) {
        timeLineDepartLongitude = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLongitude" + currentAttentionId, "0"));
        timeLineDepartLatitude = Double.parseDouble(TimeLineSpUtil.getString(getActivity(), "timeLineDepartLatitude" + currentAttentionId, "0"));
        //否则会出现步行两点直线距离过远
        if (("walking").equals(way)) {
            if (!isAcceptableForWalking(timeLineDepartLatitude, timeLineDepartLongitude, departLatitude, departLongitude)) {
                MyToastUtils.shortNormal(getActivity(), "步行距离过远");
                return;
            }
        }
        LogUtil.e("LatLng>>startLatLng=" + timeLineDepartLatitude + "," + timeLineDepartLongitude + "\nend:" + departLatitude + "," + departLongitude);
        // The spinner stays up until the reply has been drawn or has failed.
        showProgressDialog();
        RequestParams requestParams = new RequestParams("http://mobile-api.example/dynamic/getRouteDetailMessage");
        requestParams.addBodyParameter("attentionId", currentAttentionId);
        requestParams.addBodyParameter("departLongitude", timeLineDepartLongitude + "");
        requestParams.addBodyParameter("departLatitude", timeLineDepartLatitude + "");
        requestParams.addBodyParameter("arriveLongitude", departLongitude + "");
        requestParams.addBodyParameter("arriveLatitude", departLatitude + "");
        requestParams.addBodyParameter("traffic", way);
        LogUtil.e("getRouteDetails_bodyPara>>>>>id=" + currentAttentionId + ",departlng" + timeLineDepartLongitude + ",departlatlat=" + timeLineDepartLatitude + ",arrivelng=" + departLongitude + ",arrivelat=" + departLatitude + ",traffic=" + way);
        // shortestTime asks for the time-optimised plan. Without it, the reply also becomes the
        // default route set that the driving map screen receives.
        if (isAllowShortestTime) {
            requestParams.addBodyParameter("shortestTime", "shortestTime");
        }
        XutilsPackage.request(requestParams, result -> {
            mResult = result;
            boolean success = JsonUtil.getBoolean(result, "success");
            // A failed reply only closes the spinner. A reply without routes shows the "no transit
            // route" toast for any mode and hides the map row.
            if (success) {
                mLlTimeLineMap.setVisibility(View.VISIBLE);
                JSONObject data = JsonUtil.getJsonObject(result, "data");
                JSONObject mData = JsonUtil.getJsonObject(data, "result");
                // The key is looked for in the result's text, so any "routes" substring counts.
                if (mData.toString().contains("routes")) {
                    if (showIvSave) {
                        mIvSave.setVisibility(View.VISIBLE);
                    }
                    mLlTimeLineDepartOneWord.setVisibility(View.VISIBLE);
                    // routesArr is replaced on every successful reply, so the map screen always
                    // gets the routes that are currently drawn.
                    routesArr = JsonUtil.getJsonArray(mData, "routes");
                    if (!isAllowShortestTime) {
                        drivingShortestRoute = routesArr;
                    }
                    if (routesArr != null) {
                        mTvTimeMapTrafficPlace.setText(getWayChs(way));
                        if (!"transit".equals(way)) {
                            // Each route overwrites duration and redraws the map, so with several
                            // routes the last one stays on screen and is used by the later
                            // suggested times.
                            for (int i = 0; i < routesArr.length(); i++) {
                                JSONObject routes = JsonUtil.getJsonObject(routesArr, i);
                                duration = JsonUtil.getInt(routes, "duration");
                                int distance = JsonUtil.getInt(routes, "distance");
                                mTvTimeLineMapSuggest.setVisibility(View.VISIBLE);
                                mLlTimeLineDepartOneWord.setVisibility(View.VISIBLE);
                                // distance is in metres and duration in seconds: 12,500 m and
                                // 1,500 s read as 12.5 km and 25 minutes. duration / 60 truncates,
                                // so 1,559 s still shows 25.
                                mTvTimeLineDepartOneWord.setText("距离" + (distance / 1000.0) + "公里,预计需要" + (duration / 60) + "分钟");
                                String suggestTimeStr = suggestDepartTime(duration);
                                String suggestStr = "建议您" + suggestTimeStr + "出发,否则可能错过列车";
                                mTvYellowTips1DepartTimeAlmost.setText("大约" + (duration / 60) + "分钟到站");
                                mTvTimeLineMapTime.setText(suggestTimeStr);
                                mTvYellowTips1DepartTime.setText(suggestTimeStr);
                                mTvTimeLineMapSuggest.setText(suggestStr);
                                JSONArray stepsArr = JsonUtil.getJsonArray(routes, "steps");
                                // Each step adds its start point and its end point, so the line
                                // passes through every step's ends in order.
                                List<LatLng> stepList = new ArrayList<LatLng>();
                                for (int j = 0; j < stepsArr.length(); j++) {
                                    JSONObject steps = JsonUtil.getJsonObject(stepsArr, j);
                                    JSONObject stepOriginLocationObj = JsonUtil.getJsonObject(steps, "stepOriginLocation");
                                    JSONObject stepDestinationLocationObj = JsonUtil.getJsonObject(steps, "stepDestinationLocation");
                                    String stepOriginLocation = JsonUtil.getString(stepOriginLocationObj, "lng") + "," + JsonUtil.getString(stepOriginLocationObj, "lat");
                                    String stepDestinationLocation = JsonUtil.getString(stepDestinationLocationObj, "lng") + "," + JsonUtil.getString(stepDestinationLocationObj, "lat");
                                    LatLng stepOriginLatLng = BaiDuMapUtil.convertStringToLatLng(stepOriginLocation);
                                    stepList.add(stepOriginLatLng);
                                    LatLng stepDesginLatLng = BaiDuMapUtil.convertStringToLatLng(stepDestinationLocation);
                                    stepList.add(stepDesginLatLng);
                                }
                                // The points are turned back into text with their labels and
                                // spaces removed, giving "a,b;" pairs, and then parsed again into
                                // a fresh list.
                                StringBuilder sb = new StringBuilder();
                                for (int m = 0; m < stepList.size(); m++) {
                                    sb.append(stepList.get(m)).append(";");
                                }
                                String s1 = sb.toString();
                                s1 = s1.replaceAll("latitude:", "");
                                s1 = s1.replaceAll("longitude:", "");
                                s1 = s1.replaceAll(" ", "");
                                ArrayList<LatLng> pathList = new ArrayList<LatLng>();
                                String[] strPathArr = s1.split(";");
                                for (int spa = 0; spa < strPathArr.length; spa++) {
                                    pathList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[spa]));//将String类型转成LatLng类型
                                }
                                // Each parsed point is rebuilt with its two coordinates exchanged.
                                // The step strings are written longitude first, and this exchanged
                                // list is what gets drawn and framed.
                                ArrayList<LatLng> pathArrayListDriving = new ArrayList<>();
                                for (int pl = 0; pl < pathList.size(); pl++) {
                                    double tmpLon = pathList.get(pl).longitude;
                                    double tmpLat = pathList.get(pl).latitude;
                                    pathArrayListDriving.add(new LatLng(tmpLon, tmpLat));
                                }
                                mLlTimeLineOnWay.setVisibility(View.GONE);
                                drawMyRoute(pathArrayListDriving);
                                zoomToSpan(pathArrayListDriving);
                                dissmissProgressDialog();
                            }
                        } else {
                            // Transit uses the route at busIndex and only its first scheme. The
                            // scheme's steps are an array of arrays. A step's "path" text is used
                            // as it is, unless it is absent or contains the letter E; then the
                            // step's start and end points replace it. All pieces are joined with
                            // ";" and split again into points.
                            StringBuilder sbPath = new StringBuilder();
                            ArrayList<LatLng> pathList = new ArrayList<>();
                            JSONObject routes = JsonUtil.getJsonObject(routesArr, busIndex);
                            JSONArray schemeArr = JsonUtil.getJsonArray(routes, "scheme");
                            JSONObject scheme = JsonUtil.getJsonObject(schemeArr, 0);
                            trainsitDuration = JsonUtil.getInt(scheme, "duration");
                            int trainsitDistance = JsonUtil.getInt(scheme, "distance");

                            mTvTimeLineMapSuggest.setVisibility(View.VISIBLE);
                            mLlTimeLineDepartOneWord.setVisibility(View.VISIBLE);
                            mTvTimeLineDepartOneWord.setText("距离" + (trainsitDistance / 1000.0) + "公里,预计需要" + (trainsitDuration / 60) + "分钟");
                            String suggestTimeStr = suggestDepartTime(trainsitDuration);
                            String suggestStr = "建议您" + suggestTimeStr + "出发,否则可能错过列车";
                            mTvTimeLineMapTime.setText(suggestTimeStr);
                            mTvYellowTips1DepartTime.setText(suggestTimeStr);
                            mTvYellowTips1DepartTimeAlmost.setText("大约" + (trainsitDuration / 60) + "分钟到站");
                            mTvTimeLineMapSuggest.setText(suggestStr);
                            JSONArray stepsArrOut = JsonUtil.getJsonArray(scheme, "steps");
                            for (int sao = 0; sao < stepsArrOut.length(); sao++) {
                                JSONArray stepsArr = JsonUtil.getJsonArray(stepsArrOut, sao);
                                for (int sa = 0; sa < stepsArr.length(); sa++) {
                                    JSONObject steps = JsonUtil.getJsonObject(stepsArr, sa);
                                    String path = JsonUtil.getString(steps, "path");
                                    // Both forms end with ";", so the split below yields one
                                    // coordinate pair per piece.
                                    if (path == null || path.contains("E")) {
                                        JSONObject stepOriginLocationObj = JsonUtil.getJsonObject(steps, "stepOriginLocation");
                                        JSONObject stepDestinationLocationObj = JsonUtil.getJsonObject(steps, "stepDestinationLocation");
                                        path = JsonUtil.getString(stepOriginLocationObj, "lng") + "," + JsonUtil.getString(stepOriginLocationObj, "lat") + ";" +
                                                JsonUtil.getString(stepDestinationLocationObj, "lng") + "," + JsonUtil.getString(stepDestinationLocationObj, "lat") + ";";
                                        sbPath.append(path);
                                    } else {
                                        sbPath.append(path).append(";");
                                    }
                                }
                            }
                            String strPath = sbPath.toString();
                            String[] strPathArr = strPath.split(";");
                            for (int spa = 0; spa < strPathArr.length; spa++) {
                                pathList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[spa]));//将String类型转成LatLng类型
                            }
                            // Kept in a field because the map click sends it to the map screen.
                            pathArrayListTransit = new ArrayList<>();
                            for (int pl = 0; pl < pathList.size(); pl++) {
                                double tmpLon = pathList.get(pl).longitude;
                                double tmpLat = pathList.get(pl).latitude;
                                pathArrayListTransit.add(new LatLng(tmpLon, tmpLat));
                            }
                            drawMyRoute(pathArrayListTransit);
                            zoomToSpan(pathArrayListTransit);
                            dissmissProgressDialog();
                            mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                            mLlTimeLineMap.setVisibility(View.VISIBLE);
                            mLlTimeLineOnWay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The dialog is shown and closed at once, leaving only the toast and the
                    // hidden route rows.
                    showProgressDialog();
                    mLlTimeLineDepartOneWord.setVisibility(View.GONE);
                    mLlTimeLineMap.setVisibility(View.GONE);
                    MyToastUtils.shortNormal(getActivity(), "当前没有可用公交路线");
                    dissmissProgressDialog();
                }
            } else {
                dissmissProgressDialog();
            }
        });
    }

    /**
     * The advised departure time for a route of this many seconds: the train's end time less the
     * advised arrival margin and the route, and less the pick-up minutes only while the ticket is
     * still to be picked up.
     */
    private String suggestDepartTime(int routeSeconds) {
        // Example: end 18:00, suitInMinutes 30, a 15-minute pick-up still pending and a 1,500 s
        // route give 18:00 − 30 − 15 − 25 min = 16:50. After a "picked up" or "not needed" answer
        // the 15 drops out, giving 17:05.
        int ticketMinutes = !isGetTicket || isGetTicketAlright ? 0 : getTicketMinutes;
        return TimeUtils.formatDateOnlyHM((timeLineEndTime - (suitInMinutes * 60 * 1000) - (ticketMinutes * 60 * 1000) - (routeSeconds * 1000)) + "");
    }

    /**
     * Clears every overlay, then draws the path as a line of width 10 with start and end icons on
     * its first and last points. An empty list throws at get(0).
     */
    protected void drawMyRoute(List<LatLng> pathArrayListDriving) {
        mMap.clear();
        BitmapDescriptor bdStart = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
        BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
        OverlayOptions option = new PolylineOptions().color(getResources().getColor(R.color.colorPrimary)).width(10).points(pathArrayListDriving);
        mMap.addOverlay(option);
        mMap.addOverlay(new MarkerOptions().position(pathArrayListDriving.get(0)).anchor(0.5f, 0.5f).zIndex(10).icon(bdStart));
        mMap.addOverlay(new MarkerOptions().position(pathArrayListDriving.get(pathArrayListDriving.size() - 1)).anchor(0.5f, 0.5f).zIndex(10).icon(bdEnd));
    }

    /**
     * Animates the map to the bounds of all the points; does nothing before the map exists.
     */
    public void zoomToSpan(List<LatLng> pathArrayList) {
        if (mMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : pathArrayList) {
                builder.include(latLng);
            }
            final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            mMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Chinese label for the mode shown beside the route; an unknown mode gives an empty label.
     */
    private String getWayChs(String way) {
        return "driving".equals(way) ? "驾车" : "transit".equals(way) ? "公交" : "walking".equals(way) ? "步行" : "";
    }

    /**
     * Finds the current-train card views. The schedule header and both weather rows send their
     * clicks to onClick.
     */
    private void initCurrentView() {
        rlTrainSchedule = (RelativeLayout) rootView.findViewById(R.id.rl_train_schedule);
        rlTrainSchedule.setOnClickListener(this);
        ivOpenClose = (ImageView) rootView.findViewById(R.id.iv_open_close);
        lvTrainSchedule = (LinearLayoutForListView) rootView.findViewById(R.id.lv_train_schedule);
        llScheduleLayout = (LinearLayout) rootView.findViewById(R.id.ll_schedule_layout);
        tvTrainStateCurrentDateSend = (TextView) rootView.findViewById(R.id.tv_train_state_current_send_date);
        tvTrainStateCurrentDateTo = (TextView) rootView.findViewById(R.id.tv_train_state_current_to_date);
        tvTrainStateTrainCurrentName = (TextView) rootView.findViewById(R.id.tv_train_state_current_name);
        tvTrainStateTrainCurrentSendName = (TextView) rootView.findViewById(R.id.tv_train_state_current_send_name);
        tvTrainStateCurrentTimeTotal = (TextView) rootView.findViewById(R.id.tv_train_current_total_time);
        tvTrainStateCurrentToName = (TextView) rootView.findViewById(R.id.tv_train_state_current_to_name);
        tvTrainStateCurrentArriveState = (TextView) rootView.findViewById(R.id.tv_train_current_arrive_state);
        tvTrainStateCurrentTimeSend = (TextView) rootView.findViewById(R.id.train_state_current_send_time);
        tvTrainStateCurrentTimeTo = (TextView) rootView.findViewById(R.id.train_state_current_to_time);
        tvTrainCurrentWaitRoom = (TextView) rootView.findViewById(R.id.train_current_waiting_room);
        tvTrainCurrentCheckEntranceSend = (TextView) rootView.findViewById(R.id.tv_train_current_checked_entrance_send);
        tvTrainCurrentCheckEntranceTo = (TextView) rootView.findViewById(R.id.tv_train_current_checked_entrance_to);
        tvTrainStateTrainCurrentState = (TextView) rootView.findViewById(R.id.tv_train_current_state);
        tvTrainCurrentStationPlatform = (TextView) rootView.findViewById(R.id.tv_train_current_station_platform);
        mTvSend = (TextView) rootView.findViewById(R.id.tv_current_send);
        mLlTrainStateSend = (LinearLayout) rootView.findViewById(R.id.ll_train_state_send);
        mTvShowCountDown = (TextView) rootView.findViewById(R.id.tv_show_count_down);
        mRlDepartWeather = (RelativeLayout) rootView.findViewById(R.id.rl_depart_weather);
        mRlArriveWeather = (RelativeLayout) rootView.findViewById(R.id.rl_arrive_weather);
        mRlDepartWeather.setOnClickListener(this);
        mRlArriveWeather.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The two list URLs are assigned only here, and requestCurrent, requestTotal and
        // requestMore are called with them. The rest picks the panel for the checked tab: the
        // index background while that tab has no data, otherwise its content. requestCurrent and
        // requestArray call this again after data arrives, so it also refreshes visibility.
        mUrl = "http://mobile-api.example/dynamic/getCurrentTrainMessage";
        mUrlAll = "http://mobile-api.example/dynamic/getAllTrainMessage";
        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_current) {
            mLineraLayoutTotal.setVisibility(View.GONE);
            if (isCurrentEmpty) {
                mRlIndex.setBackgroundResource(R.drawable.bg_background_current);
                mRlIndex.setVisibility(View.VISIBLE);
            } else {
                mLineraLayoutCurrentNoticed.setVisibility(View.VISIBLE);
            }
        } else {
            mLineraLayoutCurrentNoticed.setVisibility(View.GONE);
            if (isTotalEmpty) {
                mRlIndex.setBackgroundResource(R.drawable.bg_background_whole);
                mRlIndex.setVisibility(View.VISIBLE);
            } else {
                mTopRadioGroupTrainState.check(R.id.rb_train_state_total);
                mLineraLayoutTotal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换当前列车/全部列车
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == mTopRadioGroupTrainState) {
            // Current tab: offline, it keeps the card but hides its body. Online, it requests
            // fresh data and shows the index background while isCurrentEmpty is still true. The
            // tab colours are swapped in both cases.
            if (checkedId == R.id.rb_train_state_current) {
                mLineraLayoutTotal.setVisibility(View.GONE);
                if (!NetUtil.isNetOk(UIUtils.getContext())) {
                    mLineraLayoutCurrentNoticed.setVisibility(View.VISIBLE);
                    mLlWithoutRefresh.setVisibility(View.GONE);
                } else {
                    mLlWithoutRefresh.setVisibility(View.VISIBLE);
                    requestCurrent(mUrl);
                    if (isCurrentEmpty) {
                        mRlIndex.setBackgroundResource(R.drawable.bg_background_current);
                        mRlIndex.setVisibility(View.VISIBLE);
                    } else {
                        mRlIndex.setVisibility(View.GONE);
                    }
                    mLineraLayoutTotal.setVisibility(View.GONE);
                }
                mRadioButtonCurrent.setTextColor(Color.parseColor("#277ce2"));
                mRadioButtonTotal.setBackgroundResource(R.drawable.bg9_top_tab_right_normal);
                mRadioButtonCurrent.setBackgroundResource(R.drawable.bg9_top_tab_left_selected);
                mRadioButtonTotal.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // Total tab: the list is requested whenever either tab has data. Only when both
                // are empty does the index background stay.
                mLineraLayoutCurrentNoticed.setVisibility(View.GONE);
                if (isCurrentEmpty) {
                    if (isTotalEmpty) {
                        mRlIndex.setBackgroundResource(R.drawable.bg_background_whole);
                        mRlIndex.setVisibility(View.VISIBLE);
                    } else {
                        mRlIndex.setVisibility(View.GONE);
                        requestTotal(mUrlAll);
                        mLineraLayoutTotal.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlIndex.setVisibility(View.GONE);
                    requestTotal(mUrlAll);
                    mLineraLayoutTotal.setVisibility(View.VISIBLE);
                }
                mRadioButtonTotal.setTextColor(Color.parseColor("#277ce2"));
                mRadioButtonTotal.setBackgroundResource(R.drawable.bg9_top_tab_right_selected);
                mRadioButtonCurrent.setBackgroundResource(R.drawable.bg9_top_tab_left_normal);
                mRadioButtonCurrent.setTextColor(Color.parseColor("#ffffff"));
                if (!NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    MyToastUtils.shortNormal(UIUtils.getContext(), getResources().getString(R.string.net_disconnect));
                }
            }
        }
    }

    /**
     * Appends to the adapter; callers clear it first when they replace the whole list.
     */
    private void setUpAll(List<AllTrainListBean> list) {
        mTrainTotalAdapter.addItem(list);
    }

    //加载更多
    private void setUpMore(List<AllTrainListBean> list) {
        // Appends the next page after the rows already shown.
        mTrainTotalAdapter.addItem(list);
    }

    /**
     * Fetches the current train with the device and user identity and redraws the card from the
     * reply. Code "0" with data fills every view, starts the countdown, builds the notices and,
     * for travellers with a departure station, rebinds the timeline. Code "0" without data marks
     * the tab empty. Code "500" keeps the card but hides its body. A missing stored token or user
     * ID is sent as empty text.
     */
    public void requestCurrent(String url) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("deviceToken", Installation.getId(UIUtils.getContext()));
        requestParams.addBodyParameter("os", "android");
        requestParams.addBodyParameter("osVersion", SystemUtils.getOSVersion());
        requestParams.addBodyParameter("app", AppUtil.getAppName(UIUtils.getContext()));
        requestParams.addBodyParameter("model", SystemUtils.getDeviceModel());
        requestParams.addBodyParameter("appVersion", AppUtil.getVersionName(UIUtils.getContext()));
        if (SPUtil.getString(UIUtils.getContext(), "userToken") == null) {
            requestParams.addBodyParameter("userToken", "");
        } else {
            requestParams.addBodyParameter("userToken", SPUtil.getString(UIUtils.getContext(), "userToken"));
        }
        if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
            requestParams.addBodyParameter("userId", "");
        } else {
            requestParams.addBodyParameter("userId", SPUtil.getString(UIUtils.getContext(), "uid"));
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtil.getJsonObject(result);
                String code = JsonUtil.getString(jsonObject, "code");
                if ("0".equals(code)) {
                    mData = JsonUtil.getJsonObject(jsonObject, "data");
                    // An empty data object marks the tab empty and shows the index background
                    // matching the checked tab.
                    if (mData == null || TextUtils.isEmpty(mData.toString())) {
                        mLlWithoutRefresh.setVisibility(View.GONE);
                        isCurrentEmpty = true;
                        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_total) {
                            mRlIndex.setBackgroundResource(R.drawable.bg_background_whole);
                        } else {
                            mRlIndex.setBackgroundResource(R.drawable.bg_background_current);
                        }
                        mRlIndex.setVisibility(View.VISIBLE);
                    } else {
                        // The attention ID is read first, because the timeline, the stop list and
                        // the stored coordinates all key on it. An ID that differs from the one
                        // last loaded hides the save icon, since any unsaved choice belonged to
                        // the previous train.
                        currentAttentionId = JsonUtil.getString(mData, "attentionId");
                        mLlStationNotices.removeAllViews();
                        isCurrentEmpty = false;
                        // Having a current train also means the full list is not empty.
                        isTotalEmpty = false;
                        newCurrentAttentionId = currentAttentionId;
                        if (!newCurrentAttentionId.equals(oldCurrentAttentionId)) {
                            mIvSave.setVisibility(View.GONE);
                        }
                        //正常展示(乘车人是否本人当前状态)
                        mLlWithoutRefresh.setVisibility(View.VISIBLE);
                        mLineraLayoutCurrentNoticed.setVisibility(View.VISIBLE);
                        JSONObject departRule = JsonUtil.getJsonObject(mData, "departRule");
                        identity = JsonUtil.getString(mData, "identity");
                        mDepartTrainRunStopId = JsonUtil.getString(mData, "departTrainRunStopId");
                        mArriveTrainRunStopId = JsonUtil.getString(mData, "arriveTrainRunStopId");
                        // The stop list loads in parallel and measures itself when it arrives.
                        getMiddleTrainRunStopList(mDepartTrainRunStopId, identity, mArriveTrainRunStopId);
                        String status = JsonUtil.getString(mData, "status");
                        //pickOne:只有到达站,不展示时间轴
                        if ("pickOne".equals(identity)) {
                            // Without a departure station the details panel cannot slide, and the
                            // status has only two values, arrived and not arrived.
                            mSlideDetailsLayout.setEnabled(false);
                            tvSlideShowMore.setVisibility(View.GONE);
                            mTvSend.setText(getActivity().getResources().getString(R.string.last_arrive));
                            switch (status) {
                                case "arrive":
                                    trainCurrentState = 10;
                                    tvTrainStateTrainCurrentState.setText("已到达");
                                    break;
                                case "notarrive":
                                    trainCurrentState = 5;
                                    tvTrainStateTrainCurrentState.setText("未到达");
                                    break;
                            }
                            timeLineView.setVisibility(View.GONE);
                        } else {
                            LogUtil.e("currentPanel>>>" + mSlideDetailsLayout.getCurrentPanel());
                            // The lower arrow shows only while the first panel is displayed.
                            if (mSlideDetailsLayout.getCurrentPanel() == 0) {
                                rlLower.setVisibility(View.VISIBLE);
                            } else {
                                rlLower.setVisibility(View.INVISIBLE);
                            }
                            mTvSend.setText("出  发");
                            switch (status) {
                                case "waiting":
                                    trainCurrentState = 2;
                                    tvTrainStateTrainCurrentState.setText("正在候车");
                                    break;
                                case "check":
                                    trainCurrentState = 4;
                                    tvTrainStateTrainCurrentState.setText("正在检票");
                                    break;
                                case "stopcheck":
                                    trainCurrentState = 6;
                                    tvTrainStateTrainCurrentState.setText("停止检票");
                                    break;
                                case "depart":
                                    trainCurrentState = 8;
                                    tvTrainStateTrainCurrentState.setText("已出发");
                                    break;
                                case "arrive":
                                    trainCurrentState = 10;
                                    tvTrainStateTrainCurrentState.setText("已到达");
                                    break;
                            }
                            timeLineView.setVisibility(View.VISIBLE);
                        }
                        // A stopped train overrides the switch: progress 0, an orange status and
                        // placeholder text in every time and place field.
                        if ("offline".equals(status)) {
                            trainCurrentState = 0;
                            tvTrainStateTrainCurrentState.setText("停运");
                            tvTrainStateTrainCurrentState.setTextColor(Color.parseColor("#ff4f00"));
                            mPb.setProgress(trainCurrentState);
                            tvTrainStateCurrentTimeSend.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                            tvTrainStateCurrentTimeTo.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                            tvTrainCurrentCheckEntranceTo.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                            tvTrainCurrentWaitRoom.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                            tvTrainCurrentCheckEntranceSend.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                            tvTrainStateCurrentArriveState.setText("");
                        }
                        // Any previous countdown is cancelled first, so a reload without a rule
                        // leaves no timer running.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (departRule != null) {
                            minutes = JsonUtil.getInt(departRule, "minutes");
                            mStatus = JsonUtil.getString(departRule, "status");
                            // The countdown runs only for 1 to 1,440 minutes (one day). For
                            // example, 90 starts a 5,400,000 ms timer ticking each second, while 0
                            // or 1,500 hide the rule row.
                            if (minutes > 1440 || minutes <= 0) {
                                mLlShowRule.setVisibility(View.GONE);
                            } else {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                mTimer = new MyCountDownTimer(minutes * 1000 * 60, 1000);
                                mTimer.start();
                            }
                        } else {
                            mLlShowRule.setVisibility(View.GONE);
                        }

                        // The date and time are split from one value. Without it, both take the
                        // placeholder string, which the timeline later shows as is.
                        String mDepartDateTime = JsonUtil.getString(mData, "departDateTime");
                        if (!TextUtils.isEmpty(mDepartDateTime)) {
                            departDate = TimeUtils.formatDateOnlyYMD(mDepartDateTime);
                            departTime = TimeUtils.formatDateOnlyHM(mDepartDateTime);
                        } else {
                            departDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
                            departTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        tvTrainStateCurrentTimeSend.setText(departTime);
                        tvTrainStateCurrentDateSend.setText(departDate);
                        departStation = JsonUtil.getString(mData, "departStation");
                        tvTrainStateTrainCurrentSendName.setText(departStation);


                        departStationId = JsonUtil.getString(mData, "departStationId");
                        arriveStationId = JsonUtil.getString(mData, "arriveStationId");
                        departStation = JsonUtil.getString(mData, "departStation");
                        tvTrainStateTrainCurrentSendName.setText(departStation);
                        waitingHall = JsonUtil.getString(mData, "waitingHall");
                        // The literal text "null" counts as absent, as does an empty string.
                        if (waitingHall.equalsIgnoreCase("null") || TextUtils.isEmpty(waitingHall)) {
                            waitingHall = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        tvTrainCurrentWaitRoom.setText(waitingHall);
                        ticketChecker = JsonUtil.getString(mData, "ticketChecker");
                        if (ticketChecker.equalsIgnoreCase("null") || TextUtils.isEmpty(ticketChecker)) {
                            ticketChecker = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        tvTrainCurrentCheckEntranceSend.setText(ticketChecker);

                        //黄色友情提示-->隐藏
                        if (waitingHall.equals("— —") && ticketChecker.equals("— —")) {
                            mLlTimeLineYellow3Parent.setVisibility(View.GONE);
                        } else {
                            mLlTimeLineYellow3Parent.setVisibility(View.VISIBLE);
                        }

                        // The image URL is reduced to a drawable name by removing every "/", and
                        // the drawable is looked up by that name in the app package. The row is
                        // clickable only when such a URL came back. getIdentifier gives 0 for an
                        // unknown name.
                        String departWeatherImgUrl = JsonUtil.getString(mData, "departWeatherImgUrl");
                        if (!TextUtils.isEmpty(departWeatherImgUrl) && departWeatherImgUrl.contains("/")) {
                            departWeatherImgUrl = departWeatherImgUrl.replace("/", "");
                            int drawableId = getResources().getIdentifier(departWeatherImgUrl, "drawable",
                                    "com.syretra.inception");
                            mIvWeatherDepart.setBackgroundResource(drawableId);
                            if (mIvTimeLineDepartWeather != null) {
                                mIvTimeLineDepartWeather.setBackgroundResource(drawableId);
                            }
                            mRlDepartWeather.setClickable(true);
                        } else {
                            mRlDepartWeather.setClickable(false);
                        }
                        String departTemperature = JsonUtil.getString(mData, "departTemperature");
                        if (!TextUtils.isEmpty(departTemperature)) {
                            // The card shows the temperature with "°", and the timeline shows it
                            // with "℃".
                            mTvTempDepart.setText(new StringBuilder(departTemperature).append("°"));
                            if (mTvTimeLineDepartTmp != null) {
                                mTvTimeLineDepartTmp.setText(new StringBuilder(departTemperature).append("℃"));
                            }
                        }

                        mDepartWeatherUrl = JsonUtil.getString(mData, "departWeatherUrl");

                        departLongitudeStr = JsonUtil.getString(mData, "departLongitude");
                        departLatitudeStr = JsonUtil.getString(mData, "departLatitude");
                        // Missing station coordinates become 0.0, which blocks navigation to the
                        // station and makes routes end at 0,0. Known coordinates also start a
                        // reverse lookup whose result stores the city.
                        if (departLongitudeStr.equalsIgnoreCase("null") || departLatitudeStr.equalsIgnoreCase("null") || TextUtils.isEmpty(departLongitudeStr) || TextUtils.isEmpty(departLatitudeStr)) {
                            departLongitude = 0.0;
                            departLatitude = 0.0;
                        } else {
                            departLongitude = Double.parseDouble(departLongitudeStr);
                            departLatitude = Double.parseDouble(departLatitudeStr);
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                    .location(new LatLng(departLatitude, departLongitude)));
                        }

                        // The progress value was chosen by the status switches above and the
                        // offline branch.
                        mPb.setProgress(trainCurrentState);
                        String arriveLongitudeStr = JsonUtil.getString(mData, "arriveLongitude");
                        String arriveLatitudeStr = JsonUtil.getString(mData, "arriveLatitude");
                        if (arriveLongitudeStr.equalsIgnoreCase("null") || arriveLatitudeStr.equalsIgnoreCase("null") || TextUtils.isEmpty(arriveLongitudeStr) || TextUtils.isEmpty(arriveLatitudeStr)) {
                            arriveLongitude = 0.0;
                            arriveLatitude = 0.0;
                        } else {
                            arriveLongitude = Double.parseDouble(arriveLongitudeStr);
                            arriveLatitude = Double.parseDouble(arriveLatitudeStr);
                        }

                        arriveStation = JsonUtil.getString(mData, "arriveStation");
                        String arriveTemperature = JsonUtil.getString(mData, "arriveTemperature");
                        if (!TextUtils.isEmpty(arriveTemperature)) {
                            mTvTempArrive.setText(new StringBuilder(arriveTemperature).append("°"));
                            if (mTvTimeLineArriveTmp != null) {
                                mTvTimeLineArriveTmp.setText(new StringBuilder(arriveTemperature).append("℃"));
                            }
                        }
                        String arriveWeatherImgUrl = JsonUtil.getString(mData, "arriveWeatherImgUrl");
                        if (!TextUtils.isEmpty(arriveWeatherImgUrl) && arriveWeatherImgUrl.contains("/")) {
                            arriveWeatherImgUrl = arriveWeatherImgUrl.replace("/", "");
                            int drawableId = getResources().getIdentifier(arriveWeatherImgUrl, "drawable",
                                    "com.syretra.inception");
                            mIvWeatherArrive.setBackgroundResource(drawableId);
                            if (mIvTimeLineArriveWeather != null) {
                                mIvTimeLineArriveWeather.setBackgroundResource(drawableId);
                            }

                            mRlArriveWeather.setClickable(true);
                        } else {
                            mRlArriveWeather.setClickable(false);
                        }

                        mArriveWeatherUrl = JsonUtil.getString(mData, "arriveWeatherUrl");
                        String mArriveDateTime = JsonUtil.getString(mData, "arriveDateTime");
                        if (!TextUtils.isEmpty(mArriveDateTime)) {
                            arriveDate = TimeUtils.formatDateOnlyYMD(mArriveDateTime);
                            arriveTime = TimeUtils.formatDateOnlyHM(mArriveDateTime);
                        } else {
                            arriveDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
                            arriveTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        String stationPlatform = JsonUtil.getString(mData, "stationPlatform");
                        if (TextUtils.isEmpty(stationPlatform)) {
                            stationPlatform = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        tvTrainCurrentStationPlatform.setText(stationPlatform);
                        tvTrainStateCurrentTimeTotal.setText(JsonUtil.getString(mData, "allCourseTime"));
                        tvTrainStateCurrentDateTo.setText(arriveDate);
                        tvTrainStateCurrentToName.setText(JsonUtil.getString(mData, "arriveStation"));
                        tvTrainStateTrainCurrentName.setText(JsonUtil.getString(mData, "trainNumber"));
                        tvTrainStateCurrentTimeTo.setText(arriveTime);
                        String exitEntrance = JsonUtil.getString(mData, "exitEntrance");
                        if (TextUtils.isEmpty(exitEntrance)) {
                            exitEntrance = UIUtils.getContext().getResources().getString(R.string.offline_line);
                        }
                        tvTrainCurrentCheckEntranceTo.setText(exitEntrance);

                        // Timeline listeners are rebound only for travellers with a departure
                        // station, and only when not returning from a picker. Its data is reloaded
                        // only when the attention ID has changed since the last load. isReturn is
                        // cleared afterwards, so it affects just one reply.
                        if ("pickOne".equals(identity) || isReturn) {
                            mScrollView.setEnabled(false);
                        } else {
                            initDetailData();
                            LogUtil.e("oldCurrentAttentionId ---------- " + oldCurrentAttentionId);
                            LogUtil.e("newCurrentAttentionId ---------- " + newCurrentAttentionId);
                            if (!newCurrentAttentionId.equals(oldCurrentAttentionId)) {
                                initTimeLineData();
                            }
                            mScrollView.setEnabled(true);
                        }
                        isReturn = false;

                        // delay is in minutes: 0 is on time and −1 is undetermined. For example,
                        // 45 reads 45 minutes late, 90 reads 1 hour 30 minutes, 120 reads 2 hours,
                        // 1,505 reads 1 day 1 hour 5 minutes, and 1,440 reads 1 day 0 hours 0
                        // minutes.
                        int delayStatus = JsonUtil.getInt(mData, "delay");
                        if (delayStatus == 0) {
                            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#08b34b"));
                            trainState = ("正点");
                        } else {
                            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#ff4f00"));
                            if (-1 == delayStatus) {
                                trainState = ("晚点未定");
                            } else if (delayStatus < 60) {
                                trainState = "晚点" + delayStatus + "分钟";
                            } else if (delayStatus >= 60 && delayStatus < (24 * 60)) {
                                if (delayStatus % 60 == 0) {
                                    trainState = "晚点" + delayStatus / 60 + "小时";
                                } else {
                                    trainState = "晚点" + delayStatus / 60 + "小时" + delayStatus % 60 + "分钟";
                                }
                            } else {
                                int delayHour = (delayStatus % (24 * 60)) / 60;
                                int delayMin = (delayStatus % (24 * 60)) % 60;
                                if (delayHour == 0 && delayMin != 0) {
                                    trainState = "晚点" + delayStatus / (24 * 60) + "天" + delayMin + "分钟";
                                } else if (delayHour != 0 && delayMin == 0) {
                                    trainState = "晚点" + delayStatus / (24 * 60) + "天" + delayHour + "小时";
                                } else {
                                    trainState = "晚点" + delayStatus / (24 * 60) + "天" + delayHour + "小时" + delayMin + "分钟";
                                }
                            }
                        }
                        tvTrainStateCurrentArriveState.setText(trainState);
                        // Each notice becomes a coloured header row (bar, level icon and time on
                        // the left, name on the right), followed by a divider, the content text
                        // and another divider. mLlStationNotices was emptied earlier in this
                        // reply, so notices are not repeated.
                        JSONArray stationNoticesArray = JsonUtil.getJsonArray(mData, "noticeList");
                        int stationArrayLength = stationNoticesArray.length();
                        if (stationArrayLength == 0) {
                            mLlUnderNotices.setVisibility(View.GONE);
                            mLlStationNotices.setVisibility(View.INVISIBLE);
                        } else {
                            mLlUnderNotices.setVisibility(View.VISIBLE);
                            mLlStationNotices.setVisibility(View.VISIBLE);
                            for (int i = 0; i < stationArrayLength; i++) {
                                JSONObject stationData = JsonUtil.getJsonObject(stationNoticesArray, i);
                                TextView tvColor = new TextView(UIUtils.getContext());
                                TextView tvName = new TextView(UIUtils.getContext());
                                TextView tvTime = new TextView(UIUtils.getContext());
                                TextView tvContent = new TextView(UIUtils.getContext());
                                TextView tvLine = new TextView(UIUtils.getContext());
                                TextView tvLine2 = new TextView(UIUtils.getContext());
                                ImageView imgView = new ImageView(UIUtils.getContext());
                                LinearLayout linearLayout = new LinearLayout(UIUtils.getContext());
                                RelativeLayout relativeLayout = new RelativeLayout(UIUtils.getContext());
                                linearLayout.setPadding(UIUtils.dip2px(0), UIUtils.dip2px(0),
                                        UIUtils.dip2px(0), 0);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                imgView.setPadding(UIUtils.dip2px(6), 0, UIUtils.dip2px(12), 0);
                                tvName.setPadding(0, 0, UIUtils.dip2px(8), 0);
                                LinearLayout.LayoutParams layoutParams =
                                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(UIUtils.dip2px(0), UIUtils.dip2px(0),
                                        UIUtils.dip2px(0), 0);
                                linearLayout.setLayoutParams(layoutParams);
                                RelativeLayout.LayoutParams rlp =
                                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                                relativeLayout.setLayoutParams(rlp);
                                relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
                                RelativeLayout.LayoutParams rlp2 =
                                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                tvName.setGravity(Gravity.CENTER_VERTICAL);
                                tvName.setLayoutParams(rlp2);
                                tvContent.setMaxEms(18);
                                // Levels 2, 3 and 4 pick their own colours and icons; any other
                                // level gets the default set.
                                switch (JsonUtil.getInt(stationData, "level")) {
                                    case 2:
                                        relativeLayout.setBackgroundColor(Color.parseColor("#fef9e5"));
                                        tvColor.setBackgroundColor(Color.parseColor("#fac111"));
                                        imgView.setImageResource(R.drawable.ic_three);
                                        break;
                                    case 3:
                                        relativeLayout.setBackgroundColor(Color.parseColor("#fef8f2"));
                                        imgView.setImageResource(R.drawable.ic_two);
                                        tvColor.setBackgroundColor(Color.parseColor("#e85e18"));
                                        break;
                                    case 4:
                                        relativeLayout.setBackgroundColor(Color.parseColor("#fef1f1"));
                                        tvColor.setBackgroundColor(Color.parseColor("#c20e1f"));
                                        imgView.setImageResource(R.drawable.ic_one);
                                        break;
                                    default:
                                        relativeLayout.setBackgroundColor(Color.parseColor("#e7f4fc"));
                                        tvColor.setBackgroundColor(Color.parseColor("#359ed4"));
                                        imgView.setImageResource(R.drawable.ic_four);
                                        break;
                                }
                                tvColor.setWidth(UIUtils.dip2px(10));
                                tvColor.setHeight(UIUtils.dip2px(32));
                                tvLine.setBackgroundColor(Color.parseColor("#dcdcdc"));
                                tvLine2.setBackgroundColor(Color.parseColor("#dcdcdc"));
                                tvLine.setHeight(UIUtils.dip2px(1));
                                tvLine2.setHeight(UIUtils.dip2px(1));
                                String ctime = TimeUtils.formatDate(JsonUtil.getString(stationData, "ctime"));
                                String name = JsonUtil.getString(stationData, "name");
                                String content = JsonUtil.getString(stationData, "content");
                                tvContent.setLineSpacing(0f, 1.2f);
                                tvContent.setText(content);
                                tvContent.setTextColor(Color.BLACK);
                                tvTime.setText(ctime);
                                tvTime.setTextColor(Color.BLACK);
                                tvName.setText(name);
                                tvName.setTextColor(Color.BLACK);
                                tvContent.setTextSize(14);
                                tvContent.setPadding(UIUtils.dip2px(16), UIUtils.dip2px(10),
                                        UIUtils.dip2px(4), UIUtils.dip2px(10));
                                linearLayout.addView(tvColor);
                                linearLayout.addView(imgView);
                                linearLayout.addView(tvTime);
                                relativeLayout.addView(linearLayout);
                                relativeLayout.addView(tvName);
                                mLlStationNotices.addView(relativeLayout);
                                mLlStationNotices.addView(tvLine2);
                                mLlStationNotices.addView(tvContent);
                                mLlStationNotices.addView(tvLine);
                            }
                        }

                        // Lastly the index background is hidden and initData picks the panels
                        // again with the new flags.
                        isCurrentEmpty = false;
                        mRlIndex.setVisibility(View.GONE);
                        initData();
                    }
                } else if ("500".equals(code)) {
                    MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
                    mLineraLayoutCurrentNoticed.setVisibility(View.VISIBLE);
                    mLlWithoutRefresh.setVisibility(View.GONE);
                } else {
                    MyToastUtils.shortNormal(UIUtils.getContext(), JsonUtil.getString(jsonObject, "message"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Records when the request was sent; the reply arrives later through its own callback.
        mFirstRequestTime = TimeUtils.getCurrentTimeInLong();
    }

    /**
     * Loads the stops between departure and arrival through DynamicApi on an IO thread and binds
     * them on the main thread. Errors are ignored, so the previous list stays.
     */
    private void getMiddleTrainRunStopList(String departTrainRunStopId, String identity, String arriveTrainRunStopId) {
        ApiFactory.create(DynamicApi.class).getMiddleTrainRunStopList(departTrainRunStopId, arriveTrainRunStopId, identity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MiddleTrainRunStopListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MiddleTrainRunStopListBean middleTrainRunStopListBean) {
                        // The stop section is shown when stops exist; an empty list leaves its
                        // visibility as it was.
                        if (middleTrainRunStopListBean.getData().size() > 0) {
                            llScheduleLayout.setVisibility(View.VISIBLE);
                        }
                        lvTrainSchedule.setAdapter(new TrainScheduleAdapter(getActivity(), middleTrainRunStopListBean.getData()));
                        // To learn the full height, the list is laid out once at WRAP_CONTENT and
                        // made visible. The one-shot layout listener records that height and, if
                        // the list is collapsed, hides it again, so the open animation later has a
                        // target.
                        mIsGetScheduleHeight = false;
                        lvTrainSchedule.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        lvTrainSchedule.setVisibility(View.VISIBLE);
                        ViewTreeObserver viewTreeObserver = lvTrainSchedule.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                lvTrainSchedule.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (!mIsGetScheduleHeight) {
                                    LogUtil.e("hight>>addOnGlobalLayoutListener>>>" + lvTrainSchedule.getMeasuredHeight());
                                    scheduleListHeight = lvTrainSchedule.getMeasuredHeight();//获取View的高度
                                    mIsGetScheduleHeight = true;
                                    if (!mIsOpen) {
                                        lvTrainSchedule.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Short label for the event the countdown leads to; any other status gives an empty label.
     */
    private String judgeStatus(String status) {
        String msg = "";
        switch (status) {
            case "check":
                msg = "检票";
                break;
            case "stopcheck":
                msg = "停检";
                break;
            case "depart":
                msg = "发车";
                break;
            case "arrive":
                msg = "到站";
                break;
        }
        return msg;
    }

    /**
     * Reloads page 0 of all followed trains. Offline, it rebuilds the list from the array cached
     * by the last successful reply. Online, it resets paging, caches the new array and replaces
     * the adapter contents. Both paths end in requestArray.
     */
    public void requestTotal(String url) {
        list = new ArrayList<>();
        if (!NetUtil.isNetOkNoToast(UIUtils.getContext())) {
            mTrainTotalAdapter.clearAll();
            // The cache is the text stored at saveUserInfo below; the adapter is cleared first
            // because requestArray appends.
            jsonArray = JsonUtil.getJsonArray(UserUtils.getUserInfo());
            requestArray();
        } else {
            // A full reload starts paging over and allows load-more again.
            pageIndex = 0;
            isLoading = true;
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("pageIndex", pageIndex + "");
            requestParams.addBodyParameter("pageSize", PAGE_SIZE + "");
            requestParams.addBodyParameter("deviceToken", Installation.getId(UIUtils.getContext()));
            requestParams.addBodyParameter("os", "android");
            requestParams.addBodyParameter("osVersion", SystemUtils.getOSVersion());
            requestParams.addBodyParameter("app", AppUtil.getAppName(UIUtils.getContext()));
            requestParams.addBodyParameter("model", SystemUtils.getDeviceModel());
            requestParams.addBodyParameter("appVersion", AppUtil.getVersionName(UIUtils.getContext()));
            if (SPUtil.getString(UIUtils.getContext(), "userToken") == null) {
                requestParams.addBodyParameter("userToken", "");
            } else {
                requestParams.addBodyParameter("userToken", SPUtil.getString(UIUtils.getContext(), "userToken"));
            }
            if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
                requestParams.addBodyParameter("userId", "");
            } else {
                requestParams.addBodyParameter("userId", SPUtil.getString(UIUtils.getContext(), "uid"));
            }
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JsonUtil.getJsonObject(result);
                    String code = JsonUtil.getString(jsonObject, "code");
                    if ("0".equals(code)) {
                        jsonArray = JsonUtil.getJsonArray(jsonObject, "data");
                        // The data array is cached as text for the offline path above.
                        UserUtils.saveUserInfo(JsonUtil.getString(jsonObject, "data"));
                        mTrainTotalAdapter.clearAll();
                        requestArray();
                    } else if ("500".equals(code)) {
                        mLineraLayoutCurrentNoticed.setVisibility(View.GONE);
                        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
                    } else {
                        mLineraLayoutCurrentNoticed.setVisibility(View.GONE);
                        MyToastUtils.shortNormal(UIUtils.getContext(), JsonUtil.getString(jsonObject, "message"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        mFirstRequestTime = TimeUtils.getCurrentTimeInLong();
    }

    /**
     * Turns jsonArray into beans and appends them to the adapter; callers clear the adapter first.
     * A missing or empty array marks the tab empty. Fewer than PAGE_SIZE items ends paging: 12
     * items stop further loads, while exactly 20 allow one more request.
     */
    private void requestArray() {
        if (jsonArray == null || jsonArray.length() == 0) {
            isTotalEmpty = true;
            mRlIndex.setVisibility(View.VISIBLE);
        } else {
            dataSize = jsonArray.length();
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray == null || jsonArray.length() == 0) {
                    mLlWithoutRefresh.setVisibility(View.GONE);
                    isTotalEmpty = true;
                } else {
                    JSONObject data = JsonUtil.getJsonObject(jsonArray, i);
                    AllTrainListBean bean = new AllTrainListBean();
                    bean.setAttentionId(JsonUtil.getString(data, "attentionId"));
                    bean.setDepartDateTime(JsonUtil.getString(data, "departDateTime"));
                    bean.setAllCourseTime(JsonUtil.getString(data, "allCourseTime"));
                    bean.setArriveStation(JsonUtil.getString(data, "arriveStation"));
                    bean.setDepartStation(JsonUtil.getString(data, "departStation"));
                    bean.setTrainNumber(JsonUtil.getString(data, "trainNumber"));
                    bean.setDelay(JsonUtil.getInt(data, "delay"));
                    bean.setStatus(JsonUtil.getString(data, "status"));
                    bean.setRunDate(JsonUtil.getInt(data, "runDate"));
                    bean.setIdentity(JsonUtil.getString(data, "identity"));
                    bean.setArriveDateTime(JsonUtil.getString(data, "arriveDateTime"));
                    list.add(bean);
                    isTotalEmpty = false;
                    mRlIndex.setVisibility(View.GONE);
                    // Called once per item, so the tab panels are picked again with isTotalEmpty
                    // now false.
                    initData();
                }
            }
            // A short page is the last one, so onLoad will not ask again.
            if (jsonArray.length() < PAGE_SIZE) {
                isLoading = false;
            }
            setUpAll(list);
        }
    }

    /**
     * Reverse geocoder, created in initView and destroyed in onDestroy; its results go to
     * onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null;

    /**
     * Dispatches by view ID every click that initView and initCurrentView wire to this fragment.
     */
    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.rl_depart_weather:
                if (NetUtil.isNetOkNoToast(getActivity())) {
                    intent = new Intent(getActivity(), StationWeatherActivity.class);
                    intent.putExtra("weartherUrl", mDepartWeatherUrl);
                    intent.putExtra("stationName", departStation);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;
            case R.id.tv_train_current_train_navigation_send:
                // Navigation needs known station coordinates, and both must be non-zero.
                if (!(departLatitude == 0.0) && !(departLongitude == 0.0)) {
                    intent = new Intent(UIUtils.getContext(), TrainNavigationActivity.class);
                    intent.putExtra("departStation", departStation);
                    intent.putExtra("stationId", departStationId);
                    getActivity().setResult(0, intent);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "无法获取当前车站位置");
                }
                break;
            case R.id.tv_train_current_train_inner_send:
                // The facility lookup goes through XutilsPackage with this fragment as the
                // Analysis, so the reply lands in JsonAnalysis.
                if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    RequestParams requestParams = new RequestParams("http://mobile-api.example/diagram/getServiceFacilitiesByStationId");
                    requestParams.addBodyParameter("stationId", departStationId);
                    XutilsPackage.request(requestParams, this);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;
            case R.id.tv_train_current_service_send:
                // The static station fields are set before TripServiceActivity starts.
                stationName = departStation;
                stationId = departStationId;
                intent = new Intent(getActivity(), TripServiceActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("stationName", stationName);
                startActivity(intent);
                break;
            case R.id.rl_train_schedule:
                // The header toggles the stop list and its arrow icon; the animation uses the
                // height measured when the list was bound.
                if (mIsOpen) {
                    ivOpenClose.setImageResource(R.drawable.ic_open);
                    scheduleAnim(false);
                    mIsOpen = false;
                } else {
                    ivOpenClose.setImageResource(R.drawable.ic_stop);
                    scheduleAnim(true);
                    mIsOpen = true;
                }
                break;
            case R.id.rl_arrive_weather:
                if (NetUtil.isNetOkNoToast(getActivity())) {
                    intent = new Intent(getActivity(), StationWeatherActivity.class);
                    intent.putExtra("weartherUrl", mArriveWeatherUrl);
                    intent.putExtra("stationName", arriveStation);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;
            case R.id.tv_train_current_train_navigation_to:
                if (!(arriveLatitude == 0.0) && !(arriveLongitude == 0.0)) {
                    intent = new Intent(UIUtils.getContext(), TrainNavigationActivity.class);
                    intent.putExtra("departStation", arriveStation);
                    intent.putExtra("stationId", arriveStationId);
                    getActivity().setResult(0, intent);
                    startActivity(intent);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "无法获取当前车站位置");
                }
                break;
            case R.id.tv_train_current_train_inner_to:
                if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    RequestParams requestParams = new RequestParams("http://mobile-api.example/diagram/getServiceFacilitiesByStationId");
                    requestParams.addBodyParameter("stationId", arriveStationId);
                    XutilsPackage.request(requestParams, this);
                } else {
                    MyToastUtils.shortNormal(getActivity(), "网络断开");
                }
                break;
            case R.id.tv_train_current_service_to:
                stationName = arriveStation;
                stationId = arriveStationId;
                intent = new Intent(getActivity(), TripServiceActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("stationName", stationName);
                startActivity(intent);
                break;

            // The two arrow bars slide the details panel; its listener in initView then swaps
            // which bar is visible.
            case R.id.rl_lower:
                mSlideDetailsLayout.smoothOpen(true);
                break;
            case R.id.rl_upper:
                mSlideDetailsLayout.smoothClose(true);
                break;
            case R.id.rl_base_title_msg:
                intent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_base_title_add:
                // Both the add button and the index image open the train search, but only when the
                // network check passes.
                if (NetUtil.isNetOk(UIUtils.getContext())) {
                    intent = new Intent(getActivity(), SearchTrainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_index:
                if (NetUtil.isNetOk(UIUtils.getContext())) {
                    intent = new Intent(getActivity(), SearchTrainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Handles the station facility reply. With no facility entries, it opens the indoor map with
     * the station point and a geofence built from the two corner coordinates; otherwise the
     * facility screen receives the raw reply. If a coordinate is absent, the exception is printed
     * and the indoor map opens with a null geofence and any coordinates not read left at 0.
     */
    @Override
    public void JsonAnalysis(String result) {
        JSONObject jsonObject = JsonUtil.getJsonObject(result);
        JSONObject mJsonObject = JsonUtil.getJsonObject(jsonObject, "data");
        if (mJsonObject != null) {
            JSONArray jsonArray = JsonUtil.getJsonArray(mJsonObject, "facilityServices");
            jsonArray.toString();
            // An empty facility list is what selects the indoor map instead of the facility
            // screen.
            if (jsonArray.length() == 0) {
                double longitude = 0;
                double latitude = 0;
                Geofence geofence = null;
                try {
                    longitude = mJsonObject.getDouble("longitude");
                    latitude = mJsonObject.getDouble("latitude");
                    geofence = new Geofence(String.valueOf(mJsonObject.getDouble("rightTopLongitude")), String.valueOf(mJsonObject.getDouble("rightTopLatitude")),
                            String.valueOf(mJsonObject.getDouble("leftBottomLongitude")), String.valueOf(mJsonObject.getDouble("leftBottomLatitude")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getActivity(), BDIndoorMapActivity.class).putExtra("geofence", geofence)
                        .putExtra("LatLng", new LatLng(latitude, longitude)));
            } else {
                Intent intent = new Intent(getActivity(), ServiceFacilitiesInStationActivity.class);
                intent.putExtra("ServiceFacilitiesJson", result);
                getActivity().setResult(0, intent);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the train detail for a row. The position check skips any row beyond the adapter's
     * data.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NetUtil.isNetOk(UIUtils.getContext()) && position < mTrainTotalAdapter.getList().size()) {
            final String attentionId = mTrainTotalAdapter.getList().get(position).getAttentionId();
            String trainNumber = mTrainTotalAdapter.getList().get(position).getTrainNumber();
            Intent intent = new Intent(UIUtils.getContext(), TrainDetailActivity.class);
            intent.putExtra("attentionId", attentionId);
            intent.putExtra("trainNumber", trainNumber);
            getActivity().setResult(0, intent);
            startActivity(intent);
        }
    }


    /**
     * Bound to the looper of the thread that constructs the fragment; onRefresh posts to it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新当前列车
                case 0:
                    // Message 0 reloads the current card and the timeline configuration, then
                    // stops both spinners.
                    requestCurrent(mUrl);
                    refreshLayout.setRefreshing(false);
                    refreshTotalLayout.setRefreshing(false);
                    //time line
                    initTimeLineData();
                    break;
                //刷新全部列车
                case 1:
                    // Message 1 warns when offline; requestTotal then falls back to the cached
                    // list.
                    if (!NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), getResources().getString(R.string.net_disconnect));
                    }
                    requestTotal(mUrlAll);
                    refreshTotalLayout.setRefreshing(false);
                    refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both refresh layouts call this, and the checked tab picks which message is sent.
     */
    @Override
    public void onRefresh() {
        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_current) {
            handler.sendEmptyMessage(0);
        }
        if (mTopRadioGroupTrainState.getCheckedRadioButtonId() == R.id.rb_train_state_total) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Fetches the next page and appends it. Paging state lives in pageIndex and isLoading, which
     * requestTotal resets for a full reload.
     */
    private void requestMore() {
        if (!NetUtil.isNetOkNoToast(UIUtils.getContext())) {
            MyToastUtils.shortNormal(UIUtils.getContext(), getResources().getString(R.string.net_disconnect));
        } else {
            RequestParams requestParams = new RequestParams(mUrlAll);
            requestParams.addBodyParameter("deviceToken", Installation.getId(UIUtils.getContext()));
            requestParams.addBodyParameter("os", "android");
            requestParams.addBodyParameter("osVersion", SystemUtils.getOSVersion());
            requestParams.addBodyParameter("app", "inception");
            requestParams.addBodyParameter("model", SystemUtils.getDeviceModel());
            requestParams.addBodyParameter("appVersion", AppUtil.getVersionName(UIUtils.getContext()));
            requestParams.addBodyParameter("registrationId", Installation.getId(UIUtils.getContext()));
            if (SPUtil.getString(UIUtils.getContext(), "userToken") == null) {
                requestParams.addBodyParameter("userToken", "");
            } else {
                requestParams.addBodyParameter("userToken", SPUtil.getString(UIUtils.getContext(), "userToken"));
            }
            if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
                requestParams.addBodyParameter("userId", "");
            } else {
                requestParams.addBodyParameter("userId", SPUtil.getString(UIUtils.getContext(), "uid"));
            }
            // The page number advances only when the adapter already holds at least PAGE_SIZE
            // rows; with fewer, the same page is asked for again. Example: after a first page of
            // 20, this sends page 1, and a reply of 7 appends 7 rows and clears isLoading.
            if (mTrainTotalAdapter.getList().size() >= PAGE_SIZE) {
                requestParams.addParameter("pageIndex", ++pageIndex);
            } else {
                requestParams.addParameter("pageIndex", pageIndex);
            }
            requestParams.addParameter("pageSize", PAGE_SIZE);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JsonUtil.getJsonObject(result);
                    String code = JsonUtil.getString(jsonObject, "code");
                    if ("0".equals(code)) {
                        jsonArray = JsonUtil.getJsonArray(jsonObject, "data");
                        // An empty page clears isLoading, so onLoad stops asking.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            isLoading = false;
                        } else {
                            list = new ArrayList<>();
                            dataSize = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray == null || jsonArray.length() == 0) {
                                    mLlWithoutRefresh.setVisibility(View.GONE);
                                } else {
                                    JSONObject data = JsonUtil.getJsonObject(jsonArray, i);
                                    AllTrainListBean bean = new AllTrainListBean();
                                    bean.setAttentionId(JsonUtil.getString(data, "attentionId"));
                                    bean.setDepartDateTime(JsonUtil.getString(data, "departDateTime"));
                                    bean.setAllCourseTime(JsonUtil.getString(data, "allCourseTime"));
                                    bean.setArriveStation(JsonUtil.getString(data, "arriveStation"));
                                    bean.setDepartStation(JsonUtil.getString(data, "departStation"));
                                    bean.setTrainNumber(JsonUtil.getString(data, "trainNumber"));
                                    bean.setIdentity(JsonUtil.getString(data, "identity"));
                                    bean.setDelay(JsonUtil.getInt(data, "delay"));
                                    bean.setStatus(JsonUtil.getString(data, "status"));
                                    bean.setArriveDateTime(JsonUtil.getString(data, "arriveDateTime"));
                                    list.add(bean);
                                }
                            }
                            if (jsonArray.length() < PAGE_SIZE) {
                                isLoading = false;
                            }
                        }
                        setUpMore(list);
                        mTrainTotalAdapter.notifyDataSetChanged();
                    } else if ("500".equals(code)) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
                    } else {
                        mLineraLayoutCurrentNoticed.setVisibility(View.GONE);
                        MyToastUtils.shortNormal(UIUtils.getContext(), JsonUtil.getString(jsonObject, "message"));
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Waits one second, then requests the next page only while isLoading is true. The loading
     * indicator is cleared either way.
     */
    @Override
    public void onLoad() {
        refreshTotalLayout.postDelayed(() -> {
            if (isLoading) {
                requestMore();
            }
            refreshTotalLayout.setLoading(false);
        }, 1000);
    }

    /**
     * Counts down to the departure-rule event and redraws the countdown text on every tick; the
     * finish callback does nothing.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // This is the remaining whole minutes plus one: 7,440,000 ms left gives 124 + 1 = 125.
            // TimeUtils.getTimeOnlyHm turns it into text that is split on a comma into an hour
            // part and a minute part. Without a comma, the rule row is hidden.
            String hourMin = TimeUtils.getTimeOnlyHm((int) (millisUntilFinished / 1000 / 60) + 1);
            if (!TextUtils.isEmpty(hourMin) && hourMin.contains(",")) {
                String[] hourMinArr = hourMin.split(",");
                String hour = hourMinArr[0];
                String min = hourMinArr[1];
                // With an hour part of "0", only the minutes are shown.
                if (!"0".equals(hour)) {
                    mTvShowCountDown.setText(Html.fromHtml("<font color='#ffffff'>" + "距离" +
                            " " + "</font>" + "<font color='#007fff'>" + judgeStatus(mStatus) + "</font>" +
                            "<font color='#ffffff'>" + " " + "还有约" + "</font>"));
                    tvCountdownTime.setText(Html.fromHtml("<font color='#007fff'>" + hour +
                            "</font><font color='#ffffff'>" + " " + "小时" + " " + "</font><font color='#007fff'>" + min +
                            "</font><font color='#ffffff'>" + " " + "分钟" + "</font></font>"));
                } else {
                    mTvShowCountDown.setText(Html.fromHtml("<font color='#ffffff'>" + "距离" +
                            " " + "</font>" +
                            "<font color='#007fff'>" + judgeStatus(mStatus) + "</font>" +
                            "<font color='#ffffff'>" + " " + "还有约" + "</font>"));
                    tvCountdownTime.setText(Html.fromHtml("<font color='#007fff'>" + min +
                            "</font><font color='#ffffff'>" + " " + "分钟" + "</font></font>"));
                }
                mLlShowRule.setVisibility(View.VISIBLE);
            } else {
                mLlShowRule.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Handles results from the place search and the map screen. A usable name fills both place
     * texts and shows the travel-mode row. A "result" coordinate text is parsed and stored under
     * the current attention, where getRouteDetail reads it. Result code 101 plans driving again
     * with the returned option, and 102 plans transit with the returned route index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String name = data.getExtras().getString("name");
            String result = data.getExtras().getString("result");
            // The strings "null" and "false" count as no value, as does null.
            if (name != null && !"null".equalsIgnoreCase(name) && !"false".equals(name)) {
                mLlTimeLineDepart.setVisibility(View.VISIBLE);
                mLlTimeLineOnWay.setVisibility(View.VISIBLE);
                mIvSave.setVisibility(View.VISIBLE);
                mTvTimeLineChoosedPlace.setText(name);
                mTvTimeLineMapDepartPlace.setText(name);
                mLlTimeLineChooseDepartParent.setVisibility(View.GONE);
                mTvTimeLineMapDepartPlace.setVisibility(View.VISIBLE);
            }
            if (result != null && !"null".equals(result) && !"false".equals(result)) {
                mIvSave.setVisibility(View.VISIBLE);
                LatLng latLng = BaiDuMapUtil.convertStringToLatLng(result);
                timeLineDepartLatitude = latLng.latitude;
                timeLineDepartLongitude = latLng.longitude;
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLatitude" + currentAttentionId, String.valueOf(timeLineDepartLatitude));
                TimeLineSpUtil.putString(getActivity(), "timeLineDepartLongitude" + currentAttentionId, String.valueOf(timeLineDepartLongitude));
            }
            // wayStr is replaced by the intent's value for every result that carries data.
            wayStr = data.getStringExtra("wayStr");
            if (resultCode == 101) {
                wayType = data.getIntExtra("wayType", 0);
                if (wayType == 0) {
                    mIsAllowShortestTime = false;
                } else {
                    mIsAllowShortestTime = true;
                }
                mIvSave.setVisibility(View.VISIBLE);
                getRouteDetail("driving", mIsAllowShortestTime);
            } else if (resultCode == 102) {
                busIndex = data.getIntExtra("busIndex", 0);
                mIvSave.setVisibility(View.VISIBLE);
                getRouteDetail("transit", false);
            }
            // The requestCurrent started from the following onResume sees this flag and keeps the
            // choices made here.
            isReturn = true;
        }
    }

    //接收ZPush消息监听类
    public class MyZPushReceiver extends BroadcastReceiver {
        /**
         * Shows the pushed message in a dialog only when it concerns the attention shown on the
         * current tab; the OK button just closes the dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String reciverAttentionId = intent.getStringExtra("attentionId");
            String message = intent.getStringExtra("message");
            if (currentAttentionId != null && reciverAttentionId != null && currentAttentionId.equals(reciverAttentionId)) {
                new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        }
    }
}
