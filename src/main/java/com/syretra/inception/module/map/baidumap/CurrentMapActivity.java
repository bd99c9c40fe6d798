/*
 * Plans and draws a route between two coordinates passed in the intent, by driving, public transit
 * or walking depending on the wayStr extra. onCreate parses the points, wires the back button and
 * starts location updates and the route search, then searchButtonProcess issues one search. The
 * map library answers through one of the route result callbacks, which dismiss the progress dialog
 * and draw a route line as an overlay. For driving and transit, a ViewPager lists the alternative
 * route lines, and scrolling it redraws the map with the line at that position. The back button
 * returns the mode and the selected index to the caller through setResult.
 */
package com.syretra.inception.module.map.baidumap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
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
import com.syretra.inception.module.map.baidumap.adapter.BaiduMapDrivingListPagerAdapter;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

/**
 * 地图展示界面
 */
public class CurrentMapActivity extends Activity implements OnGetRoutePlanResultListener, BDLocationListener {
	@Bind(R.id.tv_top)
	protected TextView mTvTop;
	@Bind(R.id.ll_back)
	protected LinearLayout mLlBack;
	@Bind(R.id.baidu_map_view)
	protected MapView mRouteMapView;
	@Bind(R.id.viewpager)
	protected ViewPager mVp;
	@Bind(R.id.ll_driving_result)
	protected LinearLayout mLlBottom;
	private BaiduMap mBaiduMap;
	// 搜索相关
	private RoutePlanSearch mRoutePlanSearch;
	/**
	 * route holds the line currently drawn and routeOverlay the overlay drawing it; both are
	 * replaced whenever a result arrives or the pager scrolls.
	 */
	private RouteLine route;
	private OverlayManager routeOverlay;
	private DrivingRouteResult mDrivingRouteResult;
	private TransitRouteResult mTransitRouteResult;
	private String mStartLoc;
	private String mEndLoc;
	private LatLng mStartPoint;
	private LatLng mEndPoint;
	private String wayStr;
	/**
	 * Transit route index last scrolled to, returned to the caller as busIndex.
	 */
	private int mPosition;
	private LocationClient mLocClient;
	private ProgressDialog progDialog;
	private String city;
	/**
	 * Starts as the driving route index from the intent (default 0) and is overwritten as the
	 * driving pager scrolls.
	 */
	private int wayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_driving);
		ButterKnife.bind(this);

		Intent intentMap = getIntent();
		if (intentMap != null) {
			wayStr = intentMap.getStringExtra("wayStr");
			String departLon = intentMap.getStringExtra("departLon");
			String departLat = intentMap.getStringExtra("departLat");
			String arriveLon = intentMap.getStringExtra("arriveLon");
			String arriveLat = intentMap.getStringExtra("arriveLat");
			wayType = intentMap.getIntExtra("wayType", 0);
			LogUtil.e("onCreate wayType ------------------------ " + wayType);
			// Points are kept as latitude,longitude text, e.g. departLat 39.9 and departLon 116.4
			// give "39.9,116.4", which BaiDuMapUtil turns into LatLng below.
			mStartLoc = departLat + "," + departLon;
			mEndLoc = arriveLat + "," + arriveLon;
		}
		mTvTop.setText(getWayChs(wayStr));

		mBaiduMap = mRouteMapView.getMap();
		if (mStartLoc != null) {
			mStartPoint = BaiDuMapUtil.convertStringToLatLng(mStartLoc);
		}
		if (mEndLoc != null) {
			mEndPoint = BaiDuMapUtil.convertStringToLatLng(mEndLoc);
		}

		mLlBack.setOnClickListener(v -> {
			Intent intent = new Intent();
			intent.putExtra("wayStr", wayStr);
			intent.putExtra("wayType", wayType);
			LogUtil.e("wayStr ----------------- " + wayStr);
			LogUtil.e("wayType ----------------- " + wayType);
			// The result code tells the caller which mode was shown: 101 for driving, 102 for
			// transit with the scrolled route index as busIndex, and 103 for any other mode,
			// walking included.
			if ("driving".equals(wayStr)) {
				setResult(101, intent);
			} else if ("transit".equals(wayStr)) {
				intent.putExtra("busIndex", mPosition);
				setResult(102, intent);
			} else {
				setResult(103, intent);
			}
			finish();
		});
		mBaiduMap.setMyLocationEnabled(true);
		// Location updates come in bd09ll coordinates with GPS and address lookup on; this
		// activity is the listener and the client is stopped in onDestroy.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// 初始化搜索模块，注册事件监听
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		// The listener is registered before searchButtonProcess runs so the result callbacks
		// receive the answer.
		mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
		mBaiduMap.setIndoorEnable(false);

		searchButtonProcess(wayStr);
	}

	/**
	 * One dialog instance is reused across calls; each route result callback dismisses it.
	 */
	private void showProgressDialog() {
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
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Maps the mode key to the Chinese title, e.g. "transit" gives 公交; an unknown or null mode
	 * gives an empty title.
	 */
	private String getWayChs(String way) {
		return "driving".equals(way) ? "驾车" : "transit".equals(way) ? "公交" : "walking".equals(way) ? "步行" : "";
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		dissmissProgressDialog();
		// Any error shows a toast, but only a null result or an ambiguous start or end address
		// returns here. Other errors still build the adapter, then draw nothing, because drawing
		// requires NO_ERROR.
		if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			MyToastUtils.shortNormal(this, "抱歉，未找到结果");
		}
		if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 出发地或者目的地有歧义
			return;
		}

		BaiduMapDrivingListPagerAdapter mPagerAdapter = new BaiduMapDrivingListPagerAdapter(this, drivingRouteResult);
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// With several alternatives the pager shows them, and the map first draws the line at
			// index wayType, which must lie within the route list. A single alternative is drawn
			// directly, without the pager or bottom panel.
			if (drivingRouteResult.getRouteLines().size() > 1) {
				mVp.setAdapter(mPagerAdapter);
				mVp.setOffscreenPageLimit(2);

				{
					mDrivingRouteResult = drivingRouteResult;
					route = mDrivingRouteResult.getRouteLines().get(wayType);
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					routeOverlay = overlay;
					overlay.setData((DrivingRouteLine) route);
					overlay.addToMap();
					overlay.zoomToSpan();
					mLlBottom.setVisibility(View.VISIBLE);
					// One page-change listener is added per step of the first route line. On any
					// scroll, each listener stores the position in wayType, swaps the shared
					// overlay's data to that line, and redraws and zooms the map.
					int size = mDrivingRouteResult.getRouteLines().get(0).getAllStep().size();
					for (int i = 0; i < size; i++) {
						mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
								wayType = position;
								route = mDrivingRouteResult.getRouteLines().get(position);
								mBaiduMap.setOnMarkerClickListener(overlay);
								routeOverlay = overlay;
								overlay.setData((DrivingRouteLine) route);
								// Clearing before addToMap removes the previously drawn line, so
								// only the scrolled-to route stays on the map.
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
				}
			}else if(drivingRouteResult.getRouteLines().size()==1){
				route = drivingRouteResult.getRouteLines().get(0);
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
				routeOverlay = overlay;
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(drivingRouteResult.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		dissmissProgressDialog();
		// Unlike the driving callback, any non-success result returns here right after the toast.
		if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			MyToastUtils.shortNormal(this, "抱歉，未找到结果");
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 出发地或者目的地有歧义
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			BaiduMapBusRouteListPagerAdapter mPagerAdapter = new BaiduMapBusRouteListPagerAdapter(this, transitRouteResult);
			int transitSize = transitRouteResult.getRouteLines().size();
			if (transitSize >= 1) {
				mVp.setAdapter(mPagerAdapter);
				// Keeps up to 20 pages on each side of the current one alive, so alternatives are
				// not rebuilt while scrolling.
				mVp.setOffscreenPageLimit(20);
				// Runs once per transit alternative. Each pass draws the first route line and adds
				// another page-change listener that, on scroll, stores the position in mPosition
				// for the back button and redraws that line.
				for (int i = 0; i < transitSize; i++) {
					mTransitRouteResult = transitRouteResult;
					new TransitRouteLine.TransitStep().getVehicleInfo();
					route = mTransitRouteResult.getRouteLines().get(0);
					TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					routeOverlay = overlay;
					overlay.setData((TransitRouteLine) route);
					overlay.addToMap();
					overlay.zoomToSpan();
					mLlBottom.setVisibility(View.VISIBLE);
					mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							mPosition = position;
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
			}
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		dissmissProgressDialog();
		if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			MyToastUtils.shortNormal(this, "抱歉，未找到结果");
			return;
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 出发地或者目的地有歧义
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first walking route line is drawn; walking has no pager.
			route = walkingRouteResult.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(walkingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			ArrayList<String> walkList = new ArrayList<>();
			int size = walkingRouteResult.getRouteLines().get(0).getAllStep().size();
			for (int i = 0; i < size; i++) {
				walkList.add(walkingRouteResult.getRouteLines().get(0).getAllStep().get(i).getInstructions());
			}
		}
	}

	/**
	 * Clears any previous route and issues one search from mStartPoint to mEndPoint. driving and
	 * transit must match exactly, and any other value, null included, runs a walking search.
	 * Transit also needs a city, read under cityname, with 北京 when unset.
	 */
	public void searchButtonProcess(String wayStr) {
		showProgressDialog();
		route = null;
		mBaiduMap.clear();
		PlanNode stNode = PlanNode.withLocation(mStartPoint);
		PlanNode enNode = PlanNode.withLocation(mEndPoint);
		if ("driving".equals(wayStr)) {
			mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
		} else if ("transit".equals(wayStr)) {
			city = CitySPUtil.getString(CurrentMapActivity.this, "cityname", "北京");
			mRoutePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(city).to(enNode));
		} else {
			mRoutePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
		}
	}

	/**
	 * No search here requests cycling, so this callback has nothing to handle.
	 */
	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// A location update only re-parses mStartLoc into mStartPoint; the received location's own
		// coordinates are not used.
		if (bdLocation != null && null != mRouteMapView) {
			if (mStartLoc != null) {
				mStartPoint = BaiDuMapUtil.convertStringToLatLng(mStartLoc);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view needs the activity's lifecycle forwarded to it: state saving here, resume
		// and pause below, and destroy in onDestroy.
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

	@Override
	protected void onDestroy() {
		// Teardown releases the map view and the search instance, turns off the location layer and
		// stops location updates. mRouteMapView is nulled, so onReceiveLocation's null check skips
		// any late update.
		mRouteMapView.onDestroy();
		mRoutePlanSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mRouteMapView = null;
		mLocClient.stop();
		super.onDestroy();
	}
}
