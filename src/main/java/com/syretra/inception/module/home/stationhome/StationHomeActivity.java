/*
 * Shows a station's home page: a title bar, a notice strip, up to eight feature modules and up to
 * three article notices, filled from a StationHomeInformationBean. initView creates the
 * StationHomePresenter and wires module clicks to it, and initData hands the station id and name
 * from the launching intent to that presenter. init and the public jump methods render a bean or
 * open other screens, reading station name and id back from the presenter. Modules start hidden,
 * and only those named in the bean are shown. jumpLost sends the user to login first, under
 * request code TO_LOGIN, when no uid is stored, and onActivityResult picks the flow up again.
 */
package com.syretra.inception.module.home.stationhome;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.StationHomeInformationBean;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.home.CommonWebActivity;
import com.syretra.inception.module.home.stationhome.presenter.StationHomePresenter;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.tripservice.ServiceDetailActivity;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StationHomeActivity extends BaseActivity {

    @Bind(R.id.rl_content_title)
    RelativeLayout rlContentTitle;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Eight module containers. initView hides all of them, and init shows those whose names appear
     * in the bean.
     */
    @Bind(R.id.ll_station_home_train_time)
    LinearLayout llStationHomeTrainTime;
    @Bind(R.id.ll_station_home_around_station)
    LinearLayout llStationHomeAroundStation;
    @Bind(R.id.ll_station_home_lost)
    LinearLayout llStationHomeLost;
    @Bind(R.id.ll_station_home_park)
    LinearLayout llStationHomePark;
    @Bind(R.id.ll_station_home_navigation)
    LinearLayout llStationHomeNavigation;
    @Bind(R.id.ll_station_home_station_inner_map)
    LinearLayout llStationHomeStationInnerMap;
    @Bind(R.id.ll_station_home_station_mine)
    LinearLayout llStationHomeStationMine;
    @Bind(R.id.ll_station_home_station_transfer_channel)
    LinearLayout llStationHomeStationTransferChannel;
    @Bind(R.id.iv_station_home_topbg)
    ImageView ivStationHomeTopbg;
    @Bind(R.id.iv_station_home_bottombg)
    ImageView ivStationHomeBottombg;
    @Bind(R.id.ll_station_home_notice)
    LinearLayout llStationHomeNotice;
    @Bind(R.id.tv_station_home_notice)
    TextView tvStationHomeNotice;
    /**
     * Notice slots 1 to 3 each pair a container with an icon, title and time. init fills them by
     * index into the article list.
     */
    @Bind(R.id.ll_station_home_station_notice1)
    LinearLayout llStationHomeStationNotice1;
    @Bind(R.id.iv_station_home_station_notice1)
    ImageView ivStationHomeStationNotice1;
    @Bind(R.id.tv_station_home_station_notice1)
    TextView tvStationHomeStationNotice1;
    @Bind(R.id.tv_station_home_station_notice_time1)
    TextView tvStationHomeStationNoticeTime1;
    @Bind(R.id.ll_station_home_station_notice2)
    LinearLayout llStationHomeStationNotice2;
    @Bind(R.id.iv_station_home_station_notice2)
    ImageView ivStationHomeStationNotice2;
    @Bind(R.id.tv_station_home_station_notice2)
    TextView tvStationHomeStationNotice2;
    @Bind(R.id.tv_station_home_station_notice_time2)
    TextView tvStationHomeStationNoticeTime2;
    @Bind(R.id.ll_station_home_station_notice3)
    LinearLayout llStationHomeStationNotice3;
    @Bind(R.id.iv_station_home_station_notice3)
    ImageView ivStationHomeStationNotice3;
    @Bind(R.id.tv_station_home_station_notice3)
    TextView tvStationHomeStationNotice3;
    @Bind(R.id.tv_station_home_station_notice_time3)
    TextView tvStationHomeStationNoticeTime3;

    /**
     * initData dereferences it, so initView must have run first to create it.
     */
    private StationHomePresenter presenter;

    /**
     * Formats article creation times as 24-hour hour and minute only; e.g. a ctime at 14:05 local
     * time shows as 14:05 and the date is dropped.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    @Override
    protected int getLayoutId() {
        // Layout that holds every id bound above.
        return R.layout.activity_station_home;
    }

    @Override
    protected void initView() {
        // Created before any listener is set; the lambdas read this field at click time.
        presenter = new StationHomePresenter(this);
        llBack.setOnClickListener((View v) ->  {
            finish();
        });
        //先隐藏所有模块，根据后台设置分别显示
        llStationHomeTrainTime.setVisibility(View.INVISIBLE);
        // INVISIBLE, unlike GONE, keeps each hidden module's space, so modules that init shows
        // appear at their own positions instead of shifting.
        llStationHomeAroundStation.setVisibility(View.INVISIBLE);
        llStationHomeLost.setVisibility(View.INVISIBLE);
        llStationHomePark.setVisibility(View.INVISIBLE);
        llStationHomeNavigation.setVisibility(View.INVISIBLE);
        llStationHomeStationInnerMap.setVisibility(View.INVISIBLE);
        llStationHomeStationMine.setVisibility(View.INVISIBLE);
        llStationHomeStationTransferChannel.setVisibility(View.INVISIBLE);

        // Every module click first checks the network through NetUtil.isNetOk and does nothing
        // here when it reports false. Otherwise the presenter decides what to open.
        llStationHomeTrainTime.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initTrainTime();
            }
        });
        llStationHomeAroundStation.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initAroundStation();
            }
        });
        llStationHomeLost.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initLost();
            }
        });
        llStationHomePark.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initPark();
            }
        });
        llStationHomeNavigation.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                // The only module that opens a screen itself instead of via the presenter. It
                // reads coordinates from the presenter's station information on each click. The
                // module can only be tapped after init has made it visible, since invisible views
                // receive no touches.
                Intent intent  = new Intent(this, OutDoorMapBaiduActivity.class);
                intent.putExtra("latitude",presenter.getStationHomeInformation().getLatitude());
                intent.putExtra("longitude",presenter.getStationHomeInformation().getLongitude());
                startActivity(intent);
            }
        });
        llStationHomeStationInnerMap.setOnClickListener((View v) ->  {
           if (NetUtil.isNetOk(UIUtils.getContext())) {
               presenter.initStationInnerMap();
           }
        });
        llStationHomeStationMine.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initStationMine();
            }
        });
        llStationHomeStationTransferChannel.setOnClickListener((View v) ->  {
            if (NetUtil.isNetOk(UIUtils.getContext())) {
                presenter.initStationTransferChannel();
            }
        });
    }

    @Override
    protected void initData() {

        // getStringExtra yields null for an absent extra, and both values go to the presenter
        // unchecked.
        String stationId = getIntent().getStringExtra("stationId");
        String stationName = getIntent().getStringExtra("stationName");
        presenter.init(stationId, stationName);
    }

    /**
     * Request code for the login screen; onActivityResult matches on this alone.
     */
    private int TO_LOGIN = 200;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_LOGIN) {
            // resultCode is not checked, so a return from login without signing in is caught by
            // the uid test instead. The jwt is fetched only when a lost-service url was recorded
            // and a uid is now stored.
            if (!StringUtils.isEmpty(presenter.getLoseServiceUrl()) && !StringUtils.isEmpty(SPUtil.getString(UIUtils.getContext(), "uid"))) {
                presenter.getJwtByUserId(presenter.getLoseServiceUrl());
            }
        }
    }

    public void init(StationHomeInformationBean stationHomeInformation) {
        // Title comes from the presenter's station name, not from the bean.
        tvTop.setText(presenter.getStationName());
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else. The one colour tints both the title bar and
        // the notice strip.
        int color = Color.parseColor(stationHomeInformation.getHomePageColor());
        rlContentTitle.setBackgroundColor(color);
        llStationHomeNotice.setBackgroundColor(color);
        tvStationHomeNotice.setText(stationHomeInformation.getLatestNotice());

        // Both backgrounds use Glide's full disk caching and fall back to default_error when a
        // load fails; only the top image shows a loading placeholder.
        Glide.with(UIUtils.getContext()).load(stationHomeInformation.getHomePageTopUrl()).placeholder(R.drawable.ic_loading).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStationHomeTopbg);
        Glide.with(UIUtils.getContext()).load(stationHomeInformation.getHomePageBottomUrl()).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStationHomeBottombg);
        // Names are matched exactly against the eight module labels. Unknown names are skipped,
        // and a repeated name just sets VISIBLE again. Modules absent from the list stay INVISIBLE
        // from initView.
        for (StationHomeInformationBean.StationRelationDto dto : stationHomeInformation.getStationRelationDtos()) {
            switch (dto.getName()) {
                case "列车时刻表":
                    llStationHomeTrainTime.setVisibility(View.VISIBLE);
                    break;
                case "车站周边":
                    llStationHomeAroundStation.setVisibility(View.VISIBLE);
                    break;
                case "遗失物品":
                    llStationHomeLost.setVisibility(View.VISIBLE);
                    break;
                case "停车场":
                    llStationHomePark.setVisibility(View.VISIBLE);
                    break;
                case "导航到车站":
                    llStationHomeNavigation.setVisibility(View.VISIBLE);
                    break;
                case "站内设施":
                    llStationHomeStationInnerMap.setVisibility(View.VISIBLE);
                    break;
                case "车站风采":
                    llStationHomeStationMine.setVisibility(View.VISIBLE);
                    break;
                case "换乘通道":
                    llStationHomeStationTransferChannel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Fills three fixed slots by index. With two articles, i=0 and i=1 fill slots 1 and 2,
        // while at i=2 a size of 2 is not above 2, so slot 3 is set GONE and its row leaves the
        // layout. Articles beyond the third are ignored.
        for (int i = 0; i < 3; i++) {
            boolean hasThis = stationHomeInformation.getArticleDtos().size() > i ? true : false;
            switch (i) {
                case 0:
                    if (hasThis) {
                        StationHomeInformationBean.ArticleDto articleDto = stationHomeInformation.getArticleDtos().get(i);
                        // articleDto is a separate local per slot, so each click opens its own
                        // article's url. Unlike jumpWeb, no title extra is passed.
                        llStationHomeStationNotice1.setOnClickListener((View v) ->  {
                            Intent intentWeb = new Intent(this, CommonWebActivity.class);
                            intentWeb.putExtra("url", articleDto.getDetailUrl());
                            startActivity(intentWeb);
                        });
                        // All three slots load the same banner label image from the bean, not an
                        // image per article.
                        Glide.with(UIUtils.getContext()).load(stationHomeInformation.getBannerLabelUrl()).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStationHomeStationNotice1);
                        tvStationHomeStationNotice1.setText(articleDto.getTitle());
                        // ctime is taken as milliseconds since the epoch and shown as HH:mm in the
                        // device's time zone.
                        tvStationHomeStationNoticeTime1.setText(sdf.format(new Date(articleDto.getCtime())));
                    } else {
                        // Slots with content are never set VISIBLE here, so they keep whatever
                        // visibility they already have.
                        llStationHomeStationNotice1.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (hasThis) {
                        StationHomeInformationBean.ArticleDto articleDto = stationHomeInformation.getArticleDtos().get(i);
                        llStationHomeStationNotice2.setOnClickListener((View v) ->  {
                            Intent intentWeb = new Intent(this, CommonWebActivity.class);
                            intentWeb.putExtra("url", articleDto.getDetailUrl());
                            startActivity(intentWeb);
                        });
                        Glide.with(UIUtils.getContext()).load(stationHomeInformation.getBannerLabelUrl()).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStationHomeStationNotice2);
                        tvStationHomeStationNotice2.setText(articleDto.getTitle());
                        tvStationHomeStationNoticeTime2.setText(sdf.format(new Date(articleDto.getCtime())));
                    } else {
                        llStationHomeStationNotice2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (hasThis) {
                        StationHomeInformationBean.ArticleDto articleDto = stationHomeInformation.getArticleDtos().get(i);
                        llStationHomeStationNotice3.setOnClickListener((View v) ->  {
                            Intent intentWeb = new Intent(this, CommonWebActivity.class);
                            intentWeb.putExtra("url", articleDto.getDetailUrl());
                            startActivity(intentWeb);
                        });
                        Glide.with(UIUtils.getContext()).load(stationHomeInformation.getBannerLabelUrl()).error(R.mipmap.default_error).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStationHomeStationNotice3);
                        tvStationHomeStationNotice3.setText(articleDto.getTitle());
                        tvStationHomeStationNoticeTime3.setText(sdf.format(new Date(articleDto.getCtime())));
                    } else {
                        llStationHomeStationNotice3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Opens a url in CommonWebActivity with the station name as the title extra. Slot clicks in
     * init build the same intent without a title.
     */
    public void jumpWeb(String url) {
        Intent intentWeb = new Intent(this, CommonWebActivity.class);
        intentWeb.putExtra("title", presenter.getStationName());
        intentWeb.putExtra("url", url);
        startActivity(intentWeb);
    }

    /**
     * jumpAroundStation and jumpPark open the same NeighbourActivity. They differ only in the
     * extra key that carries the url: neighbourUrl or parkingUrl.
     */
    public void jumpAroundStation(String aroundStationUrl) {
        Intent intentAroundStation = new Intent(this, NeighbourActivity.class);
        intentAroundStation.putExtra("stationName", presenter.getStationName());
        intentAroundStation.putExtra("neighbourUrl", aroundStationUrl);
        startActivity(intentAroundStation);
    }

    public void jumpPark(String parkUrl) {
        Intent intentPark = new Intent(this, NeighbourActivity.class);
        intentPark.putExtra("stationName", presenter.getStationName());
        intentPark.putExtra("parkingUrl", parkUrl);
        startActivity(intentPark);
    }

    /**
     * With no stored uid, the login screen opens for result under TO_LOGIN and onActivityResult
     * resumes from there. Offline, a short toast is shown. Online, a missing jwt is fetched
     * through the presenter; otherwise ServiceDetailActivity opens directly.
     */
    public void jumpLost(String loseServiceUrl) {
        if (StringUtil.isEmpty(SPUtil.getString(StationHomeActivity.this,"uid"))) {
            Intent intent = new Intent(StationHomeActivity.this, UserCenterLoginActivity.class);
            startActivityForResult(intent, TO_LOGIN);
        } else {
            // The no-toast check is used, so the only message shown offline is the toast below.
            if (NetUtil.isNetOkNoToast(StationHomeActivity.this)) {
                // Only a null jwt triggers a fetch; an empty stored string goes straight to the
                // detail screen.
                if (SPUtil.getString(this, "jwt") == null) {
                    presenter.getJwtByUserId(loseServiceUrl);
                } else {
                    jumpServiceDetailActivity(loseServiceUrl);
                }
            } else {
                MyToastUtils.shortNormal(StationHomeActivity.this, "网络断开");
            }
        }
    }

    public void jumpServiceDetailActivity(String url) {
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra("url",url);
        // The station id comes from the presenter and travels alongside the url.
        intent.putExtra("stationId",presenter.getStationId());
        startActivity(intent);
    }
    public void jumpBDIndoorMapActivity(Geofence geofences,LatLng latLng){
        // The geofence and position travel as extras under the keys geofence and LatLng.
        startActivity(new Intent(StationHomeActivity.this, BDIndoorMapActivity.class).putExtra("geofence",geofences).putExtra("LatLng",latLng));
    }


    public void jumpServiceFacilitiesInStationActivity(String ServiceFacilities){
        Intent intent = new Intent(StationHomeActivity.this, ServiceFacilitiesInStationActivity.class);
        intent.putExtra("ServiceFacilitiesJson",ServiceFacilities);
        // Records code 0 with this same intent as this activity's result for a caller that started
        // it for result. It does not finish this screen, which then opens
        // ServiceFacilitiesInStationActivity with the facilities JSON string.
        setResult(0,intent);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Cancels any Glide loads still aimed at the five image views before the base class tears
        // down, so none is delivered into a destroyed screen.
        Glide.clear(ivStationHomeTopbg);
        Glide.clear(ivStationHomeBottombg);
        Glide.clear(ivStationHomeStationNotice1);
        Glide.clear(ivStationHomeStationNotice2);
        Glide.clear(ivStationHomeStationNotice3);
        super.onDestroy();
    }
}
