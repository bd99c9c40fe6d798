// Stand-in for the Baidu map SDK's BaiduMap: the controller behind a map view. It keeps the overlays
// added to it, its status (centre and zoom, Web Mercator), the my-location data and the listeners,
// fires the map-loaded callback on the main thread once the view is set up, turns a tap into
// onMapClick with the tapped LatLng, and draws all of it onto the view.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

    private final View view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // The SDK opens on central Beijing at zoom 12 until told otherwise.
    private LatLng center = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private boolean myLocationEnabled, indoorEnabled, loaded, destroyed;
    private MyLocationData myLocationData;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(View view) {
        this.view = view;
        MAIN.post(this::load);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            MAIN.post(() -> {
                if (!destroyed && loadedCallback == callback) callback.onMapLoaded();
            });
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        update.applyTo(this);
        view.invalidate();
    }

    public void hideInfoWindow() {
        // No info window is ever shown by this stand-in, so there is nothing to hide.
    }

    public MapStatus getMapStatus() {
        return new MapStatus(center, zoom);
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    private void load() {
        if (destroyed) return;
        loaded = true;
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    void destroy() {
        destroyed = true;
        clear();
        loadedCallback = null;
        clickListener = null;
        markerClickListener = null;
    }

    void click(float x, float y) {
        if (clickListener != null) clickListener.onMapClick(fromScreen(x, y));
    }

    void pan(float dx, float dy) {
        center = fromScreen(width() / 2f - dx, height() / 2f - dy);
        view.invalidate();
    }

    void zoomBy(float delta) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + delta));
        view.invalidate();
    }

    void setStatus(LatLng target, float zoomLevel) {
        center = target;
        zoom = zoomLevel;
        view.invalidate();
    }

    /** Centres on the bounds and takes the largest zoom at which they fit the view. */
    void fit(LatLngBounds bounds) {
        if (bounds.northeast == null) return;
        center = bounds.getCenter();
        double unit = 256 * density();
        double dx = (mx(bounds.northeast.longitude) - mx(bounds.southwest.longitude)) * unit;
        double dy = (my(bounds.southwest.latitude) - my(bounds.northeast.latitude)) * unit;
        double scale = Math.min(0.9 * width() / dx, 0.9 * height() / dy);
        if (!Double.isInfinite(scale)) {
            zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex));
        for (Overlay o : sorted) {
            o.draw(canvas, this);
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x332A7FFF);
            double metresPerPixel = Math.cos(Math.toRadians(myLocationData.latitude)) * 2 * Math.PI * 6378137 / worldSize();
            canvas.drawCircle(p.x, p.y, (float) (myLocationData.accuracy / metresPerPixel), paint);
            paint.setColor(0xFF2A7FFF);
            canvas.drawCircle(p.x, p.y, 6 * density(), paint);
        }
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private double worldSize() {
        return 256 * density() * Math.pow(2, zoom);
    }

    private static double mx(double lng) {
        return (lng + 180) / 360;
    }

    private static double my(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng p) {
        double w = worldSize();
        return new PointF((float) ((mx(p.longitude) - mx(center.longitude)) * w + width() / 2.0),
                (float) ((my(p.latitude) - my(center.latitude)) * w + height() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double w = worldSize();
        double mercX = mx(center.longitude) + (x - width() / 2.0) / w;
        double mercY = my(center.latitude) + (y - height() / 2.0) / w;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercY)))), mercX * 360 - 180);
    }
}
