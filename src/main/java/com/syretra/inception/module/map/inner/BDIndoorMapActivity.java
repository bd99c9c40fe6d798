/*
 * Shows a Baidu map with indoor display on, framed to fit every point the intent supplies. It uses
 * the optional "LatLng" centre, the two corners of an optional "geofence" and each facility from
 * "secondList". Each facility gets a marker, plus a row in the list below the map, and the names
 * and points lists are filled in the same order. Tapping a row animates the map onto that
 * facility's point. The MapView gets the activity's create, resume, pause and destroy calls.
 */
package com.syretra.inception.module.map.inner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.syretra.inception.R;
import com.syretra.inception.module.map.inner.bean.Geofence;
import com.syretra.inception.module.map.inner.bean.ServiceFacilitiesBean.DataBean.FacilityServicesBean.FirstFacilityListBean.SecondFacilityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内地图: the station's indoor map, centred on the optional "LatLng" extra and framed by the
 * optional "geofence" extra. The optional "secondList" extra holds the facilities of one kind
 * (named by "title"); each gets a marker and a row in the list, and tapping a row zooms the map
 * in on it.
 */
public class BDIndoorMapActivity extends Activity {
    /**
     * Kept in a field so that onResume, onPause and onDestroy can forward the lifecycle to the
     * map, each before the super call.
     */
    private MapView mMapView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd_indoor_map);
        // A null or empty title falls back to 站内地图.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_top)).setText(TextUtils.isEmpty(title) ? "站内地图" : title);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        mMapView = (MapView) findViewById(R.id.indoor_map_view);
        mMapView.onCreate(this, savedInstanceState);
        BaiduMap baiduMap = mMapView.getMap();
        // Turns on the SDK's indoor map layer for this map.
        baiduMap.setIndoorEnable(true);

        // One builder collects every known point (centre, geofence corners, facilities) so that a
        // single camera move below frames them all.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        LatLng centre = (LatLng) getIntent().getParcelableExtra("LatLng");
        if (centre != null) {
            bounds.include(centre);
        }
        Geofence geofence = (Geofence) getIntent().getSerializableExtra("geofence");
        if (geofence != null) {
            // The geofence corners arrive as strings. parseDouble throws on null or non-numeric
            // text, so a geofence extra needs all four values set.
            bounds.include(new LatLng(Double.parseDouble(geofence.getRightTopLat()), Double.parseDouble(geofence.getRightTopLng())));
            bounds.include(new LatLng(Double.parseDouble(geofence.getLeftBottomLat()), Double.parseDouble(geofence.getLeftBottomLng())));
        }

        // The cast is unchecked because the extra comes back as a plain Serializable. A missing
        // extra leaves names and points empty, with no markers.
        List<SecondFacilityListBean> facilities = (List<SecondFacilityListBean>) getIntent().getSerializableExtra("secondList");
        List<String> names = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        if (facilities != null) {
            for (SecondFacilityListBean facility : facilities) {
                // LatLng takes latitude first, though the bean stores longitude first.
                LatLng point = new LatLng(facility.getLatitude(), facility.getLongitude());
                baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
                bounds.include(point);
                // points and names grow together, so a list position doubles as the index of that
                // facility's point.
                points.add(point);
                // When a floor is given it is appended in full-width brackets, e.g. Exit with
                // floor B1 becomes Exit（B1）. An empty or null floor leaves the bare name.
                names.add(TextUtils.isEmpty(facility.getFloor()) ? facility.getName() : facility.getName() + "（" + facility.getFloor() + "）");
            }
        }
        // Animates once to bounds covering every point included above.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));

        ListView list = (ListView) findViewById(R.id.lv_indoor_facilities);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A one-point bounds zooms the camera onto that facility. points.get(position) is right
        // only because rows were built in the same order as points.
        list.setOnItemClickListener((parent, view, position, id) -> baiduMap.animateMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(points.get(position)).build())));
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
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
}
