/*
 * Drives the app from the main screen to a station's timetable web page. A tap on the first
 * service station opens its station home, and a tap on the timetable tile there opens the web
 * screen. The test then checks the screen's title, the URL its WebView loaded, the visible close
 * control, and that back closes the screen.
 */
package com.syretra.inception.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    @Test
    public void loadsTheUrlItIsGivenUnderTheTitle() {
        MainActivity main = (MainActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup stations = (ViewGroup) FragmentFactory.createFragment(FragmentFactory.TAB_1).getView().findViewById(R.id.ll_home_service_stations);
        // The station list fills after the screen is up, so the test waits up to 5000 ms; without
        // the wait, getChildAt(0) would be null.
        assertTrue(Run.until(() -> stations.getChildCount() > 0, 5000));
        stations.getChildAt(0).findViewById(R.id.bt_station).performClick();
        View stationHome = Run.follow(main).findViewById(android.R.id.content);
        View timetable = stationHome.findViewById(R.id.ll_station_home_train_time);
        // The timetable tile only matters once it is visible, so the click waits for that.
        assertTrue(Run.until(() -> timetable.getVisibility() == View.VISIBLE, 5000));
        timetable.performClick();
        // The context of the station home's content view is that activity, so following it yields
        // the web screen it started.
        CommonWebActivity web = Run.follow((android.app.Activity) stationHome.getContext());

        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals("北京西", ((TextView) web.findViewById(R.id.tv_top)).getText().toString());
        // The shadow records the URL last passed to the WebView, so this checks what the page
        // actually loaded.
        assertEquals("http://mobile-api.example/page/station/1de76e8dac3c4ec5af2cdd06f2a5977b/timetable.html", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_close).getVisibility());
        web.findViewById(R.id.ll_back).performClick(); // no history: the screen closes
        assertTrue(web.isFinishing());
    }
}
