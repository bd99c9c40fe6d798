package com.syretra.inception.module.journeystory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import com.amap.api.location.APSService;
import com.syretra.inception.Run;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test support: plays the device for the AMap location SDK, which the journey pages ask for a
 * fix. Robolectric refuses the old GpsStatus call the SDK makes (the shadow below accepts it), the
 * SDK's own location service is bound as the system would bind it, and the GPS reports a fix.
 */
public final class Gps {
    @Implements(LocationManager.class)
    public static class Shadow extends ShadowLocationManager {
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }
    }

    private Gps() {
    }

    /** Call before the app starts; the test class needs @Config(shadows = Gps.Shadow.class). */
    public static void on() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("3082")};
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
                Robolectric.buildService(APSService.class).create().get().onBind(new Intent()));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Reports GPS fixes at the point until cond holds. */
    public static boolean fix(double lat, double lng, java.util.function.BooleanSupplier cond) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 20; i++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(10);
            l.setAltitude(50);
            l.setSpeed(1);
            l.setBearing(10);
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            l.setExtras(extras);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            Run.advance(1000);
            if (Run.until(cond, 1000)) {
                return true;
            }
        }
        return false;
    }
}
