/*
 * Checks the trip-service grid and its service page under Robolectric. The first test waits for
 * the default station's four services and taps them to see which open nothing, which open the page
 * at once and which pass through the login form first. It then fetches the opened page's URL from
 * the backend to check which service and user it serves, and repeats some taps on the standalone
 * grid screen for another station. The second test starts the page activity directly to check link
 * routing, the keys that close it, and the notice entry that leads to the main screen.
 */
package com.syretra.inception.module.tripservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TripServiceFragmentTest {
    @Test
    public void listsTheStationsServicesAndOpensThemLoggingInWhereNeeded() throws Exception {
        Run.until(() -> true, 0); // loads Run, which starts the backend stand-in
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mTabs.getChildAt(FragmentFactory.TAB_3).performClick();
        // createFragment is called for the tab already on screen. The test relies on it returning
        // that shown instance, so that the view it searches is the one displayed.
        View tab = FragmentFactory.createFragment(FragmentFactory.TAB_3).getView();
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.rcv_service);
        // Four children means all four service cells are laid out. Run.texts then reads their text
        // in order, title then description.
        assertTrue(Run.until(() -> grid.getChildCount() == 4, 5000));
        assertTrue(Run.texts(grid).startsWith("天气服务\n查看车站所在城市的实时天气\n遗失物品\n"));
        assertEquals("北京西", text(tab, R.id.tv_top_trip_service));
        assertEquals("未登录", text(tab, R.id.tv_user_icon_trip_service_name));

        tap(grid, 3); // 出租车预约 is not open here: nothing happens
        // A condition that never holds makes this a plain 300 ms wait, so any queued work has time
        // to start an activity before the null check.
        Run.until(() -> false, 300);
        assertNull(shadowOf(main).peekNextStartedActivity());
        tap(grid, 0); // 天气服务 needs no login
        // getNextStartedActivity consumes the intent, so the later peek after login sees only what
        // the login flow starts.
        Intent weather = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), weather.getComponent().getClassName());
        // The page address carries the default station's id twice, once in the path and once as
        // the stationId query.
        assertEquals("http://mobile-api.example/page/service/weather/1de76e8dac3c4ec5af2cdd06f2a5977b.html?stationId=1de76e8dac3c4ec5af2cdd06f2a5977b",
                weather.getStringExtra("url"));

        tap(grid, 1); // 遗失物品 needs a login first
        IntentForResult login = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(UserCenterLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The main screen is paused while the login form is in front. After the form finishes, its
        // result is replayed and the screen resumed, which lets the grid go on to open the service
        // it was tapped for.
        controller.pause();
        Activity form = Run.follow(main);
        ((EditText) form.findViewById(R.id.et_user_center_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.et_user_center_pwd)).setText("654321");
        form.findViewById(R.id.bt_user_center_login).performClick();
        assertTrue(Run.until(form::isFinishing, 5000));
        shadowOf(main).receiveResult(login.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        controller.resume();
        // The service page starts only after the result is handled, so the test waits for it
        // rather than reading it at once.
        assertTrue(Run.until(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        ServiceDetailActivity detail = Run.follow(main);
        // The page asked for is the service's, for the user who just logged in.
        String page = get(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(page.contains("<title>遗失物品</title>"));
        assertTrue(page.contains("当前用户：铁路迷老李"));

        // Back on the tab (which decodes the stored token on the way): the user's name shows.
        main.mTabs.getChildAt(FragmentFactory.TAB_1).performClick();
        // Switching away and back shows the tab again. The name it then shows is the phone number
        // used to log in.
        main.mTabs.getChildAt(FragmentFactory.TAB_3).performClick();
        assertEquals("13800000002", text(tab, R.id.tv_user_icon_trip_service_name));

        // The same grid on its own screen, as the train screens open it for 天津: no lost-and-found there.
        Activity tianjin = Run.start(new Intent(main, TripServiceActivity.class)
                .putExtra("stationId", "56e9275e089e6e9be95359fe4f173447").putExtra("stationName", "天津"));
        RecyclerView grid2 = (RecyclerView) tianjin.findViewById(R.id.rcv_service);
        assertTrue(Run.until(() -> grid2.getChildCount() == 4, 5000));
        assertEquals("天津", ((TextView) tianjin.findViewById(R.id.tv_top_trip_service_station_name)).getText().toString());
        // Position 1 at 天津 is not the lost-and-found service, and within the 300 ms wait the tap
        // starts nothing.
        tap(grid2, 1);
        Run.until(() -> false, 300);
        assertNull(shadowOf(tianjin).peekNextStartedActivity());
        tap(grid2, 2); // 重点旅客 is not open at 天津 either
        tap(grid2, 0);
        // Only the weather tap starts an activity, so the next started intent is its own, with
        // 天津's id in the path.
        assertTrue(shadowOf(tianjin).getNextStartedActivity().getStringExtra("url").contains("/weather/56e9275e089e6e9be95359fe4f173447.html"));
    }

    @Test
    public void servicePageOpensOtherSitesOutsideClosesOnBackOnlyAndANoticeAfterLogoutOpensTheMainScreen() {
        Run.until(() -> true, 0);
        Intent weather = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("url", "http://mobile-api.example/page/service/weather/1de76e8dac3c4ec5af2cdd06f2a5977b.html?stationId=1de76e8dac3c4ec5af2cdd06f2a5977b");
        ServiceDetailActivity page = (ServiceDetailActivity) Run.start(weather);
        // A link to the service's own site stays in the page's view; one to another site opens outside.
        WebView view = (WebView) page.findViewById(R.id.webview);
        // The test can only see the last loaded URL and the started activities, so each branch of
        // the client's override is checked through them. A same-site link loads in the view, while
        // another site's link leaves the view's URL unchanged and is sent out as an intent whose
        // data is the link.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://mobile-api.example/page/service/weather/more.html");
        assertEquals("http://mobile-api.example/page/service/weather/more.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/");
        assertEquals("http://mobile-api.example/page/service/weather/more.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("http://elsewhere.example/", shadowOf(page).getNextStartedActivity().getDataString());
        // A volume key leaves the page open; only back finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // A service notice (sent while logged in) tapped after logging out: the main screen, with
        // no empty service page left under it.
        Activity notice = Run.start(new Intent(weather).putExtra("formNotice", true));
        assertEquals(MainActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    /**
     * Reads the whole response body as UTF-8, and try-with-resources closes the stream even if the
     * read throws.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Clicks the item view of the holder at that adapter position. The cell must be laid out,
     * otherwise findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
