/*
 * Shows the routes for one travel mode on a Baidu map, with a swipeable pager of route pages, and
 * returns the chosen mode and page to the caller when the screen is left. onCreate reads the mode,
 * the endpoints and the route JSON from the launching intent. For driving it also posts a
 * route-detail request, and the response fills the pager; other modes fill the pager straight from
 * the intent's routes. Drawing starts once the map reports it has loaded and runs again whenever a
 * page is selected, dispatching on wayStr to one of three parsers that turn step coordinates into
 * a polyline, markers and a camera fit. The progress dialog is shown before drawing and is
 * dismissed by the parsers and by the request callback.
 */
package com.syretra.inception.module.map.baidumap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.BaiDuMapUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.map.baidumap.bean.StepNodeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class TrainStateMapActivity extends Activity {
    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    @Bind(R.id.baidu_map_view)
    protected MapView mMapView;
    @Bind(R.id.viewpager)
    protected ViewPager mVp;
    @Bind(R.id.ll_driving_result)
    protected LinearLayout mLlBottom;

    /**
     * The map controller is taken from mMapView in onCreate, and every drawing and zoom call goes
     * through it.
     */
    private BaiduMap mMap;
    private UiSettings mUiSettings;
    /**
     * Endpoint strings in lat,lon order are built in onCreate and turned into mStartPoint and
     * mEndPoint.
     */
    private String mStartLoc;
    private String mEndLoc;
    private String wayStr;

    private LatLng mStartPoint;
    private LatLng mEndPoint;
    private ProgressDialog progDialog;
    /**
     * Routes from the server response. The field stays null until requestDrivingDetails gets a
     * successful reply that has a routes array, and getDrivingDetails reads it only for page 1.
     */
    JSONArray drivingRoutesArr;
    String attentionId;
    String departLat;
    String departLon;
    String arriveLat;
    String arriveLon;
    /**
     * Route array parsed from the launching intent for every mode, not only transit. It is read by
     * the walking and transit parsers and by every driving page except page 1.
     */
    private JSONArray routesArrTransit;
    /**
     * Starts as the intent's pathDriving list and is replaced with the drawn points each time
     * getTrainSitDetail runs.
     */
    private ArrayList<LatLng> pathArrayListTransit;
    /**
     * Points of the last walking route drawn by getWalkingDetail.
     */
    private ArrayList<LatLng> rightLatLng;
    /**
     * Starts from the intent extra, which defaults to 0. In driving mode it is overwritten with
     * the selected page index, and it is sent back in the result.
     */
    private int wayType;
    /**
     * Index of the last selected page. getTrainSitDetail draws this route, and setMyResult returns
     * it as busIndex for transit.
     */
    private int mPosition;

    /**
     * These marker icons are loaded from assets when the activity is constructed and are reused
     * for every drawing.
     */
    BitmapDescriptor startIcon = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
    BitmapDescriptor endIcon = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
    BitmapDescriptor nodeIcon = BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_driving);
        ButterKnife.bind(this);
        // The map can only be taken after ButterKnife.bind, since mMapView is not set before it.
        mMap = mMapView.getMap();
        mUiSettings = mMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setOverlookingGesturesEnabled(false);

        Intent intentMap = getIntent();
        if (intentMap != null) {
            wayStr = intentMap.getStringExtra("wayStr");
            attentionId = intentMap.getStringExtra("attentionId");
            departLon = intentMap.getStringExtra("departLon");
            departLat = intentMap.getStringExtra("departLat");
            arriveLon = intentMap.getStringExtra("arriveLon");
            arriveLat = intentMap.getStringExtra("arriveLat");
            wayType = intentMap.getIntExtra("wayType", 0);
            String routesArrStr;
            // Driving route data arrives through IntentBus and is cast to String; other modes
            // carry it in the routesArr extra.
            if ("driving".equals(wayStr)) {
                routesArrStr = (String) IntentBus.consumeIntent(intentMap);
            } else {
                routesArrStr = intentMap.getStringExtra("routesArr");
            }
            routesArrTransit = JsonUtil.getJsonArray(routesArrStr);
            pathArrayListTransit = getIntent().getParcelableArrayListExtra("pathDriving");

            // String concatenation turns a missing extra into the text null. Both strings are
            // therefore non-null whenever an intent was present, so the null checks below only
            // catch a missing intent.
            mStartLoc = departLat + "," + departLon ;
            mEndLoc = arriveLat + "," + arriveLon ;
        }
        // getWayChs gives an empty title for any mode other than the three it knows.
        mTvTop.setText(getWayChs(wayStr));

        LogUtil.e("mStartLoc ----------------------- " + mStartLoc);
        if (mStartLoc != null) {
            mStartPoint = BaiDuMapUtil.convertStringToLatLng(mStartLoc);
        }
        if (mEndLoc != null) {
            mEndPoint = BaiDuMapUtil.convertStringToLatLng(mEndLoc);
        }
        // Driving waits for the server reply before the pager gets an adapter, while other modes
        // build the adapter at once from the intent's routes.
        if ("driving".equals(wayStr)) {
            showProgressDialog();
            requestDrivingDetails(attentionId, departLon, departLat, arriveLon, arriveLat, wayStr);
        } else {
            TrainsitDetailAdapter mPagerAdapter = new TrainsitDetailAdapter(TrainStateMapActivity.this, routesArrTransit, wayStr);
            mVp.setAdapter(mPagerAdapter);
        }
        // Keeps up to five pages on each side of the current one alive, so swiping does not
        // rebuild them.
        mVp.setOffscreenPageLimit(5);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mPosition must be set before the dispatch because getTrainSitDetail reads it. In
                // driving mode the page index also becomes wayType for the result.
                mPosition = position;
                if ("driving".equals(wayStr)) {
                    getDrivingDetails(position);
                    wayType = position;
                } else if ("transit".equals(wayStr)) {
                    getTrainSitDetail();
                } else {
                    // Walking, and any unknown mode, redraws every route regardless of which page
                    // was selected.
                    getWalkingDetail();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyResult();
            }
        });
        // Drawing is deferred until the map has loaded. searchButtonProcess then draws the driving
        // route for page 0, the current transit route, or the walking routes.
        mMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                searchButtonProcess(wayStr);
            }
        });
    }

    /**
     * Returns the mode and wayType to the caller with code 101 for driving, 102 for transit (plus
     * busIndex) and 103 for anything else, then closes the screen.
     */
    private void setMyResult() {
        Intent intent = new Intent();
        intent.putExtra("wayStr", wayStr);
        intent.putExtra("wayType", wayType);
        if ("driving".equals(wayStr)) {
            setResult(101, intent);
        } else if ("transit".equals(wayStr)) {
            intent.putExtra("busIndex", mPosition);
            setResult(102, intent);
        } else {
            setResult(103, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls follow the activity's: resume runs after super, while pause
        // and destroy run before super.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, and it sends the same result as the back
        // button. Repeats and all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setMyResult();
            return true;
        }
        return false;
    }

    private void searchButtonProcess(String way) {
        // Shows the dialog again; each drawing path dismisses it when it is done.
        showProgressDialog();
        if ("driving".equals(way)) {
            getDrivingDetails(0);
        } else if ("transit".equals(way)) {
            getTrainSitDetail();
        } else {
            getWalkingDetail();

        }
    }

    /**
     * Posts the route-detail request. The third and fourth arguments are sent as the arrive
     * coordinates, and traffic carries the mode string.
     */
    private void requestDrivingDetails(String currentAttentionId, String timeLineDepartLongitude, String timeLineDepartLatitude, String departLongitude, String departLatitude, String wayStr) {
        RequestParams params = new RequestParams("http://api.example/dynamic/getRouteDetailMessage");
        params.addBodyParameter("attentionId", currentAttentionId);
        params.addBodyParameter("departLongitude", timeLineDepartLongitude + "");
        params.addBodyParameter("departLatitude", timeLineDepartLatitude + "");
        params.addBodyParameter("arriveLongitude", departLongitude + "");
        params.addBodyParameter("arriveLatitude", departLatitude + "");
        params.addBodyParameter("traffic", wayStr);
        params.addBodyParameter("shortestTime", "shortestTime");
        XutilsPackage.request(params, new XutilsPackage.Analysis() {
            @Override
            public void JsonAnalysis(String result) {
                boolean success = JsonUtil.getBoolean(result, "success");
                // On success the pager gets a driving adapter built from both the intent routes
                // and data.result.routes. The dialog is dismissed only in that case.
                if (success) {
                    JSONObject dataObj = JsonUtil.getJsonObject(result, "data");
                    JSONObject jsonResult = JsonUtil.getJsonObject(dataObj, "result");
                    drivingRoutesArr = JsonUtil.getJsonArray(jsonResult, "routes");
                    if (drivingRoutesArr != null) {
                        TrainsitDetailForDrivingAdapter mPagerAdapter = new TrainsitDetailForDrivingAdapter(TrainStateMapActivity.this, routesArrTransit, drivingRoutesArr);
                        mVp.setAdapter(mPagerAdapter);
                        dissmissProgressDialog();
                    }
                }
            }
        });
    }

    /**
     * 绘制选中的驾车路线：position 为 1 时使用请求到的路线详情，否则使用传入的路线
     *
     * @param position 选中的路线index
     */
    private void getDrivingDetails(int position) {
        JSONArray tmpJsonArray;
        // Example: pages 0 and 2 both read routesArrTransit, and only page 1 reads the server
        // routes.
        if (position == 1) {
            tmpJsonArray = drivingRoutesArr;
        } else {
            tmpJsonArray = routesArrTransit;
        }
        // Every route in the chosen array is drawn in turn, and drawMyRoute clears the map each
        // time. As a result, the last route with at least two points is the one that stays on
        // screen.
        for (int i = 0; i < tmpJsonArray.length(); i++) {
            JSONObject routes = JsonUtil.getJsonObject(tmpJsonArray, i);
            JSONArray stepsArr = JsonUtil.getJsonArray(routes, "steps");
            int direction;
            String stepOriginLocation;
            String stepDestinationLocation;
            List<StepNodeBean> nodeBeanList = new ArrayList<>();
            List<LatLng> stepList = new ArrayList<>();
            for (int j = 0; j < stepsArr.length(); j++) {
                JSONObject steps = JsonUtil.getJsonObject(stepsArr, j);
                direction = JsonUtil.getInt(steps, "direction");
                JSONObject stepOriginLocationObj = JsonUtil.getJsonObject(steps, "stepOriginLocation");
                JSONObject stepDestinationLocationObj = JsonUtil.getJsonObject(steps, "stepDestinationLocation");
                // Each step adds its origin and its destination as lng,lat text, so every step
                // contributes two points to the polyline.
                stepOriginLocation = JsonUtil.getString(stepOriginLocationObj, "lng") + "," + JsonUtil.getString(stepOriginLocationObj, "lat");
                stepDestinationLocation = JsonUtil.getString(stepDestinationLocationObj, "lng") + "," + JsonUtil.getString(stepDestinationLocationObj, "lat");
                LatLng stepOriginLatLng = BaiDuMapUtil.convertStringToLatLng(stepOriginLocation);
                stepList.add(stepOriginLatLng);
                LatLng stepDesginLatLng = BaiDuMapUtil.convertStringToLatLng(stepDestinationLocation);
                stepList.add(stepDesginLatLng);
                // Node markers are built from lat,lng text instead, the opposite order to the
                // polyline points, and they carry the step's direction for rotation.
                String stepOriginLoc = JsonUtil.getString(stepOriginLocationObj, "lat") + "," + JsonUtil.getString(stepOriginLocationObj, "lng");
                nodeBeanList.add(new StepNodeBean(BaiDuMapUtil.convertStringToLatLng(stepOriginLoc), direction));
            }
            StringBuilder sb = new StringBuilder();
            for (int m = 0; m < stepList.size(); m++) {
                sb.append(stepList.get(m)).append(";");
            }
            // The LatLng text is stripped of its latitude and longitude labels and its spaces.
            // This leaves one pair of numbers per semicolon-separated entry, and each pair is
            // parsed back into a LatLng.
            String urlStr = sb.toString().replaceAll("latitude:", "");
            urlStr = urlStr.replaceAll("longitude:", "");
            urlStr = urlStr.replaceAll(" ","");
            LogUtil.e("urlStr ------------------- " + urlStr);
            ArrayList<LatLng> list = new ArrayList<>();
            String[] strPathArr = urlStr.split(";");
            for (int spa = 0; spa < strPathArr.length; spa++) {
                LogUtil.e("strPathArr[spa] ------------ " + strPathArr[spa]);
                list.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[spa]));
            }
            ArrayList<LatLng> rightList = new ArrayList<>();
            // Each rebuilt point passes the stored longitude as the first constructor argument and
            // the stored latitude as the second, so the two values are swapped before drawing.
            for (int l = 0; l < list.size(); l++) {
                double d1 = list.get(l).longitude;
                double d2 = list.get(l).latitude;
                LatLng rightLtLng = new LatLng(d1, d2);
                rightList.add(rightLtLng);
            }
            // Drawing, the camera fit and the dialog dismissal all happen once per route, inside
            // the loop.
            drawMyRoute(rightList, nodeBeanList);
            zoomToSpan(rightList);
            dissmissProgressDialog();
        }
    }

    private void getTrainSitDetail() {
        routesArrTransit.length();
        StringBuilder sbPath = new StringBuilder();
        ArrayList<LatLng> pathList = new ArrayList<>();
        // Only the route at mPosition is drawn, using the first entry of its scheme array. Its
        // steps field is an array of arrays of step objects.
        JSONObject routes = JsonUtil.getJsonObject(routesArrTransit,mPosition);
            JSONArray schemeArr = JsonUtil.getJsonArray(routes, "scheme");
            JSONObject scheme = JsonUtil.getJsonObject(schemeArr, 0);
            JSONArray stepsArrOut = JsonUtil.getJsonArray(scheme, "steps");
            for (int sao = 0; sao < stepsArrOut.length(); sao++) {
                JSONArray stepsArr = JsonUtil.getJsonArray(stepsArrOut, sao);
                for (int sa = 0; sa < stepsArr.length(); sa++) {
                    JSONObject steps = JsonUtil.getJsonObject(stepsArr, sa);
                    String path = JsonUtil.getString(steps, "path");
                    // A step's path text is used when it is present and does not contain the
                    // letter E. Otherwise the step falls back to its origin and destination as
                    // lng,lat pairs. Both forms end with a semicolon, which keeps the entries
                    // separated.
                    if (path != null && !path.contains("E")) {
                        sbPath.append(path).append(";");
                    } else {
                        String stepOriginLocation;
                        String stepDestinationLocation;
                        JSONObject stepOriginLocationObj = JsonUtil.getJsonObject(steps, "stepOriginLocation");
                        JSONObject stepDestinationLocationObj = JsonUtil.getJsonObject(steps, "stepDestinationLocation");
                        stepOriginLocation = JsonUtil.getString(stepOriginLocationObj, "lng") + "," + JsonUtil.getString(stepOriginLocationObj, "lat");
                        stepDestinationLocation = JsonUtil.getString(stepDestinationLocationObj, "lng") + "," + JsonUtil.getString(stepDestinationLocationObj, "lat");
                        path = stepOriginLocation + ";" + stepDestinationLocation + ";";
                        sbPath.append(path);
                    }
                }
            }
        String strPath = sbPath.toString();
        LogUtil.e("strPath ------------------- " + strPath);
        // split drops trailing empty strings, so the final semicolon adds no empty entry.
        String[] strPathArr = strPath.split(";");
        for (int spa = 0; spa < strPathArr.length; spa++) {
            LogUtil.e("strPathArr[spa] ------------ " + strPathArr[spa]);
            pathList.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[spa]));
        }
        // Applies the same longitude/latitude swap as the driving path, and the result replaces
        // the field.
        pathArrayListTransit = new ArrayList<>();
        for (int pl = 0; pl < pathList.size(); pl++) {
            double d1 = pathList.get(pl).longitude;
            double d2 = pathList.get(pl).latitude;
            LatLng rightLatLng = new LatLng(d1, d2);
            pathArrayListTransit.add(rightLatLng);
        }
        // Transit passes no node list; drawMyRoute also skips node markers whenever wayStr is
        // transit.
        drawMyRoute(pathArrayListTransit,null);
        zoomToSpan(pathArrayListTransit);
        dissmissProgressDialog();
    }

    private void getWalkingDetail() {

        // Parses the same way as getDrivingDetails but always reads routesArrTransit. It draws
        // each route in turn and keeps the last route's points in rightLatLng.
        for (int i = 0; i < routesArrTransit.length(); i++) {
            JSONObject routes = JsonUtil.getJsonObject(routesArrTransit, i);
            JSONArray stepsArr = JsonUtil.getJsonArray(routes, "steps");
            int direction;
            String stepOriginLocation;
            String stepDestinationLocation;
            List<StepNodeBean> nodeBeanList = new ArrayList<>();
            List<LatLng> stepList = new ArrayList<>();
            List<LatLng> stepList2 = new ArrayList<>();
            for (int j = 0; j < stepsArr.length(); j++) {
                JSONObject steps = JsonUtil.getJsonObject(stepsArr, j);
                direction = JsonUtil.getInt(steps, "direction");
                JSONObject stepOriginLocationObj = JsonUtil.getJsonObject(steps, "stepOriginLocation");
                JSONObject stepDestinationLocationObj = JsonUtil.getJsonObject(steps, "stepDestinationLocation");
                stepOriginLocation = JsonUtil.getString(stepOriginLocationObj, "lng") + "," + JsonUtil.getString(stepOriginLocationObj, "lat");
                stepDestinationLocation = JsonUtil.getString(stepDestinationLocationObj, "lng") + "," + JsonUtil.getString(stepDestinationLocationObj, "lat");
                LatLng stepOriginLatLng = BaiDuMapUtil.convertStringToLatLng(stepOriginLocation);
                stepList.add(stepOriginLatLng);
                LatLng stepDesginLatLng = BaiDuMapUtil.convertStringToLatLng(stepDestinationLocation);
                stepList.add(stepDesginLatLng);
                String stepOriginLoc = JsonUtil.getString(stepOriginLocationObj, "lat") + "," + JsonUtil.getString(stepOriginLocationObj, "lng");
                nodeBeanList.add(new StepNodeBean(BaiDuMapUtil.convertStringToLatLng(stepOriginLoc), direction));
            }
            StringBuilder sb = new StringBuilder();
            for (int m = 0; m < stepList.size(); m++) {
                sb.append(stepList.get(m)).append(";");
            }
            String urlStr = sb.toString().replaceAll("latitude:", "");
            urlStr = urlStr.replaceAll("longitude:", "");
            urlStr=urlStr.replaceAll(" ","");
            String[] strPathArr = urlStr.split(";");
            for (int spa = 0; spa < strPathArr.length; spa++) {
                LogUtil.e("strPathArr[spa] ------------ " + strPathArr[spa]);
                stepList2.add(BaiDuMapUtil.convertStringToLatLng(strPathArr[spa]));
            }
            rightLatLng = new ArrayList<>();
            for (int pl = 0; pl < stepList2.size(); pl++) {
                double d1 = stepList2.get(pl).longitude;
                double d2 = stepList2.get(pl).latitude;
                LatLng rightLtLng = new LatLng(d1, d2);
                rightLatLng.add(rightLtLng);
            }
            drawMyRoute(rightLatLng, nodeBeanList);
            zoomToSpan(rightLatLng);
            dissmissProgressDialog();
        }
    }


    private void showProgressDialog() {
        // A single dialog is created once and then reused, and the user can cancel it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在为您规划路径...");
        progDialog.show();
    }

    private void dissmissProgressDialog() {
        // Safe to call before any dialog exists, because it does nothing while progDialog is null.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Maps the three known mode strings to display labels and returns an empty string for anything
     * else, including null.
     */
    private String getWayChs(String way) {
        String wayStr = "";
        if ("driving".equals(way)) {
            wayStr = "驾车";
        } else if ("transit".equals(way)) {
            wayStr = "公交";
        } else if ("walking".equals(way)) {
            wayStr = "步行";
        }
        return wayStr;
    }

    public void zoomToSpan(List<LatLng> latLngList) {
        // Fits the camera to the bounds of all the given points. It does nothing while mMap is
        // null.
        if (mMap != null) {
            //使用这个方法方法自己适配级别大小
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    protected void drawMyRoute(List<LatLng> points, @Nullable List<StepNodeBean> nodeBeanList) {
        // With fewer than two points nothing is drawn and the earlier overlays stay in place.
        // Otherwise the map is cleared before the new polyline is added.
        if (points.size() >= 2) {
            mMap.clear();
            OverlayOptions options = new PolylineOptions().color(getResources().getColor(R.color.colorPrimary)).width(10).points(points);
            mMap.addOverlay(options);
            if (!"transit".equals(wayStr)) {
                if (nodeBeanList != null) {
                    for (int i = 0; i < nodeBeanList.size(); i++) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        // Each unit of direction turns the node icon back by 30 degrees; for
                        // example, direction 3 gives 360 - 90 = 270.
                        markerOptions.position(nodeBeanList.get(i).getOriginNode())
                                .anchor(0.5f, 0.5f)
                                .zIndex(10)
                                .icon(nodeIcon)
                                .rotate(360 - nodeBeanList.get(i).getDirection() * 30);
                        mMap.addOverlay(markerOptions);
                    }
                }
            }
            // The start and end icons sit on the first and last polyline points, not on
            // mStartPoint or mEndPoint.
            mMap.addOverlay(new MarkerOptions().position(points.get(0))
                    .anchor(0.5f, 0.5f)
                    .zIndex(10)
                    .icon(startIcon));
            mMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                    .anchor(0.5f, 0.5f)
                    .zIndex(10)
                    .icon(endIcon));
        }
    }
}
