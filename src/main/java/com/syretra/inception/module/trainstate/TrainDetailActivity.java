/*
 * Shows the live detail of one train trip: stations, dates and times, a progress bar for the
 * train's state, delay text, weather, station notices, a countdown to the next boarding event and
 * an expandable list of intermediate stops. The intent extra "type" picks the mode. In the
 * followed mode the trip is loaded by attention id and a push receiver is registered. In the
 * not-yet-followed mode a presenter loads the trip and an add button is offered; after a
 * successful add the screen reloads in followed form. Trip data reaches the views through
 * setDtataForView (a parsed bean) or JsonAnalysis (a JSON string); both the Rx fetch and the
 * countdown's xUtils refresh end in JsonAnalysis. String events on the default EventBus link the
 * activity to the hosted timeline fragment, so the bus is registered in onCreate and released in
 * onDestroy together with the timer and receiver.
 */
package com.syretra.inception.module.trainstate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.syretra.inception.R;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.AnimUtils;
import com.syretra.inception.common.utils.AppUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.SystemUtils;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bean.AddAttentionSuccBean;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.trainnavigation.TrainNavigationActivity;
import com.syretra.inception.module.trainstate.adapter.TrainScheduleAdapter;
import com.syretra.inception.module.trainstate.bean.MiddleTrainRunStopListBean;
import com.syretra.inception.module.trainstate.bean.TrainDetailMessageBean;
import com.syretra.inception.module.trainstate.presenter.DetailPresenter;
import com.syretra.inception.module.tripservice.TripServiceActivity;
import com.syretra.inception.shared.view.LinearLayoutForListView;
import com.syretra.inception.shared.view.SlideDetailsLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.javatuples.Quartet;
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

/**
 * Listens for clicks on its own views through the single onClick switch below. Acts as the
 * XutilsPackage.Analysis handler, so responses requested through XutilsPackage.request arrive in
 * JsonAnalysis.
 */
public class TrainDetailActivity extends FragmentActivity implements View.OnClickListener, XutilsPackage.Analysis {
    /**
     * Formatted arrival date, or the offline placeholder string when the server sent no arrival
     * time.
     */
    private String arriveDate;
    private String departDate;
    /**
     * Attention id of the followed trip. It comes from the intent or from addAttentionSuccess and
     * is reused by the countdown's refresh in onFinish.
     */
    private String attentionId;
    private LinearLayout llRoot;
    /**
     * Created only in the followed branch of initData, so onDestroy checks it for null before
     * unregistering.
     */
    private MyZpushReceiver myZPushReceiver;
    private TextView tvTrainStateTrainCurrentName, tvTrainStateTrainCurrentSendName, tvTrainStateCurrentDateSend,
            tvTrainStateCurrentTimeTotal, tvTrainStateCurrentToName, mTvDetailSend;
    private TextView tvTrainStateCurrentTimeSend, tvTrainStateCurrentDateTo;
    private ProgressBar pbCurrent;
    /**
     * Progress value for pbCurrent. The mapping is offline 0, waiting 2, check 4, notarrive 5,
     * stopcheck 6, depart 8 and arrive 10. A status outside these cases keeps the value from the
     * previous load.
     */
    private int trainCurrentState;
    private TextView tvTrainStateTrainCurrentState, tvTrainStateCurrentTimeTo;
    private TextView tvTrainCurrentWaitRoom, tvTrainCurrentCheckEntranceSend, mTvShowCountDown, tvCountdownTime;
    private TextView tvTrainCurrentCheckEntranceTo, tvTrainStateCurrentArriveState, tvTop;
    private TextView tvTrainDetailStationPlatform;
    private ImageView mIvIcUpper, mIvIcLower;
    private RelativeLayout mRlDepartWeather, rlLower, rlUpper, mRlArriveWeather;
    /**
     * Public static, so the last values written before opening TripServiceActivity stay shared
     * across the process rather than per instance.
     */
    public static String stationId;
    public static String stationName;
    private String departStationId;
    private String arriveStationId;
    /**
     * Station coordinates are parsed from the response text; 0 marks an unknown position, and the
     * navigation clicks refuse to start when a value is 0.
     */
    private double departLongitude;
    private double departLatitude;
    private double arriveLongitude;
    private double arriveLatitude;
    private SlideDetailsLayout mSlideDetailsLayout;
    /**
     * Shared intent field reused by several click cases; each case overwrites it before starting
     * its activity.
     */
    private Intent intent;

    /**
     * Whether the intermediate-stop list is expanded; toggled only by the rl_train_schedule click.
     */
    private boolean mIsOpen;
    private String departStation;
    private String arriveStation;
    private String departTime;
    private String arriveTime;
    private LinearLayout mLlTrainDetailSend;
    private RelativeLayout rlShowRule;
    /**
     * Status of the departure rule, turned into a short label by judgeStatus for each countdown
     * tick.
     */
    private String mStatus;
    /**
     * At most one countdown is kept alive. An existing one is cancelled before a new one is
     * assigned, and again in onDestroy, so no stale onFinish triggers a refresh.
     */
    private MyCountDownTimerDetail mTimer;
    /**
     * Read once from the intent. When true, every rider-identity load ends by opening the timeline
     * panel, because nothing shown clears it.
     */
    private boolean toTimeLine;
    public static final int TO_LOGIN = 200;
    /**
     * Becomes true when the save icon is tapped or the bus reports "invisible"; while true,
     * opening the slide panel does not bring the save icon back.
     */
    private boolean mIsCommit;
    /**
     * Set to 1 when the panel closes while the save icon is visible. Together with mIsCommit it
     * decides whether the icon returns on the next open.
     */
    private int mOriginalState;
    /**
     * Weather page addresses from the last load, handed to StationWeatherActivity by the weather
     * row clicks.
     */
    private String mDepartWeatherUrl;
    private String mArriveWeatherUrl;
    private RelativeLayout rlTrainSchedule;
    private ImageView ivOpenClose;
    private LinearLayout llScheduleLayout;
    private LinearLayoutForListView lvTrainSchedule;
    private LinearLayoutForListView lvTrainScheduleForMeasure;
    private boolean mIsGetScheduleHeight;
    /**
     * Pixel height of the stop list at 62dp per stop. It stays 0 until the stop list arrives and
     * is the target height for the expand animation.
     */
    private int scheduleListHeight;
    protected LinearLayout llVisibilityButton;
    private LinearLayout llClose;
    /**
     * Created at the start of initView, which must run before initData because initData calls into
     * it straight away.
     */
    private DetailPresenter detailPresenter;
    /**
     * True for a followed trip. False for the "noAttention" entry, where the back actions only
     * finish instead of returning to MainActivity.
     */
    private boolean isAttention = true;
    /**
     * The noAttention* fields hold intent values of the preview mode. They are reused for the add
     * request, for the train list hand-off and for the rider check at the end of JsonAnalysis.
     */
    private String noAttentionTrainRunId;
    private String noAttentionDepartTrainRunStopId;
    private String noAttentionArriveTrainRunStopId;
    private String noAttentionIdentity;
    private String noAttentionAddType;
    private Button btnAddAttention;
    private ImageView iv_title_right;
    /**
     * Intent "type" stored in the followed branch; the back key compares it with "addAttention".
     */
    private String mType;
    private String noAttetionRunDate;

