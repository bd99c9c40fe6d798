/*
 * Plans a route from the device's current position to a destination, draws it on a map and fills a
 * summary panel beneath it. onCreate binds the views, takes the destination from the intent's
 * latitude/longitude extras, and starts a location client. Each location fix sets the start point
 * and runs a driving search. The three mode buttons all go through searchButtonProcess, which
 * clears the map and starts an asynchronous search. The result arrives in one of the
 * onGet…RouteResult callbacks, which closes the progress dialog, draws an overlay and sets up the
 * summary. Picking a new destination in the POI search screen replaces the end point and runs a
 * transit search.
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

/**
 * The activity is its own map-click, route-result and location listener, so every callback below
 * runs on this instance and shares its fields.
 */
public class OutDoorMapBaiduActivity extends Activity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, BDLocationListener {

    /**
     * These codes are only compared inside searchButtonProcess. Each button handler passes exactly
     * one of them.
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
    @Bind(R.id.route_map_view)
    MapView mRouteMapView;
    @Bind(R.id.bus_result_viewpager)
    protected ViewPager mVp;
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
    /**
     * mStartPoint stays null until the first location fix, and searches are skipped until then.
     * mEndPoint comes from the intent extras or from a re-chosen destination.
     */
    private LatLng mStartPoint, mEndPoint;
    private LocationClient mLocClient;
    /**
     * The city is read from shared preferences under "cityname", with a default. It is only used
     * as the city of transit searches.
     */
    private String city;
    private SDKReceiver mReceiver;
    private BaiduMap mBaiduMap = null;
    /**
     * Holds the overlay drawn most recently. Each result callback, and each page scroll in transit
     * mode, replaces it.
     */
    private OverlayManager routeOverlay = null;
    private RoutePlanSearch mRoutePlanSearch = null;
    private TransitRouteResult mTransitRouteResult = null;
    private DrivingRouteResult mDrivingRouteResult = null;
    /**
     * The route line currently drawn. Every new search resets it to null before the result
     * arrives.
     */
    private RouteLine route = null;
    private int nodeIndex = -1;
    private ProgressDialog progDialog = null;
    private ArrayList<List> busDetailList;

    /**
     * ButterKnife.bind must come before any use of mRouteMapView, because the field is null until
     * it is bound. A missing coordinate extra defaults to 0, so a destination that is not passed
     * becomes (0, 0).
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);

        mRouteMapView.onCreate(this, savedInstanceState);
        city = CitySPUtil.getString(this, "cityname", "北京");
        final double latitude = getIntent().getDoubleExtra("latitude", 0);
        final double longitude = getIntent().getDoubleExtra("longitude", 0);
        mEndPoint = new LatLng(latitude, longitude);

        busDetailList = new ArrayList<>();

        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerSDKReceiver();

        // Hide the map's logo or zoom controls
        final View child = mRouteMapView.getChildAt(1);
        // The child is hidden only if a view exists at index 1 and is an ImageView or
        // ZoomControls. Any other view at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap = mRouteMapView.getMap();
        // The my-location layer must be enabled, or the data set in onReceiveLocation is not shown
        // on the map.
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        final LocationClientOption option = new LocationClientOption();
        // GPS is enabled, coordinates are requested in bd09ll and addresses are requested. start()
        // begins delivering fixes to onReceiveLocation.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mRoutePlanSearch = RoutePlanSearch.newInstance();
        // Route results are delivered to this activity's onGetDrivingRouteResult,
        // onGetTransitRouteResult, onGetWalkingRouteResult and onGetBikingRouteResult.
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
        mBaiduMap.setIndoorEnable(true);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's state is saved into the same bundle that onCreate later passes to
        // mRouteMapView.onCreate.
        mRouteMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        mRouteMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mRouteMapView.onPause();
        super.onPause();
    }

    /**
     * mRouteMapView is set to null after it is destroyed. onReceiveLocation checks for that null,
     * so a fix arriving late is ignored instead of touching a destroyed map.
     */
    @Override
    protected void onDestroy() {
        mRouteMapView.onDestroy();
        mRoutePlanSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mRouteMapView = null;
        mLocClient.stop();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Listens for three action strings, and SDKReceiver shows a toast for each one.
     */
    private void registerSDKReceiver() {
        final IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }

    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {
        // Every fix, not only the first, replaces the start point and moves the location marker.
        // It then re-runs a driving search through onDriveClick(null), which also switches the
        // mode icons back to driving.
        if (bdLocation != null && mRouteMapView != null) {
            mStartPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            city = CitySPUtil.getString(this, "cityname", "北京");
            // Accuracy comes from the fix's radius, while the direction is always the constant
            // 100.
            final MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            onDriveClick(null);
        }
    }

    @Override
    public void onMapClick(final LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(final MapPoi mapPoi) {
        return false;
    }

    public void onBackInMap(final View view) {
        // Closes this screen. The view argument is not used.
        finish();
    }

    /**
     * Also called with null from onReceiveLocation, which is possible because the view is never
     * read. The map stays visible and the bus results area is hidden.
     */
    public void onDriveClick(final View view) {
        searchButtonProcess(ROUTE_TYPE_DRIVE);
        mRouteDrive.setImageResource(R.drawable.route_drive_select);
        mRouteBus.setImageResource(R.drawable.route_bus_normal);
        mRouteWalk.setImageResource(R.drawable.route_walk_normal);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.GONE);
    }

    /**
     * Same as onDriveClick, except that the bus results area is shown so the transit pager is
     * visible.
     */
    public void onBusClick(final View view) {
        searchButtonProcess(ROUTE_TYPE_BUS);
        mRouteDrive.setImageResource(R.drawable.route_drive_normal);
        mRouteBus.setImageResource(R.drawable.route_bus_select);
        mRouteWalk.setImageResource(R.drawable.route_walk_normal);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.VISIBLE);
    }

