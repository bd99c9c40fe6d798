/*
 * Drives the home screen: it binds its views, routes each tile's click to another screen or to the
 * presenter, and shows either a carousel or the current train trip. HomePresenter does the loading
 * and calls the public view methods here, which only update views, save the station or start
 * activities. initData reruns on every onResume and afterNavigated and reads the chosen station
 * from MainActivity.settings. selectStation writes the station back there, so the choice is kept
 * across restarts. A nested countdown timer shows the time left until the trip's next step and is
 * cancelled whenever the trip is redrawn, cleared or the view is destroyed.
 */
package com.syretra.inception.module.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.ScreenUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.CurrentTrainBean;
import com.syretra.inception.infrastructure.bean.StationBean;
import com.syretra.inception.infrastructure.sampler.CountDownTimer;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.home.presenter.HomePresenter;
import com.syretra.inception.module.home.stationhome.StationHomeActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.trainstate.SearchTrainActivity;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import com.syretra.inception.module.tripservice.SelectStationActivity;
import com.syretra.inception.module.tripservice.ServiceDetailActivity;
import com.syretra.inception.module.usercenter.UserCenterActivity;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    /**
     * Created in initView, and every click handler and initData go through it, so initData relies
     * on initView having run first.
     */
    private HomePresenter presenter;

    @Bind(R.id.tv_home_train_state)
    TextView tvHomeTrainState;//列车正晚点
    @Bind(R.id.tv_home_train_number)
    TextView tvHomeTrainNumber;//列车名

    @Bind(R.id.tv_home_arrive_station_name)
    TextView tvHomeArriveStationName;//终点站名称
    @Bind(R.id.tv_home_arrive_station_time)
    TextView tvHomeArriveStationTime;//到站时间
    @Bind(R.id.tv_home_depart_station_name)
    TextView tvHomeDepartStationName;//出发站名称
    @Bind(R.id.tv_home_depart_station_time)
    TextView tvHomeDepartStationTime;//出发时间
    @Bind(R.id.tv_home_weather)
    TextView tvHomeWeather;//天气
    @Bind(R.id.tv_home_station_notice)
    TextView tvHomeStationNotice;//信息

    @Bind(R.id.tv_home_countdown)
    TextView tvHomeCountdown;//倒计时
    @Bind(R.id.ll_home_current)
    LinearLayout llHomeCurrent;
    @Bind(R.id.view_pager_home_carousel)
    ViewPager viewPagerHomeCarousel;// 轮播图
    @Bind(R.id.tv_top)
    protected TextView tvTop;
    /**
     * At most one timer runs at a time: setCurrent cancels the previous one before starting
     * another, and clearCurrent and onDestroyView cancel it too.
     */
    private HomeCountDownTimer homeCountDownTimer;
    /**
     * Formats departure and arrival epoch milliseconds as 24-hour hour:minute in the device's
     * default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    @Bind(R.id.iv_home_train_query)
    ImageView ivHomeTrainQuery;//车次查询
    @Bind(R.id.iv_home_schedule)
    ImageView ivHomeSchedule;//车次时刻表
    @Bind(R.id.iv_home_lose)
    ImageView ivHomeLose;//失物招领
    @Bind(R.id.iv_home_inner_map)
    ImageView ivHomeInnerMap;//站内地图
    @Bind(R.id.iv_home_footprint)
    ImageView ivHomeFootPrint;//站内足迹
    @Bind(R.id.iv_home_usercenter)
    ImageView ivHomeUserCenter; //个人信息

    @Bind(R.id.ll_home_service_stations)
    LinearLayout llHomeServiceStations; //服务站点


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The presenter is given this fragment so it can call back into the view methods below.
        presenter = new HomePresenter(this);
        tvTop.setVisibility(View.VISIBLE);
        // Request code 1 is matched in onActivityResult to apply the picked station. Each click
        // handler in this method does nothing when NetUtil.isNetOk reports no network.
        tvTop.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                Intent intent = new Intent(getActivity(), SelectStationActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        //当前行程
        llHomeCurrent.setOnClickListener(v -> {
            // When there is no current train, the click does nothing; otherwise its attention id
            // and train number are passed on.
            if (NetUtil.isNetOk(UIUtils.getContext()) && presenter.getCurrentTrain() != null) {
                Intent intent = new Intent(UIUtils.getContext(), TrainDetailActivity.class);
                intent.putExtra("attentionId", presenter.getCurrentTrain().getAttentionId());
                intent.putExtra("trainNumber", presenter.getCurrentTrain().getTrainNumber());
                startActivity(intent);
            }
        });

        //车次查询
        ivHomeTrainQuery.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                Intent intent = new Intent(getActivity(), SearchTrainActivity.class);
                startActivity(intent);
            }
        });

        //车次时刻表
        ivHomeSchedule.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                // With no current train the user goes to search with toTimeLine set; otherwise
                // straight to that train's detail with the same flag, so either path can reach the
                // timeline.
                if (presenter.getCurrentTrain() == null) {
                    Intent intent = new Intent(getActivity(), SearchTrainActivity.class);
                    intent.putExtra("toTimeLine", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), TrainDetailActivity.class);
                    intent.putExtra("attentionId", presenter.getCurrentTrain().getAttentionId());
                    intent.putExtra("trainNumber", presenter.getCurrentTrain().getTrainNumber());
                    intent.putExtra("toTimeLine", true);
                    startActivity(intent);
                }
            }
        });

        //失物招领
        ivHomeLose.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                // This tile and the next two hand off to the presenter instead of opening a screen
                // here.
                presenter.initLose();
            }
        });
        //站内地图
        ivHomeInnerMap.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initInnerMap();
            }
        });

        //站内足迹
        ivHomeFootPrint.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initFootPrint();
            }
        });

        //用户中心
        ivHomeUserCenter.setOnClickListener(v -> {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(intent);
            }
        });

        // The carousel uses the presenter's adapter, so the presenter supplies its pages.
        viewPagerHomeCarousel.setAdapter(presenter.getCarouselAdapter());
    }

    @Override
    protected void initData() {
        //服务站点
        presenter.initServiceStation();
        //车站
        presenter.selectStation(MainActivity.settings.getString("stationId", ""), MainActivity.settings.getString("stationName", ""));
        //当前行程
        presenter.initCurrent();
    }

    @Override
    public void afterNavigated() {
        super.afterNavigated();
        // Reloading here and in onResume refreshes service stations, station and trip each time
        // the screen comes back.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Request code for the login screen opened by jumpLose, matched in onActivityResult.
     */
    private int TO_LOGIN = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 equals Activity.RESULT_CANCELED, so the picked station is applied only when
        // the picker finishes with that code and returns data.
        if (data != null && requestCode == 1 && resultCode == 0) {
            //切换车站
            presenter.selectStation(data.getStringExtra("stationId"), data.getStringExtra("stationName"));
        }
        // The login result code is not checked. A JWT is fetched only if a lost-and-found URL is
        // known and a uid is now stored, so a login that stored nothing does nothing here.
        if (requestCode == TO_LOGIN) {
            if (!StringUtils.isEmpty(presenter.getLoseServiceUrl()) && !StringUtils.isEmpty(SPUtil.getString(UIUtils.getContext(), "uid"))) {
                presenter.getJwtByUserId(presenter.getLoseServiceUrl());
            }
        }
    }

    //行程
    public void setCurrent(CurrentTrainBean current) {
        // Showing the trip panel hides the carousel, and clearCurrent swaps them back.
        llHomeCurrent.setVisibility(View.VISIBLE);
        viewPagerHomeCarousel.setVisibility(View.GONE);

        //列车正晚点
        if (current.getDelay()>0){
            tvHomeTrainState.setText("列车晚点运行");
        }else {
            tvHomeTrainState.setText("列车正点运行");
        }

        //列车名称
        tvHomeTrainNumber.setText(current.getTrainNumber());

        //出发时间 出发站名称
        tvHomeDepartStationName.setText(current.getDepartStation());
        tvHomeDepartStationTime.setText(sdf.format(new Date(current.getDepartDateTime())));

        //到达时间 终点站名称
        tvHomeArriveStationName.setText(current.getArriveStation());
        tvHomeArriveStationTime.setText(sdf.format(new Date(current.getArriveDateTime())));

        //天气
        if (!StringUtils.isEmpty(current.getArriveWeather()) && !StringUtils.isEmpty(current.getArriveTemperature())) {
            tvHomeWeather.setText(current.getArriveWeather() + " " + current.getArriveTemperature() + "℃");
            tvHomeWeather.setVisibility(View.VISIBLE);
        } else {
            tvHomeWeather.setVisibility(View.GONE);
        }

        // Example: departure and arrival 9,000,000 ms apart give 9000 s, so hour 2 and minute
        // (9000 % 3600) / 60 = 30, and the two-part text. A trip shorter than one minute gives
        // both zero and leaves fullTime empty.
        long diff = current.getArriveDateTime() - current.getDepartDateTime();
        int hour = (int) (diff / 1000 / 3600);
        int minute = (int) ((diff / 1000) % 3600 / 60);
        String fullTime = "";
        if(hour!=0&&minute!=0){
            fullTime = String.format("全程共计%d小时%d分钟", hour,minute);
        }else if(hour==0&&minute!=0){
            fullTime = String.format("全程共计%d分钟", minute);
        }else if(hour!=0&&minute==0){
            fullTime = String.format("全程共计%d小时", hour);
        }


        String rider = "";
        // The status is waiting, check, stopcheck, depart or arrive (checked and loading are the
        // older names of check and depart). In each branch, a status not listed leaves rider
        // empty, and the notice then shows blank text.
        if (current.getIdentity().equals("rider")){
            switch (current.getStatus()) {
                //待上车
                case "waiting":
                    // If neither waiting hall nor ticket gate is set, no branch matches and rider
                    // stays empty.
                    if(!StringUtils.isEmpty(current.getWaitingHall())&&!StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在候车，请前往%s候车室，第%s检票口",current.getWaitingHall(),current.getTicketChecker());
                    }else if(!StringUtils.isEmpty(current.getWaitingHall())&&StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在候车，请前往%s候车室",current.getWaitingHall());
                    }else if(StringUtils.isEmpty(current.getWaitingHall())&&!StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在候车，请前往第%s检票口",current.getTicketChecker());
                    }
                    break;
                //已检票
                case "checked":
                case "check":
                    if(!StringUtils.isEmpty(current.getWaitingHall())&&!StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在检票，请前往%s候车室，第%s检票口检票乘车",current.getWaitingHall(),current.getTicketChecker());
                    }else if(!StringUtils.isEmpty(current.getWaitingHall())&&StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在检票，请前往%s候车室检票乘车",current.getWaitingHall());
                    }else if(StringUtils.isEmpty(current.getWaitingHall())&&!StringUtils.isEmpty(current.getTicketChecker())){
                        rider = String.format("正在检票，请前往第%s检票口检票乘车",current.getTicketChecker());
                    }
                    break;
                //已经发车
                case "loading":
                case "depart":
                    rider = "列车已出发，" + fullTime;
                    break;
            }
        }else{
            // For any other identity, every listed pre-departure status shares one message, and
            // the exit is appended only when getExitEntrance() is non-empty.
            switch (current.getStatus()) {
                //待上车
                case "notarrive":
                //上车中
                case "waiting":
                //已检票
                case "checked":
                case "check":
                //中途停车
                case "stop":
                    rider ="列车未出发，" + fullTime;
                    rider = !StringUtils.isEmpty(current.getExitEntrance()) ? rider + "，出站口为：" + current.getExitEntrance() : rider;
                    break;
                //已发车
                case "loading":
                case "depart":
                    rider = "列车已出发，" + fullTime;
                    rider = !StringUtils.isEmpty(current.getExitEntrance()) ? rider + "，出站口为：" + current.getExitEntrance() : rider;
                    break;
            }
        }

        tvHomeStationNotice.setText(rider);

        // When getDepartRule() is null, neither the old timer nor tvHomeCountdown is touched.
        if (current.getDepartRule() != null) {
            if (homeCountDownTimer != null) {
                homeCountDownTimer.cancel();
            }
            // Only 1 to 1440 minutes start a countdown. Any other value hides the countdown text,
            // and the old timer has already been cancelled above.
            if ((current.getDepartRule().getMinutes() <= 24 * 60) && current.getDepartRule().getMinutes() > 0) {
                // One extra minute is added to the length. Example: 90 minutes gives 90 * 60000 +
                // 60000 = 5,460,000 ms. A tick with exactly that left shows hour 1 and minute 91 %
                // 60 = 31, while a tick a few ms later shows 30.
                homeCountDownTimer = new HomeCountDownTimer(current.getDepartRule().getMinutes() * 1000 * 60 + 60000, 1000, current.getDepartRule().getStatus());
                homeCountDownTimer.start();
            } else {
                tvHomeCountdown.setVisibility(View.GONE);
            }
        }
    }

    public void clearCurrent() {
        // Cancelling first keeps a running countdown from updating the panel once it is hidden.
        if (homeCountDownTimer != null) {
            homeCountDownTimer.cancel();
        }
        llHomeCurrent.setVisibility(View.GONE);
        viewPagerHomeCarousel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to tvHomeCountdown after the fragment's view is gone.
        if (homeCountDownTimer != null) {
            homeCountDownTimer.cancel();
        }
    }

    public void jumpBDIndoorMapActivity(Geofence geofence, LatLng latlng) {
        // The geofence and LatLng travel as Intent extras, which putExtra only accepts as
        // Parcelable or Serializable values.
        startActivity(new Intent(getActivity(), BDIndoorMapActivity.class)
                .putExtra("geofence", geofence)
                .putExtra("LatLng", latlng));
    }

    public void jumpServiceFacilitiesInStationActivity(String serviceFacilitiesArrayJson) {
        Intent intent = new Intent(getActivity(), ServiceFacilitiesInStationActivity.class);
        intent.putExtra("ServiceFacilitiesJson", serviceFacilitiesArrayJson);
        // The same intent is also set as the host activity's result, with code 0, before the
        // facilities screen starts.
        getActivity().setResult(0, intent);
        startActivity(intent);
    }

    public void jumpServiceDetailActivity(String url) {
        Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
        intent.putExtra("url", url);
        // The current station id is sent along with the URL.
        intent.putExtra("stationId",presenter.getStationId());
        startActivity(intent);
    }

    public void jumpLose() {
        //失物招领
        if (StringUtil.isEmpty(SPUtil.getString(getActivity(), "uid"))) {
            Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
            startActivityForResult(intent, TO_LOGIN);
        } else {
            boolean netOk = NetUtil.isNetOkNoToast(getActivity());
            if (netOk) {
                if (SPUtil.getString(getActivity(), "jwt") == null) {
                    //还没获取到jwt
                    presenter.getJwtByUserId(presenter.getLoseServiceUrl());
                } else {
                    jumpServiceDetailActivity(presenter.getLoseServiceUrl());
                }
            } else {
                MyToastUtils.shortNormal(getActivity(), "网络断开");
            }
        }
    }

    public void jumpFootPrint(String footPrintUrl) {
        // Opens the footprint URL in a web screen, with no station or login data attached.
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url", footPrintUrl);
        startActivity(intent);
    }

    public void selectStation() {
        //选择车站相关的东西
        //标题部分
        tvTop.setText(presenter.getStationName());

        SharedPreferences.Editor editor = MainActivity.settings.edit();
        editor.putString("stationId", presenter.getStationId());
        editor.putString("stationName", presenter.getStationName());
        // commit writes synchronously, so the saved station is stored before initData next reads
        // it.
        editor.commit();

    }


    public void clearServiceStations() {
        // Lets the presenter empty the row before adding stations again through addServiceStation.
        llHomeServiceStations.removeAllViews();
    }

    public void addServiceStation(StationBean station) {
        //添加的时候先算一下宽度 算完之后分别添加到里面
        int margin;
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The width left after 20dp and 204dp is cut into six equal parts, one used on each side
        // of the button. Example: a 1080 px screen where dip2px(20) is 60 and dip2px(204) is 612
        // gives (1080 - 60 - 612) / 6 = 68 px per side.
        margin = (screenWidth - UIUtils.dip2px(20) - UIUtils.dip2px(204)) / 6;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, margin, 0);
        // Inflated with a null parent, so the LayoutParams set next decide the button's size and
        // margins.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_station_but, null);
        view.setLayoutParams(layoutParams);
        Button btStation = (Button) view.findViewById(R.id.bt_station);

        btStation.setText(station.getStationName());
        // Each button captures its own station, so it opens StationHomeActivity for that station
        // whatever the presenter holds later.
        btStation.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), StationHomeActivity.class);
            intent.putExtra("stationId", station.getStationId());
            intent.putExtra("stationName", station.getStationName());
            startActivity(intent);

        });
        llHomeServiceStations.addView(view);
    }

    class HomeCountDownTimer extends CountDownTimer {

        /**
         * Status of the trip's next step, turned into a label by judgeStatus on every tick.
         */
        private String status;

        HomeCountDownTimer(long millisInFuture, long countDownInterval, String status) {
            super(millisInFuture, countDownInterval);
            this.status = status;
        }

        /**
         * An unknown status gives an empty label, so the countdown text then names no step.
         */
        private String judgeStatus(String status) {
            String audit = "";
            switch (status) {
                case "check":
                    audit = "检票";
                    break;
                case "stopcheck":
                    audit = "停检";
                    break;
                case "depart":
                    audit = "发车";
                    break;
                case "arrive":
                    audit = "到站";
                    break;
            }
            return audit;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // hour is whole hours and minute the minutes past them; under an hour only minutes
            // show. Example: 3,900,000 ms is 3900 s, so hour 1 and minute 65 % 60 = 5.
            if (millisUntilFinished > 0) {
                int hour = (int) ((millisUntilFinished / 1000) / 60 / 60);
                int minute = (int) ((millisUntilFinished / 1000) / 60 % 60);
                if (hour != 0) {
                    tvHomeCountdown.setText("距" + judgeStatus(status) + "约" + hour + "小时" + minute + "分钟");
                } else {
                    tvHomeCountdown.setText("距" + judgeStatus(status) + "约" + minute + "分钟");
                }
                tvHomeCountdown.setVisibility(View.VISIBLE);
            } else {
                tvHomeCountdown.setVisibility(View.GONE);
            }
        }

        /**
         * Nothing happens at the end, so the last tick's text stays on screen.
         */
        @Override
        public void onFinish() {

        }
    }


}
