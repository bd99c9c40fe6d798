// Stand-in for the Baidu location SDK's LocationClient. start() makes one report to every
// registered listener, posted on the main thread. The position comes from the system property
// "baidu.location" = "lat,lng[,address[,city]]"; without it the report says no fix (type 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "baidu.location";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation location = locate();
        MAIN.post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        String setting = System.getProperty(PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null);
        }
        String[] parts = setting.split(",", 4);
        String address = option.needAddress && parts.length > 2 ? parts[2].trim() : null;
        String city = option.needAddress && parts.length > 3 ? parts[3].trim() : null;
        return new BDLocation(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), address, city);
    }
}