    /**
     * Walking mode hides the bus results area, like driving mode.
     */
    public void onWalkClick(final View view) {
        searchButtonProcess(ROUTE_TYPE_WALK);
        mRouteDrive.setImageResource(R.drawable.route_drive_normal);
        mRouteBus.setImageResource(R.drawable.route_bus_normal);
        mRouteWalk.setImageResource(R.drawable.route_walk_select);
        mRouteMapView.setVisibility(View.VISIBLE);
        mBusResult.setVisibility(View.GONE);
    }

    public void onReChoose(View view) {
        // Opens the POI search screen with request code 0. Its answer comes back through
        // onActivityResult.
        final Intent intent = new Intent(this, SubPoiSearchBaiduActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Reads a "result" string from the returned intent, and ignores requestCode and
        // resultCode. The values "null" or "false" leave the destination unchanged. Any other
        // value is converted to a LatLng, and a transit search follows through onBusClick.
        final String result = data.getExtras().getString("result");
        if ("null".equals(result) || "false".equals(result)) {
        } else {
            mEndPoint = BaiDuMapUtil.convertStringToLatLng(result);
            onBusClick(null);
        }
    }

    public void searchButtonProcess(final int routeType) {
        // With no location fix yet, the method returns before the dialog is shown, so no spinner
        // is left open.
        if (mStartPoint == null) {
            return;
        }
        showProgressDialog();
        route = null;
        // Clearing the map removes the previous route's overlay before the new result is drawn.
        mBaiduMap.clear();
        final PlanNode startNode = PlanNode.withLocation(mStartPoint);
        final PlanNode endNode = PlanNode.withLocation(mEndPoint);

        if (routeType == ROUTE_TYPE_DRIVE) {
            mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        } else if (routeType == ROUTE_TYPE_BUS) {
            // The city is re-read on each transit search, so a city changed in preferences takes
            // effect without restarting.
            city = CitySPUtil.getString(this, "cityname", "北京");
            mRoutePlanSearch.transitSearch(new TransitRoutePlanOption().from(startNode).city(city).to(endNode));
        } else if (routeType == ROUTE_TYPE_WALK) {
            mRoutePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
        }
    }

    @Override
    public void onGetDrivingRouteResult(final DrivingRouteResult drivingRouteResult) {
        // The dialog is dismissed first, so the spinner closes whatever the outcome. A null result
        // or any error code produces a toast and nothing is drawn.
        dissmissProgressDialog();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // With one line or several, the first is drawn and the summary panel is filled.
            if (drivingRouteResult.getRouteLines().size() >= 1) {

                // The result is kept in a field. Only its first line is drawn, and its overlay
                // also handles marker clicks.
                mDrivingRouteResult = drivingRouteResult;
                route = mDrivingRouteResult.getRouteLines().get(0);
                final DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(mDrivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();

                mBottomLayout.setVisibility(View.VISIBLE);
                final int dis = route.getDistance();
                final int dur = route.getDuration();
                // Builds the summary as "<time>(<length>)" from the line's duration and distance,
                // formatted by BaiDuMapUtil.
                final String des = BaiDuMapUtil.getFriendlyTime(dur) + "(" + BaiDuMapUtil.getFriendlyLength(dis) + ")";
                mFirstline.setText(des);
                mSecondline.setVisibility(View.VISIBLE);
                // Only the first taxi fare is shown. Without taxi info the second line is made
                // visible but keeps whatever text it held before.
                if (mDrivingRouteResult.getTaxiInfos().size() > 0) {
                    float taxiCost = mDrivingRouteResult.getTaxiInfos().get(0).getTotalPrice();
                    mSecondline.setText("打车约" + taxiCost + "元");
                }

                // One instruction is collected per step of the first line. A tap on the bottom
                // panel passes them, with the label and summary, to the detail screen. Each result
                // replaces the previous click listener.
                final ArrayList<String> driveList = new ArrayList<>();
                final int size = mDrivingRouteResult.getRouteLines().get(0).getAllStep().size();
                for (int i = 0; i < size; i++) {
                    driveList.add(mDrivingRouteResult.getRouteLines().get(0).getAllStep().get(i).getInstructions());
                }
                mBottomLayout.setOnClickListener(v -> {
                    final Intent intent = new Intent(this, BaiduMapBusLineDetailActivity.class);
                    intent.putExtra("text", "驾车");
                    intent.putExtra("busName", des);
                    intent.putExtra("busDetailList", driveList);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(final TransitRouteResult transitRouteResult) {
        // Same early exit as the driving case: dismiss the dialog, then toast and return on a null
        // result or any error code.
        dissmissProgressDialog();
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;

            // The pager adapter receives the whole transit result, so each page can show one of
            // its route lines.
            final BaiduMapBusRouteListPagerAdapter mPagerAdapter = new BaiduMapBusRouteListPagerAdapter(this, transitRouteResult);

            final int transitSize = transitRouteResult.getRouteLines().size();
            if (transitSize >= 1) {
                mVp.setAdapter(mPagerAdapter);
                // Keeps up to 20 pages on each side of the current one alive, so pages are not
                // rebuilt while swiping.
                mVp.setOffscreenPageLimit(20);
                for (int i = 0; i < transitSize; i++) {
                    mTransitRouteResult = transitRouteResult;
                    new TransitRouteLine.TransitStep().getVehicleInfo();
                    route = mTransitRouteResult.getRouteLines().get(0);
                    final TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    // Before any swipe, the first transit line is the one drawn on the map.
                    overlay.setData(mTransitRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();

                    mBottomLayout.setVisibility(View.VISIBLE);
                    mFirstline.setVisibility(View.VISIBLE);
                    mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                            route = mTransitRouteResult.getRouteLines().get(position);
                            mBaiduMap.setOnMarkerClickListener(overlay);
                            routeOverlay = overlay;
                            overlay.setData(mTransitRouteResult.getRouteLines().get(position));
                            // The map is cleared after setData and before addToMap, so only the
                            // newly selected line remains drawn.
                            mBaiduMap.clear();
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }

                        @Override
                        public void onPageSelected(final int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(final int state) {

                        }
                    });
                }
            } else {
                // Reached when the transit result has no route lines. Nothing is drawn and the
                // pager keeps its previous adapter.
                Log.d("transitresult", "结果数<0");
                return;
            }
        }
    }

    @Override
    public void onGetWalkingRouteResult(final WalkingRouteResult walkingRouteResult) {
        // Same early exit as the other modes: dismiss the dialog, then toast and return on a null
        // result or any error code.
        dissmissProgressDialog();
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            MyToastUtils.shortNormal(this, "抱歉，未找到结果");
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // The first walking line is drawn, and the bottom panel is filled the same way as for
            // driving.
            route = walkingRouteResult.getRouteLines().get(0);
            final WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(walkingRouteResult.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            mBottomLayout.setVisibility(View.VISIBLE);
            final int dis = route.getDistance();
            final int dur = route.getDuration();
            final String des = BaiDuMapUtil.getFriendlyTime(dur) + "(" + BaiDuMapUtil.getFriendlyLength(dis) + ")";
            mFirstline.setText(des);
            mSecondline.setVisibility(View.VISIBLE);
            // Walking has no fare line, so the second line is emptied rather than left showing a
            // previous taxi price.
            mSecondline.setText("");
            final ArrayList<String> walkList = new ArrayList<>();
            final int size = walkingRouteResult.getRouteLines().get(0).getAllStep().size();
            for (int i = 0; i < size; i++) {
                walkList.add(walkingRouteResult.getRouteLines().get(0).getAllStep().get(i).getInstructions());
            }
            mBottomLayout.setOnClickListener(v -> {
                final Intent intent = new Intent(this, BaiduMapBusLineDetailActivity.class);
                intent.putExtra("text", "步行");
                intent.putExtra("busName", des);
                intent.putExtra("busDetailList", walkList);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onGetBikingRouteResult(final BikingRouteResult bikingRouteResult) {

    }

    private void showProgressDialog() {
        // One dialog is created lazily and reused for every search. It is cancelable, so the user
        // can close it before a result arrives.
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
        // Only acts if a dialog has already been created. Calling it before any search does
        // nothing.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * An inner class, so it can use the activity's application context for its toast.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // One toast is built with empty text, and its text is set from the action. The error
            // code defaults to 0 when the intent does not carry one.
            final Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

            if (action.equals("permission check error")) {
                toast.setText("key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action.equals("permission check ok")) {
                toast.setText("key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")) {
                toast.setText("网络出错");
            }
            toast.show();
        }
    }
}