    /**
     * Changes only the back-navigation mode; no view is updated.
     */
    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * The bus is registered before initView builds the fragment so String events from the start
     * are received. Views must exist before initData fills them, and the arrow animation starts
     * last on the found image views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_details);
        EventBus.getDefault().register(this);
        initView();
        initData();

        AnimUtils.startLowerUpperAnim(mIvIcLower, mIvIcUpper);
    }

    /**
     * Opens the slide panel, passing false where the rl_lower click passes true.
     */
    private void directDisplayTimeLine() {
        mSlideDetailsLayout.smoothOpen(false);
    }

    /**
     * EventBus delivers every String posted on the default bus here on the main thread, including
     * this activity's own "commit" and "trainDetailStr##" posts. Those match neither branch and
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineEvent(String showSave) {
        // "visible" shows the save icon and re-arms saving. "invisible" hides it and marks the
        // edit as committed.
        if ("visible".equals(showSave)) {
            mIvSave.setVisibility(View.VISIBLE);
            mIsCommit = false;
        } else if ("invisible".equals(showSave)) {
            mIvSave.setVisibility(View.INVISIBLE);
            mIsCommit = true;
        }
    }


    /**
     * Container for the station notices; it is cleared and rebuilt on every data load.
     */
    private LinearLayout mLlStationNotices;
    private LinearLayout mLlNoticeAll;
    private ImageView mIvWeatherDepart;
    private ImageView mIvWeatherArrive;
    private TextView mTvTemDepart;
    private TextView mTvTemArrive;
    private TextView tvSlideShowMore;
    private ImageView mIvSave;

    /**
     * Creates the presenter, swaps a new TimeLineFragment into fl_container, looks up every view
     * and wires click and slide listeners. The root stays hidden until data arrives.
     */
    private void initView() {
        detailPresenter = new DetailPresenter(this);

        FragmentManager fm = getSupportFragmentManager();
        // replace rather than add keeps a single timeline fragment in fl_container.
        fm.beginTransaction().replace(R.id.fl_container, new TimeLineFragment()).commit();
        llVisibilityButton = (LinearLayout) findViewById(R.id.ll_visibility_button);
        mIvSave = (ImageView) findViewById(R.id.iv_save);

        // Marks the edit as committed before broadcasting "commit", so reopening the panel will
        // not show the save icon again even before any reply arrives.
        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsCommit = true;
                EventBus.getDefault().post("commit");
            }
        });

        tvSlideShowMore = (TextView) findViewById(R.id.tv_slide_show_more);
        rlLower = (RelativeLayout) findViewById(R.id.rl_lower);
        rlUpper = (RelativeLayout) findViewById(R.id.rl_upper);
        rlLower.setOnClickListener(this);
        rlUpper.setOnClickListener(this);
        mIvIcLower = (ImageView) findViewById(R.id.iv_ic_lower);
        mIvIcUpper = (ImageView) findViewById(R.id.iv_ic_upper);
        mSlideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.slide_detail_layout);

        // Keeps the handles, close bar and save icon in step with the panel state.
        mSlideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                // Opened: show the close bar and the upper handle, switch the title icon to
                // refresh, and restore the save icon only if an earlier close hid it
                // (mOriginalState 1) and nothing was committed.
                if (status == SlideDetailsLayout.Status.OPEN) {
                    llClose.setVisibility(View.VISIBLE);
                    iv_title_right.setImageResource(R.drawable.ic_refresh);
                    rlLower.setVisibility(View.INVISIBLE);
                    rlUpper.setVisibility(View.VISIBLE);
                    if (!mIsCommit && mOriginalState == 1) {
                        mIvSave.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Closed: show the lower handle again. A visible save icon is hidden and
                    // remembered through mOriginalState so the next open can restore it.
                    rlLower.setVisibility(View.VISIBLE);
                    rlUpper.setVisibility(View.INVISIBLE);
                    llClose.setVisibility(View.INVISIBLE);
                    if (mIvSave.getVisibility() == View.VISIBLE) {
                        mOriginalState = 1;
                        mIvSave.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });
        tvTop = (TextView) findViewById(R.id.tv_top);
        llClose = (LinearLayout) findViewById(R.id.ll_close);

        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);

        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title icon only plays a rotation; no reload is started from here.
                AnimUtils.rotateSelfAnim(iv_title_right);
            }
        });

        LinearLayout llback = (LinearLayout) findViewById(R.id.ll_back);
        llback.setOnClickListener(this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        pbCurrent = (ProgressBar) findViewById(R.id.pb_current);
        // Activity.setProgressBarVisibility acts on the window's progress feature, not on
        // pbCurrent.
        this.setProgressBarVisibility(true);
        mLlTrainDetailSend = (LinearLayout) findViewById(R.id.ll_detail_send);
        tvTrainStateCurrentDateSend = (TextView) findViewById(R.id.tv_train_state_current_send_date);
        tvTrainStateCurrentDateTo = (TextView) findViewById(R.id.tv_train_state_current_to_date);
        tvTrainStateTrainCurrentName = (TextView) findViewById(R.id.tv_train_state_current_name);
        tvTrainStateTrainCurrentSendName = (TextView) findViewById(R.id.tv_train_state_current_send_name);
        tvTrainStateCurrentTimeTotal = (TextView) findViewById(R.id.tv_train_current_total_time);
        tvTrainStateCurrentToName = (TextView) findViewById(R.id.tv_train_state_current_to_name);
        tvTrainStateCurrentArriveState = (TextView) findViewById(R.id.tv_train_current_arrive_state);

        tvTrainStateCurrentTimeSend = (TextView) findViewById(R.id.train_state_current_send_time);
        tvTrainStateCurrentTimeTo = (TextView) findViewById(R.id.train_state_current_to_time);
        tvTrainCurrentWaitRoom = (TextView) findViewById(R.id.train_current_waiting_room);
        tvTrainCurrentCheckEntranceSend = (TextView) findViewById(R.id.tv_train_current_checked_entrance_send);
        tvTrainCurrentCheckEntranceTo = (TextView) findViewById(R.id.tv_train_current_checked_entrance_to);
        tvTrainStateTrainCurrentState = (TextView) findViewById(R.id.tv_train_current_state);
        tvTrainDetailStationPlatform = (TextView) findViewById(R.id.tv_train_detail_station_platform);
        mTvShowCountDown = (TextView) findViewById(R.id.tv_show_count_down);
        mTvDetailSend = (TextView) findViewById(R.id.tv_detail_send);

        mLlNoticeAll = (LinearLayout) findViewById(R.id.ll_notice_all);
        rlShowRule = (RelativeLayout) findViewById(R.id.rl_show_rule);
        mIvWeatherArrive = (ImageView) findViewById(R.id.iv_weather_arrive);
        mIvWeatherDepart = (ImageView) findViewById(R.id.iv_weather_depart);
        mTvTemDepart = (TextView) findViewById(R.id.tv_temperature_depart);
        mTvTemArrive = (TextView) findViewById(R.id.tv_temperature_arrive);

        findViewById(R.id.tv_train_current_train_navigation_send).setOnClickListener(this);
        findViewById(R.id.tv_train_current_train_navigation_to).setOnClickListener(this);

        findViewById(R.id.tv_train_current_train_inner_send).setOnClickListener(this);
        findViewById(R.id.tv_train_current_train_inner_to).setOnClickListener(this);

        findViewById(R.id.tv_train_current_service_send).setOnClickListener(this);
        findViewById(R.id.tv_train_current_service_to).setOnClickListener(this);
        mLlStationNotices = (LinearLayout) findViewById(R.id.ll_notices);

        mRlDepartWeather = (RelativeLayout) findViewById(R.id.rl_depart_weather);
        mRlArriveWeather = (RelativeLayout) findViewById(R.id.rl_arrive_weather);

        mRlDepartWeather.setOnClickListener(this);
        mRlArriveWeather.setOnClickListener(this);

        tvCountdownTime = (TextView) findViewById(R.id.tv_countdown_time);

        // Stays hidden until JsonAnalysis or setDtataForView has data to show.
        llRoot.setVisibility(View.GONE);
        btnAddAttention = (Button) findViewById(R.id.btn_add_attention);

        rlTrainSchedule = (RelativeLayout) findViewById(R.id.rl_train_schedule);
        rlTrainSchedule.setOnClickListener(this);
        ivOpenClose = (ImageView) findViewById(R.id.iv_open_close);
        llScheduleLayout = (LinearLayout) findViewById(R.id.ll_schedule_layout);
        lvTrainSchedule = (LinearLayoutForListView) findViewById(R.id.lv_train_schedule);
        lvTrainScheduleForMeasure = (LinearLayoutForListView) findViewById(R.id.lv_train_schedule_for_measure_height);
    }

    /**
     * Chooses the mode from the "type" extra. Both branches start a network load, but only the
     * followed branch registers the push receiver.
     */
    private void initData() {
        String type = getIntent().getStringExtra("type");
        toTimeLine = getIntent().getBooleanExtra("toTimeLine", false);
        if ("noAttention".equals(type)) {
            // Preview mode: details are fetched through the presenter using ids from the intent,
            // and the user can only add the trip.
            isAttention = false;
            noAttentionAddType = getIntent().getStringExtra("addType");
            noAttentionTrainRunId = getIntent().getStringExtra("trainRunId");
            noAttentionDepartTrainRunStopId = getIntent().getStringExtra("departTrainRunStopId");
            noAttentionArriveTrainRunStopId = getIntent().getStringExtra("arriveTrainRunStopId");
            noAttentionIdentity = getIntent().getStringExtra("identity");
            noAttetionRunDate = getIntent().getStringExtra("runDate");

            detailPresenter.getTrainRunDetail(noAttentionDepartTrainRunStopId, noAttentionArriveTrainRunStopId, noAttentionTrainRunId, noAttentionIdentity);

            // The slide panel is locked in preview mode so the timeline cannot be opened until the
            // trip is followed.
            mSlideDetailsLayout.setEnabled(false);
            tvSlideShowMore.setVisibility(View.GONE);
            btnAddAttention.setVisibility(View.VISIBLE);
            llVisibilityButton.setVisibility(View.VISIBLE);

            btnAddAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the stored preview ids and run date to the presenter;
                    // addAttentionSuccess is the public method that handles a successful add.
                    detailPresenter.addAttention(noAttentionDepartTrainRunStopId, noAttentionArriveTrainRunStopId, noAttentionTrainRunId, noAttentionIdentity, noAttetionRunDate);
                }
            });

        } else {
            // Followed mode: the attention id drives the fetch, the push receiver and later
            // countdown refreshes.
            attentionId = getIntent().getStringExtra("attentionId");
            String message = getIntent().getStringExtra("message");
            String trainNumber = getIntent().getStringExtra("trainNumber");
            // An optional message extra is shown once in a dialog whose OK button just lets the
            // dialog close.
            if (message != null && !message.isEmpty()) {
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
            // The receiver is registered before the fetch so messages for this attention id can
            // arrive while loading.
            registerReceiver(attentionId);
            // Reads the same "type" extra again; here it is anything but "noAttention", for
            // example "addAttention", which the back key checks.
            mType = getIntent().getStringExtra("type");
            getTrainDetailMessage(attentionId);
            // The intent's train number fills the title right away; loaded data overwrites it with
            // the server value.
            tvTop.setText(trainNumber);
        }
    }

    /**
     * Hides the add controls in every case. Only a non-empty attention id from the bean starts the
     * reload and the service-range dialog; otherwise the screen stays in preview form without the
     * button.
     */
    public void addAttentionSuccess(AddAttentionSuccBean bean) {
        btnAddAttention.setVisibility(View.GONE);
        llVisibilityButton.setVisibility(View.GONE);

        if (bean.getAttentionId() != null && !bean.getAttentionId().isEmpty()) {
            // The new id is stored before the reload so a countdown started by that load refreshes
            // the right trip on finish.
            attentionId = bean.getAttentionId();
            getTrainDetailMessage(bean.getAttentionId());

            // Non-rider identities keep the panel locked. For "rider", the end of JsonAnalysis
            // unlocks it because noAttentionIdentity is "rider".
            if (!noAttentionIdentity.equals("rider"))
                mSlideDetailsLayout.setEnabled(false);

            String message = null;
            String departStationName = bean.getDepartStationName();
            String arriveStationName = bean.getArriveStationName();
            // The bean type picks one of six texts about which stations are served. Any other type
            // leaves message null, and an empty dialog is still shown. isAttention stays false
            // here, so the back actions keep preview behaviour unless setIsAttention is called.
            if ("none".equals(bean.getType())) {
                message = "好遗憾！您的出发站：" + departStationName + "，到达站：" + arriveStationName + "，暂未纳入服务范围，敬请期待！该车站提供信息仅供参考";
            } else if ("depart".equals(bean.getType())) {
                message = "好开心！您的出发站：" + departStationName + "，属于铁路伴侣的服务范围，我们将为您提供全面的列车动态与旅程服务。您的到达站：" + arriveStationName + "，暂未纳入服务范围，敬请期待！该车站提供信息仅供参考";
            } else if ("arrive".equals(bean.getType())) {
                message = "好开心！您的到达站：" + arriveStationName + "，属于铁路伴侣的服务范围，我们将为您提供全面的列车动态与旅程服务。您的出发站：" + departStationName + "，暂未纳入服务范围，敬请期待！该车站提供信息仅供参考";
            } else if ("all".equals(bean.getType())) {
                message = "好开心！您的出发站：" + departStationName + "，到达站：" + arriveStationName + "，属于铁路伴侣的服务范围，我们将为您提供全面的列车动态与旅程服务";
            } else if ("pickarrive".equals(bean.getType())) {
                message = "好开心！接车站：" + arriveStationName + "，属于铁路伴侣的服务范围，我们将为您提供全面的列车动态与旅程服务。";
            } else if ("picknone".equals(bean.getType())) {
                message = "好遗憾！接车站：" + arriveStationName + "，暂未纳入服务范围，敬请期待！该车站提供信息仅供参考";
            }
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }


    /**
     * Fills the screen from an already-parsed bean with the same field mapping as JsonAnalysis.
     * Unlike JsonAnalysis it does not post on the bus, fetch the stop list, change the slide panel
     * or lower handle, or cancel an existing timer when no rule is present.
     */
    public void setDtataForView(TrainDetailMessageBean.DataBean bean) {
        llRoot.setVisibility(View.VISIBLE);

        departStationId = bean.getDepartStationId();
        arriveStationId = bean.getArriveStationId();
        departStation = bean.getDepartStation();
        arriveStation = bean.getArriveStation();

        // "pickOne" has only an arrived and a not-arrived state and a different header label.
        // Every other identity uses the five boarding states. The texts are set here and the
        // progress is applied after the offline check.
        if ("pickOne".equals(bean.getIdentity())) {
            mTvDetailSend.setText(getResources().getString(R.string.last_arrive));
            switch (bean.getStatus()) {
                case "arrive":
                    trainCurrentState = 10;
                    tvTrainStateTrainCurrentState.setText("已到达");
                    break;
                case "notarrive":
                    trainCurrentState = 5;
                    tvTrainStateTrainCurrentState.setText("未到达");
                    break;
            }
        } else {
            mTvDetailSend.setText("出  发");
            switch (bean.getStatus()) {
                case "arrive":
                    trainCurrentState = 10;
                    tvTrainStateTrainCurrentState.setText("已到达");
                    break;
                case "check":
                    trainCurrentState = 4;
                    tvTrainStateTrainCurrentState.setText("正在检票");
                    break;
                case "waiting":
                    trainCurrentState = 2;
                    tvTrainStateTrainCurrentState.setText("正在候车");
                    break;
                case "stopcheck":
                    trainCurrentState = 6;
                    tvTrainStateTrainCurrentState.setText("停止检票");
                    break;
                case "depart":
                    trainCurrentState = 8;
                    tvTrainStateTrainCurrentState.setText("已出发");
                    break;
            }
        }

        //当列车处于offline时
        if (bean.getStatus().equals("offline")) {
            // Offline overrides whatever state the switch chose: progress 0, the state label in
            // red, placeholder text in the time and entrance labels and an empty delay label.
            trainCurrentState = 0;
            tvTrainStateTrainCurrentState.setText("停运");
            tvTrainStateTrainCurrentState.setTextColor(Color.parseColor("#ff4f00"));
            pbCurrent.setProgress(trainCurrentState);
            tvTrainStateCurrentTimeSend.setText(getResources().getString(R.string.offline_line));
            tvTrainStateCurrentTimeTo.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentCheckEntranceTo.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentWaitRoom.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentCheckEntranceSend.setText(getResources().getString(R.string.offline_line));
            tvTrainStateCurrentArriveState.setText("");
        }

        //数据赋值开始
        pbCurrent.setProgress(trainCurrentState);

        // From here the regular fields are copied; missing values fall back to the shared
        // offline_line placeholder string.
        tvTrainStateTrainCurrentSendName.setText(bean.getDepartStation());

        String waitingHall = bean.getWaitingHall();
        // The literal text "null", in any case, counts as missing just like an empty value.
        if (waitingHall.equalsIgnoreCase("null") || TextUtils.isEmpty(waitingHall)) {
            waitingHall = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentWaitRoom.setText(waitingHall);

        String ticketChecker = bean.getTicketChecker();
        if (ticketChecker.equalsIgnoreCase("null") || TextUtils.isEmpty(ticketChecker)) {
            ticketChecker = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentCheckEntranceSend.setText(ticketChecker);

        //出发站天气
        String departWeatherImgUrl = bean.getDepartWeatherImgUrl();
        // Only values containing "/" are used: every slash is removed and the rest is looked up as
        // a drawable name in this package, so "a/b" becomes "ab". getIdentifier gives 0 when no
        // drawable matches, and a background resource of 0 removes the background. Without a
        // usable value the weather row is not clickable, so no empty weather page opens.
        if (!TextUtils.isEmpty(departWeatherImgUrl) && departWeatherImgUrl.contains("/")) {
            departWeatherImgUrl = departWeatherImgUrl.replace("/", "");

            int drawableId = getResources().getIdentifier(departWeatherImgUrl, "drawable", "com.syretra.inception");
            mIvWeatherDepart.setBackgroundResource(drawableId);
            mRlDepartWeather.setClickable(true);
        } else {
            mRlDepartWeather.setClickable(false);
        }


        String departTemperature = bean.getDepartTemperature();
        // A degree sign is appended to a present temperature; empty or null is passed to the label
        // unchanged.
        if (!TextUtils.isEmpty(departTemperature)) {
            mTvTemDepart.setText(new StringBuilder(departTemperature).append("°"));
        } else {
            mTvTemDepart.setText(departTemperature);
        }

        mDepartWeatherUrl = bean.getDepartWeatherUrl();

        // The departure time is turned into text and split by TimeUtils into a date part and an
        // hour-minute part. An empty value shows the placeholder in both.
        String departDateTime = String.valueOf(bean.getDepartDateTime());

        if (!TextUtils.isEmpty(departDateTime)) {
            departDate = TimeUtils.formatDateOnlyYMD(departDateTime);
            departTime = TimeUtils.formatDateOnlyHM(departDateTime);
        } else {
            departDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
            departTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }

        tvTrainStateCurrentDateSend.setText(departDate);
        tvTrainStateCurrentTimeSend.setText(departTime);

        String departLongitudeStr = bean.getDepartLongitude();
        String departLatitudeStr = bean.getDepartLatitude();

        // Both coordinates must be present and not the text "null" before parsing; otherwise both
        // become 0, the value the navigation click treats as unknown.
        if (!departLongitudeStr.equalsIgnoreCase("null") && !departLatitudeStr.equalsIgnoreCase("null") && !TextUtils.isEmpty(departLongitudeStr) && !TextUtils.isEmpty(departLatitudeStr)) {
            departLongitude = Double.parseDouble(departLongitudeStr);
            departLatitude = Double.parseDouble(departLatitudeStr);
        } else {
            departLongitude = 0;
            departLatitude = 0;
        }

        // No rule hides the countdown row. With a rule, a countdown runs only for 1 to 1440
        // minutes (one day). For example, 90 minutes becomes 90 × 1000 × 60 = 5,400,000 ms with a
        // tick every 1000 ms; the largest value, 86,400,000, still fits an int. The row itself
        // becomes visible on the first tick.
        TrainDetailMessageBean.DataBean.DepartRuleBean departRule = bean.getDepartRule();
        if (departRule == null) {
            rlShowRule.setVisibility(View.GONE);
        } else {
            int minutes = departRule.getMinutes();
            mStatus = departRule.getStatus();

            if (minutes <= 1440 && minutes > 0) {
                if (mTimer != null) {
                    mTimer.cancel();
                }

                mTimer = new MyCountDownTimerDetail(minutes * 1000 * 60, 1000);
                mTimer.start();
            } else {
                rlShowRule.setVisibility(View.GONE);
            }
        }

        String arriveLongitudeStr = bean.getArriveLongitude();
        String arriveLatitudeStr = bean.getArriveLatitude();

        if (!arriveLongitudeStr.equalsIgnoreCase("null") && !arriveLatitudeStr.equalsIgnoreCase("null") && !TextUtils.isEmpty(arriveLongitudeStr) && !TextUtils.isEmpty(arriveLatitudeStr)) {
            arriveLongitude = Double.parseDouble(arriveLongitudeStr);
            arriveLatitude = Double.parseDouble(arriveLatitudeStr);
        } else {
            arriveLongitude = 0;
            arriveLatitude = 0;
        }

        String arriveDateTime = String.valueOf(bean.getArriveDateTime());

        if (!TextUtils.isEmpty(arriveDateTime)) {
            arriveDate = TimeUtils.formatDateOnlyYMD(arriveDateTime);
            arriveTime = TimeUtils.formatDateOnlyHM(arriveDateTime);
        } else {
            arriveDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
            arriveTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }

        // arriveStation was already set from the bean at the top; this assignment repeats the same
        // getter.
        arriveStation = bean.getArriveStation();

        String arriveTemperature = bean.getArriveTemperature();

        String arriveWeatherImgUrl = bean.getArriveWeatherImgUrl();

        if (!TextUtils.isEmpty(arriveWeatherImgUrl) && arriveWeatherImgUrl.contains("/")) {
            arriveWeatherImgUrl = arriveWeatherImgUrl.replace("/", "");
            int drawableId = getResources().getIdentifier(arriveWeatherImgUrl, "drawable", "com.syretra.inception");
            mIvWeatherArrive.setBackgroundResource(drawableId);
            mRlArriveWeather.setClickable(true);
        } else {
            mRlArriveWeather.setClickable(false);
        }

        mArriveWeatherUrl = bean.getArriveWeatherUrl();

        // allCourseTime is shown exactly as received.
        tvTrainStateCurrentTimeTotal.setText(bean.getAllCourseTime());
        tvTrainStateCurrentDateTo.setText(arriveDate);
        tvTrainStateCurrentToName.setText(bean.getArriveStation());

        String stationPlatform = bean.getStationPlatform();
        if (TextUtils.isEmpty(stationPlatform)) {
            stationPlatform = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainDetailStationPlatform.setText(stationPlatform);

        String exitEntrance = bean.getExitEntrance();
        if (TextUtils.isEmpty(exitEntrance)) {
            exitEntrance = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentCheckEntranceTo.setText(exitEntrance);

        tvTrainStateTrainCurrentName.setText(bean.getTrainNumber());
        tvTop.setText(bean.getTrainNumber());
        tvTrainStateCurrentTimeTo.setText(arriveTime);
        if (!TextUtils.isEmpty(arriveTemperature)) {
            mTvTemArrive.setText(new StringBuilder(arriveTemperature).append("°"));
        } else {
            mTvTemArrive.setText(arriveTemperature);
        }

        // Delay is in minutes: 0 is on time in green, -1 is delay unknown, and other values are
        // red text. For example, 45 gives minutes only; 120 gives "2 hours"; 125 gives 2 hours 5
        // minutes; 1500 gives 1 day plus 60 % 60 minutes, i.e. 1 day 1 hour; 1441 gives 1 day 1
        // minute.
        int delayStatus = bean.getDelay();
        if (delayStatus == 0) {
            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#08b34b"));
            tvTrainStateCurrentArriveState.setText("正点");
        } else {
            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#ff4f00"));
            if (-1 == delayStatus) {
                tvTrainStateCurrentArriveState.setText("晚点未定");
            } else {
                if (delayStatus < 60) {
                    tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus).append("分钟"));
                } else if (delayStatus >= 60 && delayStatus < 1440) {
                    if (delayStatus % 60 == 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 60).append("小时"));
                    } else {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 60).append("小时").append(delayStatus % 60).append("分钟"));
                    }
                } else {
                    // For a day or more, hours and minutes come from the part left after whole
                    // days (delay % 1440), and the day count comes from delay / 1440.
                    int delayHour = (delayStatus % 1440) / 60;
                    int delayMin = (delayStatus % 1440) % 60;
                    if (delayHour == 0 && delayMin != 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayMin).append("分钟"));
                    } else if (delayHour != 0 && delayMin == 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayHour).append("小时"));
                    } else {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayHour).append("小时").append(delayMin).append("分钟"));
                    }
                }
            }
        }

        //----------增加动态展示车站公告信息-----------------------
        mLlStationNotices.removeAllViews();

        // Clearing first keeps reloads from stacking notices. An empty list hides the whole notice
        // section; the inner container is set INVISIBLE rather than GONE.
        List<TrainDetailMessageBean.DataBean.NoticeListBean> noticeList = bean.getNoticeList();
        int stationArrayLength = noticeList.size();
        if (stationArrayLength == 0) {
            mLlNoticeAll.setVisibility(View.GONE);
            mLlStationNotices.setVisibility(View.INVISIBLE);
        } else {
            mLlNoticeAll.setVisibility(View.VISIBLE);
            mLlStationNotices.setVisibility(View.VISIBLE);

            // Each notice adds four children to the container: a header row, a divider, the
            // content text and a second divider. Three notices give twelve children.
            for (int i = 0; i < stationArrayLength; i++) {
                TextView tvColor = new TextView(UIUtils.getContext());
                TextView tvName = new TextView(UIUtils.getContext());
                TextView tvTime = new TextView(UIUtils.getContext());

                TextView tvContent = new TextView(UIUtils.getContext());

                TextView tvLine = new TextView(UIUtils.getContext());
                TextView tvLine2 = new TextView(UIUtils.getContext());

                ImageView imgView = new ImageView(UIUtils.getContext());

                LinearLayout linearLayout = new LinearLayout(UIUtils.getContext());
                RelativeLayout relativeLayout = new RelativeLayout(UIUtils.getContext());

                // The header row is a RelativeLayout holding a horizontal strip on the left
                // (colour bar, level icon, time) and the name aligned to the right edge, both
                // centred vertically.
                linearLayout.setPadding(UIUtils.dip2px(0), UIUtils.dip2px(0), UIUtils.dip2px(0), 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                imgView.setPadding(UIUtils.dip2px(6), 0, UIUtils.dip2px(12), 0);
                tvName.setPadding(0, 0, UIUtils.dip2px(8), 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UIUtils.dip2px(0), UIUtils.dip2px(0), UIUtils.dip2px(0), 0);
                linearLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayout.setLayoutParams(rlp);
                relativeLayout.setGravity(Gravity.CENTER_VERTICAL);

                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tvName.setGravity(Gravity.CENTER_VERTICAL);
                tvName.setLayoutParams(rlp2);

                // Limits the content width to 18 ems so long notices wrap.
                tvContent.setMaxEms(18);

                // Levels 2, 3 and 4 each get their own background, bar colour and icon. Any other
                // level, including 1, uses the default palette.
                switch (noticeList.get(i).getLevel()) {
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

                // The coloured bar is a 10dp by 32dp TextView used only as a block of colour; the
                // 1dp TextViews serve as divider lines.
                tvColor.setWidth(UIUtils.dip2px(10));
                tvColor.setHeight(UIUtils.dip2px(32));
                tvLine.setBackgroundColor(Color.parseColor("#dcdcdc"));
                tvLine2.setBackgroundColor(Color.parseColor("#dcdcdc"));
                tvLine.setHeight(UIUtils.dip2px(1));
                tvLine2.setHeight(UIUtils.dip2px(1));

                // Creation time is turned into text and formatted by TimeUtils.formatDate before
                // display.
                String ctime = TimeUtils.formatDate(String.valueOf(noticeList.get(i).getCtime()));
                String name = noticeList.get(i).getName();
                String content = noticeList.get(i).getContent();

                tvContent.setLineSpacing(0, 1.2f);
                tvContent.setText(content);
                tvContent.setTextColor(Color.BLACK);
                tvTime.setText(ctime);
                tvTime.setTextColor(Color.BLACK);
                tvName.setText(name);
                tvName.setTextColor(Color.BLACK);

                // setTextSize with a plain float is in scaled pixels (sp).
                tvContent.setTextSize(14);

                tvContent.setPadding(UIUtils.dip2px(16), UIUtils.dip2px(10), UIUtils.dip2px(4), UIUtils.dip2px(10));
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

        //数据赋值结束
    }


    /**
     * Loads the intermediate stops on an IO thread and handles the result on the main thread. The
     * parameter order here (depart, identity, arrive) differs from the API call's order (depart,
     * arrive, identity), so callers must pass identity second.
     */
    private void getMiddleTrainRunStopList(String departTrainRunStopId, String identity, String arriveTrainRunStopId) {
        ApiFactory.create(DynamicApi.class).getMiddleTrainRunStopList(departTrainRunStopId, arriveTrainRunStopId, identity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MiddleTrainRunStopListBean>() {

            @Override
            public void onCompleted() {


            }

            // Failure is only logged; the schedule layout keeps its previous visibility and
            // height.
            @Override
            public void onError(Throwable e) {

                LogUtil.e("schedule>onError>>" + e.toString());

            }

            @Override
            public void onNext(MiddleTrainRunStopListBean middleTrainRunStopListBean) {
                LogUtil.e("schedule>onSuccess>>" + middleTrainRunStopListBean.getData().get(0));

                // A non-empty list shows the schedule section, binds the adapter and sets the
                // expand height; five stops give dip2px(310). An empty list changes nothing.
                if (middleTrainRunStopListBean.getData().size() > 0) {
                    llScheduleLayout.setVisibility(View.VISIBLE);
                    lvTrainSchedule.setAdapter(new TrainScheduleAdapter(getApplicationContext(), middleTrainRunStopListBean.getData()));

                    // 62dp per stop row
                    scheduleListHeight = UIUtils.dip2px((middleTrainRunStopListBean.getData().size() * 62));
                    LogUtil.e("scheduleListHeight>>>" + scheduleListHeight);
                }
            }
        });
    }

    /**
     * Refresh path through xUtils: the request is given this activity as its Analysis handler, so
     * the response text goes to JsonAnalysis. The countdown's onFinish uses it.
     */
    public void getTrainDetailByAttetionId(String attentionId) {
        RequestParams params = new RequestParams("https://mobile-api.railway.example/dynamic/getTrainDetailMessage");
        params.addParameter("attentionId", attentionId);
        XutilsPackage.request(params, this);
    }

    /**
     * Rx path for a full load. Errors are dropped, so on a failed first load the root view stays
     * hidden.
     */
    public void getTrainDetailMessage(String attentionId) {
        ApiFactory.create(DynamicApi.class).getTrainDetailMessage(attentionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrainDetailMessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            // The bean is turned back into JSON so both load paths share JsonAnalysis and the bus
            // post carries the full response text.
            @Override
            public void onNext(TrainDetailMessageBean trainDetailMessageBean) {
                Gson gson = new Gson();
                JsonAnalysis(gson.toJson(trainDetailMessageBean));
            }
        });
    }

    /**
     * Parses a detail response and fills the screen. It also posts the raw text for other
     * subscribers, starts the stop-list request, resets the countdown and finally unlocks the
     * timeline panel for riders.
     */
    @Override
    public void JsonAnalysis(String result) {

        //发送所列车详情信息
        EventBus.getDefault().post("trainDetailStr##" + result);

        JSONObject jsonObject = JsonUtil.getJsonObject(result);


        // The root is shown first and hidden again below if the response has no data object.
        llRoot.setVisibility(View.VISIBLE);
        JSONObject data = JsonUtil.getJsonObject(jsonObject, "data");

        // With no data, nothing further runs: the timer, stop list and fields all keep their
        // previous state.
        if (data == null || data.toString().equals("")) {
            llRoot.setVisibility(View.GONE);
            return;
        }

        llRoot.setVisibility(View.VISIBLE);
        departStationId = JsonUtil.getString(data, "departStationId");
        arriveStationId = JsonUtil.getString(data, "arriveStationId");

        //-------------实现列表接口---------------------
        String identity = JsonUtil.getString(data, "identity");
        // The stop-list request starts before the fields are filled and completes later on its
        // own.
        String mDepartTrainRunStopId = JsonUtil.getString(data, "departTrainRunStopId");
        String mArriveTrainRunStopId = JsonUtil.getString(data, "arriveTrainRunStopId");
        getMiddleTrainRunStopList(mDepartTrainRunStopId, identity, mArriveTrainRunStopId);
        String status = JsonUtil.getString(data, "status");
        // "pickOne" disables the panel and hides the lower handle and the show-more hint. Other
        // identities show the lower handle; whether the panel is enabled is settled at the end of
        // the method.
        if ("pickOne".equals(identity)) {
            mSlideDetailsLayout.setEnabled(false);
            rlLower.setVisibility(View.INVISIBLE);
            tvSlideShowMore.setVisibility(View.GONE);
            mTvDetailSend.setText(getResources().getString(R.string.last_arrive));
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
        } else {
            rlLower.setVisibility(View.VISIBLE);
            mTvDetailSend.setText("出  发");
            switch (status) {
                case "arrive":
                    trainCurrentState = 10;
                    tvTrainStateTrainCurrentState.setText("已到达");
                    break;
                case "check":
                    trainCurrentState = 4;
                    tvTrainStateTrainCurrentState.setText("正在检票");
                    break;
                case "waiting":
                    trainCurrentState = 2;
                    tvTrainStateTrainCurrentState.setText("正在候车");
                    break;
                case "stopcheck":
                    trainCurrentState = 6;
                    tvTrainStateTrainCurrentState.setText("停止检票");
                    break;
                case "depart":
                    trainCurrentState = 8;
                    tvTrainStateTrainCurrentState.setText("已出发");
                    break;
            }
        }

        //当列车处于offline时
        if (status.equals("offline")) {
            // Offline overrides the state chosen above with progress 0, red state text and
            // placeholders in the time, waiting-room and entrance labels.
            trainCurrentState = 0;
            tvTrainStateTrainCurrentState.setText("停运");
            tvTrainStateTrainCurrentState.setTextColor(Color.parseColor("#ff4f00"));
            pbCurrent.setProgress(trainCurrentState);
            tvTrainStateCurrentTimeSend.setText(getResources().getString(R.string.offline_line));
            tvTrainStateCurrentTimeTo.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentCheckEntranceTo.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentWaitRoom.setText(getResources().getString(R.string.offline_line));
            tvTrainCurrentCheckEntranceSend.setText(getResources().getString(R.string.offline_line));
            tvTrainStateCurrentArriveState.setText("");
        }

        //数据赋值开始
        pbCurrent.setProgress(trainCurrentState);
        // From here the fields mirror setDtataForView but are read from the JSON object by key.
        departStation = JsonUtil.getString(data, "departStation");
        tvTrainStateTrainCurrentSendName.setText(departStation);

        String waitingHall = JsonUtil.getString(data, "waitingHall");
        // The literal text "null", in any case, is treated like an empty value and replaced by the
        // placeholder.
        if (waitingHall.equalsIgnoreCase("null") || TextUtils.isEmpty(waitingHall)) {
            waitingHall = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentWaitRoom.setText(waitingHall);

        String ticketChecker = JsonUtil.getString(data, "ticketChecker");
        if (ticketChecker.equalsIgnoreCase("null") || TextUtils.isEmpty(ticketChecker)) {
            ticketChecker = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentCheckEntranceSend.setText(ticketChecker);

        //出发站天气
        String departWeatherImgUrl = JsonUtil.getString(data, "departWeatherImgUrl");
        // Slashes are stripped and the remainder is used as a drawable name in this package. A
        // name with no match resolves to 0, which clears the background. The row is clickable only
        // when a name with a slash was present.
        if (!TextUtils.isEmpty(departWeatherImgUrl) && departWeatherImgUrl.contains("/")) {
            departWeatherImgUrl = departWeatherImgUrl.replace("/", "");

            int drawableId = getResources().getIdentifier(departWeatherImgUrl, "drawable", "com.syretra.inception");
            mIvWeatherDepart.setBackgroundResource(drawableId);
            mRlDepartWeather.setClickable(true);
        } else {
            mRlDepartWeather.setClickable(false);
        }


        String departTemperature = JsonUtil.getString(data, "departTemperature");
        if (!TextUtils.isEmpty(departTemperature)) {
            mTvTemDepart.setText(new StringBuilder(departTemperature).append("°"));
        } else {
            mTvTemDepart.setText(departTemperature);
        }

        mDepartWeatherUrl = JsonUtil.getString(data, "departWeatherUrl");

        // The departure time string is split by TimeUtils into date and hour-minute text; an empty
        // value shows the placeholder in both labels.
        String departDateTime = JsonUtil.getString(data, "departDateTime");

        if (!TextUtils.isEmpty(departDateTime)) {
            departDate = TimeUtils.formatDateOnlyYMD(departDateTime);
            departTime = TimeUtils.formatDateOnlyHM(departDateTime);
        } else {
            departDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
            departTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }

        tvTrainStateCurrentDateSend.setText(departDate);
        tvTrainStateCurrentTimeSend.setText(departTime);

        String departLongitudeStr = JsonUtil.getString(data, "departLongitude");
        String departLatitudeStr = JsonUtil.getString(data, "departLatitude");
        // Both coordinates must be non-empty and not the text "null"; otherwise both are 0, which
        // blocks navigation for this station.
        if (!departLongitudeStr.equalsIgnoreCase("null") && !departLatitudeStr.equalsIgnoreCase("null") && !TextUtils.isEmpty(departLongitudeStr) && !TextUtils.isEmpty(departLatitudeStr)) {
            departLongitude = Double.parseDouble(departLongitudeStr);
            departLatitude = Double.parseDouble(departLatitudeStr);
        } else {
            departLongitude = 0;
            departLatitude = 0;
        }

        JSONObject departRule = JsonUtil.getJsonObject(data, "departRule");
        // The old countdown is cancelled before the rule is examined, so a missing or out-of-range
        // rule also stops it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (departRule == null) {
            rlShowRule.setVisibility(View.GONE);
        } else {
            int minutes = JsonUtil.getInt(departRule, "minutes");
            mStatus = JsonUtil.getString(departRule, "status");
            // Only 1 to 1440 minutes starts a countdown, for example 30 → 1,800,000 ms ticking
            // each second. Other values hide the rule row; the row becomes visible on the first
            // tick.
            if (minutes <= 1440 && minutes > 0) {
                if (mTimer != null) {
                    mTimer.cancel();
                }

                mTimer = new MyCountDownTimerDetail(minutes * 1000 * 60, 1000);
                mTimer.start();
            } else {
                rlShowRule.setVisibility(View.GONE);
            }
        }

        String arriveLongitudeStr = JsonUtil.getString(data, "arriveLongitude");
        String arriveLatitudeStr = JsonUtil.getString(data, "arriveLatitude");

        // Same rule as for the departure station: missing or "null" values leave the arrival
        // coordinates at 0.
        if (!arriveLongitudeStr.equalsIgnoreCase("null") && !arriveLatitudeStr.equalsIgnoreCase("null") && !TextUtils.isEmpty(arriveLongitudeStr) && !TextUtils.isEmpty(arriveLatitudeStr)) {
            arriveLongitude = Double.parseDouble(arriveLongitudeStr);
            arriveLatitude = Double.parseDouble(arriveLatitudeStr);
        } else {
            arriveLongitude = 0;
            arriveLatitude = 0;
        }

        String arriveDateTime = JsonUtil.getString(data, "arriveDateTime");

        if (!TextUtils.isEmpty(arriveDateTime)) {
            arriveDate = TimeUtils.formatDateOnlyYMD(arriveDateTime);
            arriveTime = TimeUtils.formatDateOnlyHM(arriveDateTime);
        } else {
            arriveDate = UIUtils.getContext().getResources().getString(R.string.offline_line);
            arriveTime = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }

        arriveStation = JsonUtil.getString(data, "arriveStation");

        String arriveTemperature = JsonUtil.getString(data, "arriveTemperature");

        String arriveWeatherImgUrl = JsonUtil.getString(data, "arriveWeatherImgUrl");

        if (!TextUtils.isEmpty(arriveWeatherImgUrl) && arriveWeatherImgUrl.contains("/")) {
            arriveWeatherImgUrl = arriveWeatherImgUrl.replace("/", "");
            int drawableId = getResources().getIdentifier(arriveWeatherImgUrl, "drawable", "com.syretra.inception");
            mIvWeatherArrive.setBackgroundResource(drawableId);
            mRlArriveWeather.setClickable(true);
        } else {
            mRlArriveWeather.setClickable(false);
        }

        mArriveWeatherUrl = JsonUtil.getString(data, "arriveWeatherUrl");

        // Course time is shown as received; the arrival station label reads the same key that set
        // arriveStation.
        tvTrainStateCurrentTimeTotal.setText(JsonUtil.getString(data, "allCourseTime"));
        tvTrainStateCurrentDateTo.setText(arriveDate);
        tvTrainStateCurrentToName.setText(JsonUtil.getString(data, "arriveStation"));

        // Platform and exit entrance fall back to the placeholder only when empty; unlike the
        // waiting hall, the text "null" is shown as is.
        String stationPlatform = JsonUtil.getString(data, "stationPlatform");
        if (TextUtils.isEmpty(stationPlatform)) {
            stationPlatform = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainDetailStationPlatform.setText(stationPlatform);

        String exitEntrance = JsonUtil.getString(data, "exitEntrance");
        if (TextUtils.isEmpty(exitEntrance)) {
            exitEntrance = UIUtils.getContext().getResources().getString(R.string.offline_line);
        }
        tvTrainCurrentCheckEntranceTo.setText(exitEntrance);

        tvTrainStateTrainCurrentName.setText(JsonUtil.getString(data, "trainNumber"));
        //标题
        tvTop.setText(JsonUtil.getString(data, "trainNumber"));
        tvTrainStateCurrentTimeTo.setText(arriveTime);
        if (!TextUtils.isEmpty(arriveTemperature)) {
            mTvTemArrive.setText(new StringBuilder(arriveTemperature).append("°"));
        } else {
            mTvTemArrive.setText(arriveTemperature);
        }

        // Delay in minutes as above: 0 on time, -1 unknown, below 60 minutes, below 1440 hours
        // with optional minutes (e.g. 135 → 2 hours 15 minutes), otherwise days plus the remainder
        // split into hours and minutes.
        int delayStatus = JsonUtil.getInt(data, "delay");
        if (delayStatus == 0) {
            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#08b34b"));
            tvTrainStateCurrentArriveState.setText("正点");
        } else {
            tvTrainStateCurrentArriveState.setTextColor(Color.parseColor("#ff4f00"));
            if (-1 == delayStatus) {
                tvTrainStateCurrentArriveState.setText("晚点未定");
            } else {
                if (delayStatus < 60) {
                    tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus).append("分钟"));
                } else if (delayStatus >= 60 && delayStatus < 1440) {
                    if (delayStatus % 60 == 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 60).append("小时"));
                    } else {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 60).append("小时").append(delayStatus % 60).append("分钟"));
                    }
                } else {
                    int delayHour = (delayStatus % 1440) / 60;
                    int delayMin = (delayStatus % 1440) % 60;
                    if (delayHour == 0 && delayMin != 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayMin).append("分钟"));
                    } else if (delayHour != 0 && delayMin == 0) {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayHour).append("小时"));
                    } else {
                        tvTrainStateCurrentArriveState.setText(new StringBuilder("晚点").append(delayStatus / 1440).append("天").append(delayHour).append("小时").append(delayMin).append("分钟"));
                    }
                }
            }
        }

        //----------增加动态展示车站公告信息-----------------------
        mLlStationNotices.removeAllViews();
        // The notice area is rebuilt from scratch; an empty array hides the section.
        JSONArray stationNoticesArray = JsonUtil.getJsonArray(data, "noticeList");
        int stationArrayLength = stationNoticesArray.length();
        if (stationArrayLength == 0) {
            mLlNoticeAll.setVisibility(View.GONE);
            mLlStationNotices.setVisibility(View.INVISIBLE);
        } else {
            mLlNoticeAll.setVisibility(View.VISIBLE);
            mLlStationNotices.setVisibility(View.VISIBLE);
            for (int i = 0; i < stationArrayLength; i++) {

                // Each element yields a header row (colour bar, level icon and time on the left,
                // name on the right), a divider, the content and another divider, with the same
                // palette by level as in setDtataForView.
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

                linearLayout.setPadding(UIUtils.dip2px(0), UIUtils.dip2px(0), UIUtils.dip2px(0), 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                imgView.setPadding(UIUtils.dip2px(6), 0, UIUtils.dip2px(12), 0);
                tvName.setPadding(0, 0, UIUtils.dip2px(8), 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UIUtils.dip2px(0), UIUtils.dip2px(0), UIUtils.dip2px(0), 0);
                linearLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                relativeLayout.setLayoutParams(rlp);
                relativeLayout.setGravity(Gravity.CENTER_VERTICAL);

                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tvName.setGravity(Gravity.CENTER_VERTICAL);
                tvName.setLayoutParams(rlp2);

                tvContent.setMaxEms(18);

                // Levels 2, 3 and 4 have their own palettes; every other level falls to the
                // default.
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

                // The creation time text is formatted by TimeUtils.formatDate before display.
                String ctime = TimeUtils.formatDate(JsonUtil.getString(stationData, "ctime"));
                String name = JsonUtil.getString(stationData, "name");
                String content = JsonUtil.getString(stationData, "content");

                tvContent.setLineSpacing(0, 1.2f);
                tvContent.setText(content);
                tvContent.setTextColor(Color.BLACK);
                tvTime.setText(ctime);
                tvTime.setTextColor(Color.BLACK);
                tvName.setText(name);
                tvName.setTextColor(Color.BLACK);

                tvContent.setTextSize(14);

                tvContent.setPadding(UIUtils.dip2px(16), UIUtils.dip2px(10), UIUtils.dip2px(4), UIUtils.dip2px(10));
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


        //数据赋值结束
        if (!"rider".equals(identity) && !"rider".equals(noAttentionIdentity)) {
            // Unless the loaded identity or the preview identity is "rider", the method stops here
            // and the panel keeps the state set earlier.
            return;
        }

        // Riders get the timeline panel unlocked and the lower handle shown. If the intent asked
        // for the timeline, the panel opens; this happens on every such load, since toTimeLine is
        // never cleared.
        mSlideDetailsLayout.setEnabled(true);
        rlLower.setVisibility(View.VISIBLE);

        if (toTimeLine) {
            directDisplayTimeLine();
        }
    }

    /**
     * Private overload taking an attention id, distinct from the framework's
     * registerReceiver(receiver, filter) that it calls. The filter needs both the action and the
     * category to match. The receiver is built with the id and this activity and is released in
     * onDestroy.
     */
    private void registerReceiver(String attationId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syretra.zpush.MESSAGE_RECEIVED");
        intentFilter.addCategory("com.syretra.inception");
        myZPushReceiver = new MyZpushReceiver(attationId, this);
        registerReceiver(myZPushReceiver, intentFilter);
    }

    /**
     * Hands the search results and three preview values to TrainListActivity as one Quartet
     * through IntentBus; the receiving screen depends on this element order.
     */
    public void goSearchTrainActivity(List<SearchTrainMsgBean> beanList) {
        IntentBus.startActivity(this, TrainListActivity.class, new Quartet(beanList, noAttentionAddType, noAttetionRunDate, noAttentionIdentity));
    }

    /**
     * Single dispatch for every click listener this activity registers as itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Followed trips return to MainActivity before finishing; preview trips only finish.
            case R.id.ll_back:
                if (isAttention) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

                break;

            // The weather row is clickable only when the last load found a weather image name. The
            // extra key "weartherUrl" must match what StationWeatherActivity reads.
            case R.id.rl_depart_weather:

                intent = new Intent(this, StationWeatherActivity.class);
                intent.putExtra("weartherUrl", mDepartWeatherUrl);
                intent.putExtra("stationName", departStation);
                startActivity(intent);

                break;

            //定位部分
            case R.id.tv_train_current_train_navigation_send:
                // Either coordinate at 0 means the position is unknown, so a toast is shown
                // instead of navigation.
                if (departLatitude == 0 || departLongitude == 0) {
                    MyToastUtils.shortNormal(TrainDetailActivity.this, "无法获取当前车站位置");
                } else {
                    intent = new Intent(UIUtils.getContext(), TrainNavigationActivity.class);
                    intent.putExtra("stationId", departStationId);
                    intent.putExtra("departStation", departStation);
                    // Records result code 0 (the value of RESULT_CANCELED) with the navigation
                    // intent for whatever started this activity, then opens navigation.
                    setResult(0, intent);
                    startActivity(intent);
                }
                break;

            case R.id.tv_train_current_train_inner_send:

                // Without a connection only a toast is shown; the facilities request is not sent.
                if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    requestService("https://mobile-api.railway.example/diagram/getServiceFacilitiesByStationId", departStationId);
                } else {
                    MyToastUtils.shortNormal(this, "网络断开");
                }

                break;
            case R.id.tv_train_current_service_send:
                // The static fields are updated before the trip service screen opens.
                stationName = departStation;
                stationId = departStationId;
                intent = new Intent(this, TripServiceActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("stationName", stationName);
                startActivity(intent);
                break;

            // Flips the arrow icon and animates the list between 0 and scheduleListHeight; if the
            // stop list never loaded, the height is 0 and nothing visibly expands.
            case R.id.rl_train_schedule:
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
                intent = new Intent(this, StationWeatherActivity.class);
                intent.putExtra("weartherUrl", mArriveWeatherUrl);
                intent.putExtra("stationName", arriveStation);
                startActivity(intent);
                break;

            case R.id.tv_train_current_train_navigation_to:
                if (arriveLatitude == 0 || arriveLongitude == 0) {
                    MyToastUtils.shortNormal(TrainDetailActivity.this, "无法获取当前车站位置");
                } else {
                    intent = new Intent(UIUtils.getContext(), TrainNavigationActivity.class);
                    intent.putExtra("stationId", arriveStationId);
                    intent.putExtra("departStation", arriveStation);
                    setResult(0, intent);
                    startActivity(intent);
                }
                break;
            case R.id.tv_train_current_train_inner_to:

                if (NetUtil.isNetOkNoToast(UIUtils.getContext())) {
                    requestService("https://mobile-api.railway.example/diagram/getServiceFacilitiesByStationId", arriveStationId);
                } else {
                    MyToastUtils.shortNormal(this, "网络断开");
                }

                break;

            case R.id.tv_train_current_service_to:
                stationName = arriveStation;
                stationId = arriveStationId;
                intent = new Intent(this, TripServiceActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("stationName", stationName);
                startActivity(intent);
                break;

            // The lower and upper handles open and close the slide panel with smooth motion.
            case R.id.rl_lower:
                mSlideDetailsLayout.smoothOpen(true);
                break;

            case R.id.rl_upper:
                mSlideDetailsLayout.smoothClose(true);
                break;

            default:
                break;
        }
    }


    /**
     * Open animates the stop list from height 0 to scheduleListHeight; close runs the reverse.
     */
    private void scheduleAnim(boolean open) {
        if (open) {
            AnimUtils.animateScheduleOpen(lvTrainSchedule, 0, scheduleListHeight);
        } else {
            AnimUtils.animateScheduleClose(lvTrainSchedule, scheduleListHeight, 0);
        }
    }

    /**
     * Posts device details, the station id and the stored user token and uid, sending an empty
     * string for either when none is stored. The reply decides between the indoor map and the
     * facility list.
     */
    public void requestService(String url, String stationId) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("deviceToken", Installation.getId(UIUtils.getContext()));

        params.addBodyParameter("os", "Android");
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("osVersion", SystemUtils.getOSVersion());
        params.addBodyParameter("app", AppUtil.getAppName(UIUtils.getContext()));
        params.addBodyParameter("model", SystemUtils.getDeviceModel());
        params.addBodyParameter("appVersion", AppUtil.getVersionName(UIUtils.getContext()));
        if (SPUtil.getString(UIUtils.getContext(), "userToken") == null) {
            params.addBodyParameter("userToken", "");
        } else {
            params.addBodyParameter("userToken", SPUtil.getString(UIUtils.getContext(), "userToken"));
        }

        if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
            params.addBodyParameter("userId", "");
        } else {
            params.addBodyParameter("userId", SPUtil.getString(UIUtils.getContext(), "uid"));
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            // A response without a data object does nothing. Data with an empty facilityServices
            // array opens the indoor map; a non-empty array opens the facility list with the whole
            // response text.
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtil.getJsonObject(result);
                JsonUtil.getString(jsonObject, "code");
                JSONObject mJsonObject = JsonUtil.getJsonObject(jsonObject, "data");
                LogUtil.e("mJsonObject ----------------- " + mJsonObject);
                JSONArray jsonArray;
                if (mJsonObject != null) {
                    jsonArray = JsonUtil.getJsonArray(mJsonObject, "facilityServices");
                    jsonArray.toString();

                    if (jsonArray.length() == 0) {
                        // If a coordinate or bound cannot be read, the defaults remain (0.0 and a
                        // null geofence), and the map is opened with them anyway.
                        double longitude = 0.0, latitude = 0.0;
                        Geofence mGeofence = null;
                        try {
                            longitude = mJsonObject.getDouble("longitude");
                            latitude = mJsonObject.getDouble("latitude");
                            // The geofence takes the right-top longitude and latitude, then the
                            // left-bottom longitude and latitude, each as text.
                            mGeofence = new Geofence(String.valueOf(mJsonObject.getDouble("rightTopLongitude")), String.valueOf(mJsonObject.getDouble("rightTopLatitude")),
                                    String.valueOf(mJsonObject.getDouble("leftBottomLongitude")), String.valueOf(mJsonObject.getDouble("leftBottomLatitude")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // LatLng takes latitude first, then longitude.
                        Intent intent2 = new Intent(TrainDetailActivity.this, BDIndoorMapActivity.class).putExtra("geofence", mGeofence).putExtra("LatLng",
                                new LatLng(latitude, longitude));
                        startActivity(intent2);
                    } else {
                        // The raw response is handed on as text and also set as a result with code
                        // 0 before the facility list starts.
                        Intent intent1 = new Intent(TrainDetailActivity.this, ServiceFacilitiesInStationActivity.class);
                        intent1.putExtra("ServiceFacilitiesJson", result);
                        setResult(0, intent1);
                        startActivity(intent1);
                    }

                }
            }

            // Network errors, cancellation and completion are ignored, so a failed request gives
            // no feedback.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Turns a rule status into a short label for the countdown text: check, stopcheck, depart and
     * arrive have labels; any other status gives an empty string.
     */
    private String judgeStatus(String status) {
        String s = "";
        switch (status) {
            case "check":
                s = "检票";
                break;
            case "stopcheck":
                s = "停检";
                break;
            case "depart":
                s = "发车";
                break;
            case "arrive":
                s = "到站";
                break;
        }
        return s;
    }

    /**
     * On the back key, followed trips return to MainActivity and preview trips finish;
     * "addAttention" in preview also returns to MainActivity. The method returns false for every
     * key, reporting it as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAttention) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            if ("addAttention".equals(mType) && !isAttention) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return false;
    }

    //销毁/解绑动作
    @Override
    public void onDestroy() {
        // The bus is released first. The timer is cancelled so its onFinish cannot reload into a
        // destroyed screen, and the receiver is unregistered only when the followed branch created
        // it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (myZPushReceiver != null) {
            unregisterReceiver(myZPushReceiver);
        }
    }

    /**
     * Inner class so each tick can write to the activity's countdown labels and onFinish can
     * reload using the current attentionId.
     */
    class MyCountDownTimerDetail extends CountDownTimer {
        public MyCountDownTimerDetail(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is shown in whole minutes rounded up: 90,000 ms gives 1 + 1 = 2, and
            // 59,000 ms gives 0 + 1 = 1, so at least 1 minute is shown until the end.
            int minutes = (int) ((millisUntilFinished / 1000 / 60) + 1);
            String hourMin = TimeUtils.getTimeOnlyHm(minutes);
            // The helper's result is split on a comma into hour and minute parts; a result without
            // a comma leaves the labels unchanged for that tick.
            if (!TextUtils.isEmpty(hourMin) && hourMin.contains(",")) {
                String[] hourMinArr = hourMin.split(",");
                String hour = hourMinArr[0];
                String min = hourMinArr[1];
                // An hour part of "0" shows minutes only; otherwise hours and minutes are shown,
                // with the status label from judgeStatus in both cases.
                if (!"0".equals(hour)) {
                    mTvShowCountDown.setText(Html.fromHtml("<font color='#ffffff'>距离 </font><font color='#007fff'>" + judgeStatus(mStatus) + "</font><font color='#ffffff'> 还有约</font>"));
                    tvCountdownTime.setText(Html.fromHtml("<font color='#007fff'>" + hour + "</font><font color='#ffffff'> 小时 </font><font color='#007fff'>" + min + "</font><font color='#ffffff'> 分钟</font></font>"));
                } else {
                    mTvShowCountDown.setText(Html.fromHtml("<font color='#ffffff'>距离 </font><font color='#007fff'>" + judgeStatus(mStatus) + "</font><font color='#ffffff'> 还有约</font>"));
                    tvCountdownTime.setText(Html.fromHtml("<font color='#007fff'>" + min + "</font><font color='#ffffff'> 分钟</font></font>"));
                }
                // The rule row becomes visible only after a tick has parsed, so it stays hidden
                // until the first update.
                rlShowRule.setVisibility(View.VISIBLE);
            }
        }

        /**
         * When the countdown ends, the trip is reloaded through xUtils; that response may start a
         * new countdown in JsonAnalysis.
         */
        @Override
        public void onFinish() {
            getTrainDetailByAttetionId(attentionId);
        }
    }
}
