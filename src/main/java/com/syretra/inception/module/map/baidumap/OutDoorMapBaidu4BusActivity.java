/*
 * Shows a route between a stored start point and end point on a Baidu map, and lets the user
 * switch between transit, driving and walking plans. onCreate binds the views and reads the city
 * and the two point strings from CitySPUtil. It also starts a LocationClient and a
 * RoutePlanSearch, with this activity as their listener. Each location fix, each tab click and
 * each end point re-chosen in SubPoiSearchBaiduActivity goes through searchButtonProcess. The
 * search callbacks dismiss the progress dialog, draw the first route line, fill the bottom summary
 * and, for transit, feed a ViewPager whose scrolling redraws the matching line.
 */
package com.syretra.inception.module.map.baidumap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.BaiDuMapUtil;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.module.map.baidumap.adapter.BaiduMapBusRouteListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutDoorMapBaidu4BusActivity extends Activity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, BDLocationListener {

    /**
     * Codes passed to searchButtonProcess to pick the search kind. Any other value still shows the
     * dialog and clears the map, but starts no search.
     */
    private final int ROUTE_TYPE_BUS = 1;
    private final int ROUTE_TYPE_DRIVE = 2;
    private final int ROUTE_TYPE_WALK = 3;

    @Bind(R.id.route_back)
    ImageView mRouteBack;
    @Bind(R.id.route_drive)
    ImageView mRouteDrive;
    @Bind(R.id.route_bus)
    ImageView mRouteBus;
    @Bind(R.id.route_walk)
    ImageView mRouteWalk;

    @Bind(R.id.route_rechoose)
    TextView mRouteRechoose;

    @Bind(R.id.routemap_choose)
    LinearLayout mRoutemapChoose;
    @Bind(R.id.routemap_header)
    RelativeLayout mRoutemapHeader;

    @Bind(R.id.firstline)
    TextView mFirstline;
    @Bind(R.id.secondline)
    TextView mSecondline;

    @Bind(R.id.detail)
    LinearLayout mDetail;

    @Bind(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    @Bind(R.id.bus_result)
    LinearLayout mBusResult;

    @Bind(R.id.route_map_view)
    MapView mRouteMapView;

    @Bind(R.id.bus_result_viewpager)
    protected ViewPager mVp;

    private BaiduMap mBaiduMap = null;
    private LocationClient mLocClient;
    private GeoCoder mSearch;
    private String city;

    private String mStartLoc;
    private String mEndLoc;
    private String mTitleEnd;
    private String mTitleStart;
    private LatLng mStartPoint;
    private LatLng mEndPoint;

    /**
     * The overlay drawn last. Each result callback replaces it and also registers it as the map's
     * marker click listener.
     */
    private OverlayManager routeOverlay = null;
    private RoutePlanSearch mRoutePlanSearch = null;
    private SDKReceiver mReceiver;
    private ArrayList<List> busDetailList;

    private TransitRouteResult mTransitRouteResult = null;
    private DrivingRouteResult mDrivingRouteResult = null;
    /**
     * The line currently drawn. It is set to null at the start of every search and set again by
     * whichever callback answers; for transit, scrolling the pager replaces it.
     */
    private RouteLine route = null;

    private int nodeIndex = -1;
    /**
     * Created on first use and then reused for every search.
     */
    private ProgressDialog progDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the views up in
        // that content. mRouteMapView is null until bind has run, so its onCreate must follow it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);

        mRouteMapView.onCreate(this, savedInstanceState);
        // The city falls back to "北京" when none is stored. Either point string may be null.
        city = CitySPUtil.getString(this, "cityname", "北京");
        mStartLoc = CitySPUtil.getString(this,"cityLocStart");
        mEndLoc = CitySPUtil.getString(this, "cityLocEnd");
        // A missing string leaves its point null. The end point can later come from
        // onActivityResult, while the start point is only ever parsed from mStartLoc.
        if (mEndLoc != null) {
            mEndPoint = BaiDuMapUtil.convertStringToLatLng(mEndLoc);
        }
        if (mStartLoc != null) {
            mStartPoint = BaiDuMapUtil.convertStringToLatLng(mStartLoc);
        }
        busDetailList = new ArrayList<>();

        // 注册 SDK 广播监听者
        registerSDKReceiver();
        //隐藏地图上的 logo 或缩放控件
        View child = mRouteMapView.getChildAt(1);
        // Only the child at index 1 is checked. It is hidden only when it is an ImageView or
        // ZoomControls; any other view there stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap = mRouteMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        // Asks for GPS, bd09ll coordinates and address data. Once start is called, fixes arrive in
        // onReceiveLocation.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 初始化搜索模块
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        // Routes all three search kinds back to the onGet...RouteResult methods of this activity.
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);

        mBaiduMap.setIndoorEnable(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the lifecycle to the MapView, which needs these calls to keep its own state.
        mRouteMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // The map view resumes before the activity, and pauses before the activity in onPause.
        mRouteMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mRouteMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Setting mRouteMapView to null is what makes later calls to onReceiveLocation return
        // early. unregisterReceiver balances the registration made in onCreate.
        mRouteMapView.onDestroy();
        mRoutePlanSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mRouteMapView = null;
        mLocClient.stop();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 注册 SDK 广播监听者
     */
    private void registerSDKReceiver() {
        // Listens for the three SDK action strings that SDKReceiver turns into messages.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }

    public class SDKReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An empty Toast is built first and its text is chosen by the action. For the error
            // action, the code comes from the error_code extra and defaults to 0.
            Toast toast = Toast.makeText(OutDoorMapBaidu4BusActivity.this.getApplicationContext(), "", Toast.LENGTH_SHORT);
            if (action.equals("permission check error")) {
                toast.setText("key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0) +
                        " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action.equals("permission check ok")) {
                toast.setText("key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")) {
                toast.setText("网络出错");
            }
            toast.show();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        //mapView 销毁后不在处理新接收的位置
        if (bdLocation == null || mRouteMapView == null) {
            return;
        }
        // Every fix re-reads the start string and the city. It then moves the my-location marker
        // to the fix, with a fixed direction of 100.
        if (mStartLoc != null) {
            mStartPoint =  BaiDuMapUtil.convertStringToLatLng(mStartLoc);
        }
        city = CitySPUtil.getString(this, "cityname", "北京");
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(100).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // Every fix restarts a transit search and redraws the map. Passing null works because
        // onBusClick never reads its view argument.
        onBusClick(null);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    public void onBackInMap(View view) {
        finish();
    }

    public void onDriveClick(View view) {
        // The search starts first; the icons are swapped afterwards. Only the bus handler shows
        // mBusResult, while the drive and walk handlers hide it.
        searchButtonProcess(ROUTE_TYPE_DRIVE);
        mRouteDrive.setImageResource(R.drawable.route_drive_select);
        mRouteBus.setImageResource(R.drawable.route_bus_normal);
        mRouteWalk.setImageResource(R.drawable.route_walk_normal);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.GONE);
    }

    public void onBusClick(View view) {
        searchButtonProcess(ROUTE_TYPE_BUS);
        mRouteDrive.setImageResource(R.drawable.route_drive_normal);
        mRouteBus.setImageResource(R.drawable.route_bus_select);
        mRouteWalk.setImageResource(R.drawable.route_walk_normal);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.VISIBLE);
    }

    public void onWalkClick(View view) {
        searchButtonProcess(ROUTE_TYPE_WALK);
        mRouteDrive.setImageResource(R.drawable.route_drive_normal);
        mRouteBus.setImageResource(R.drawable.route_bus_normal);
        mRouteWalk.setImageResource(R.drawable.route_walk_select);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.GONE);
    }

    public void onReChoose(View view) {
        Intent intent = new Intent(this, SubPoiSearchBaiduActivity.class);
        // Uses request code 0; the chosen point comes back through onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The end point changes only when the result string is neither "null" nor "false". Any
        // other string is parsed as a point and a transit search runs at once. requestCode and
        // resultCode are not checked.
        String result = data.getExtras().getString("result");
        if ("null".equals(result) || "false".equals(result)) {
        } else {
            mEndPoint = BaiDuMapUtil.convertStringToLatLng(result);
            onBusClick(null);
        }
    }

    //发起路线规划搜索示例
    public void searchButtonProcess(int current_Button) {
        // Shows the dialog, clears route and every overlay on the map, and builds plan nodes from
        // the current start and end points. It then starts one asynchronous search, and the
        // matching callback dismisses the dialog. For example, onWalkClick passes 3, so
        // walkingSearch runs and onGetWalkingRouteResult answers.
        showProgressDialog();
        route = null;
        mBaiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(mStartPoint);
        PlanNode enNode = PlanNode.withLocation(mEndPoint);
        if (current_Button == ROUTE_TYPE_DRIVE) {
            mRoutePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        } else if (current_Button == ROUTE_TYPE_BUS) {
            // A transit search needs a city, so the stored name is read again just before the
            // search.
            city = CitySPUtil.getString(this, "cityname", "北京");
            mRoutePlanSearch.transitSearch((new TransitRoutePlanOption())
                    .from(stNode)
                    .city(city)
                    .to(enNode));
        } else if (current_Button == ROUTE_TYPE_WALK) {
            mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }


    }

    //驾车线路
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        dissmissProgressDialog();
        // A null result, or any error other than NO_ERROR, shows the not-found toast and ends the
        // method.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // The summary, taxi fare and detail click are set whenever a route line comes back,
            // one or several.
            if (result.getRouteLines().size() >= 1) {
                mDrivingRouteResult = result;
                // Only the first route line is drawn and summarised, even when several come back.
                route = mDrivingRouteResult.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(mDrivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                mBottomLayout.setVisibility(View.VISIBLE);
                int dis = route.getDistance();
                int dur = route.getDuration();
                // des holds the friendly duration followed by the friendly distance in
                // parentheses. It is shown on the first line and also sent to the detail screen.
                final String des = BaiDuMapUtil.getFriendlyTime(dur) + "(" + BaiDuMapUtil.getFriendlyLength(dis) + ")";
                mFirstline.setText(des);
                mSecondline.setVisibility(View.VISIBLE);
                // The fare of the first taxi entry is shown. With no taxi info, the second line
                // keeps whatever text it had before.
                if (mDrivingRouteResult.getTaxiInfos().size() > 0) {
                    float taxiCost = mDrivingRouteResult.getTaxiInfos().get(0).getTotalPrice();
                    mSecondline.setText("打车约" + taxiCost + "元");
                }
                // Collects the instruction of each step of the first line, in order. The click
                // listener below captures the list and sends it as busDetailList.
                final ArrayList<String> driveList = new ArrayList<>();
                for (int i = 0, size = mDrivingRouteResult.getRouteLines().get(0).getAllStep().size(); i < size; i++) {
                    driveList.add(mDrivingRouteResult.getRouteLines().get(0).getAllStep().get(i).getInstructions());
                }
                // Replaces any earlier listener on the bottom layout, so the detail screen shows
                // the latest driving or walking result.
                mBottomLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(this, BaiduMapBusLineDetailActivity.class);
                    intent.putExtra("text", "驾车");
                    intent.putExtra("busName", des);
                    intent.putExtra("busDetailList", driveList);
                    startActivity(intent);
                });
            }
        }
    }

    //公交/地铁线路
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        dissmissProgressDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // The adapter is given the whole result, so each route line can fill its own page.
            BaiduMapBusRouteListPagerAdapter mPagerAdapter = new BaiduMapBusRouteListPagerAdapter(this, result);
            int transitSize = result.getRouteLines().size();
            if (transitSize >= 1) {
                mVp.setAdapter(mPagerAdapter);
                // With at least one line, up to 20 pages are kept alive off screen.
                mVp.setOffscreenPageLimit(20);
                for (int i = 0; i < transitSize; i++) {
                    mTransitRouteResult = result;
                    new TransitRouteLine.TransitStep().getVehicleInfo();
                    // The map starts on the first line, to match the pager's first page.
                    route = mTransitRouteResult.getRouteLines().get(0);
                    TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData((TransitRouteLine) route);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mFirstline.setVisibility(View.VISIBLE);
                    //滑动公交卡片时切换地图上的路线
                    mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Draws the line at the scrolled position. Clearing the map before
                            // addToMap leaves only that line visible, and zoomToSpan fits the
                            // camera to it.
                            route = mTransitRouteResult.getRouteLines().get(position);
                            mBaiduMap.setOnMarkerClickListener(overlay);
                            routeOverlay = overlay;
                            overlay.setData((TransitRouteLine) route);
                            mBaiduMap.clear();
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            } else {
                // Logged when the search succeeds but returns no route line.
                Log.d("transitresult", "结果数<0");
            }
        }
    }

    //步行线路
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        dissmissProgressDialog();
        // Same guard as the driving callback: a null result or any error ends with the toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // As with driving, only the first line is drawn and listed.
            route = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            mBottomLayout.setVisibility(View.VISIBLE);

            int dis = route.getDistance();
            int dur = route.getDuration();
            final String des = BaiDuMapUtil.getFriendlyTime(dur) + "(" + BaiDuMapUtil.getFriendlyLength(dis) + ")";
            mFirstline.setText(des);
            // Walking has no fare, so the second line is hidden.
            mSecondline.setVisibility(View.GONE);

            final ArrayList<String> walkList = new ArrayList<>();
            for (int i = 0, size = result.getRouteLines().get(0).getAllStep().size(); i < size; i++) {
                walkList.add(result.getRouteLines().get(0).getAllStep().get(i).getInstructions());
            }
            // Sends the walking steps with the label "步行", in the same form the driving listener
            // uses.
            mBottomLayout.setOnClickListener(view -> {
                Intent intent = new Intent(this, BaiduMapBusLineDetailActivity.class);
                intent.putExtra("text", "步行");
                intent.putExtra("busName", des);
                intent.putExtra("busDetailList", walkList);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    private void showProgressDialog() {
        // One dialog is reused across searches. It is cancelable, so the user can close it before
        // the callback arrives; the callback's dismiss still runs.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在为您规划路径...");
        progDialog.show();
    }

    private void dissmissProgressDialog() {
        // Does nothing when no search has created the dialog yet.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
}
