/*
 * Walks the home tab through two states. First it checks the stored default station, the list of
 * service stations, the carousel, and where the inner map and a station button lead. Then the user
 * follows tomorrow's G1 through the backend APIs and picks 天津 in the station picker, whose result
 * is passed back by hand between pause and resume. After that the home tab must show the new
 * station (also stored in settings), the followed trip in place of the carousel, and an indoor map
 * at the station's coordinates. The helpers read a TextView's text and take the next started
 * activity once it appears.
 */
package com.syretra.inception.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.home.stationhome.StationHomeActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void homeTabShowsTheCurrentStationWithWhatTheBackendAnswers() {
        Run.until(() -> true, 0); // loads Run, which starts the backend stand-in
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tapping the first tab brings the home page to the front before its view is read.
        main.mTabs.getChildAt(FragmentFactory.TAB_1).performClick();
        // The assertions treat the fragment the factory returns for TAB_1 as the one on screen,
        // and read its view directly.
        View home = FragmentFactory.createFragment(FragmentFactory.TAB_1).getView();
        ViewGroup stations = (ViewGroup) home.findViewById(R.id.ll_home_service_stations);
        assertTrue(Run.until(() -> stations.getChildCount() > 0, 5000));
        // The condition never holds, so this just lets 500 ms pass for later updates to land; the
        // false result is ignored.
        Run.until(() -> false, 500);
        // Stored default station; the open service stations once each; no trip: the carousel shows.
        assertEquals("北京西", text(home, R.id.tv_top));
        // Run.texts puts a newline after each text, hence one line per station in list order with
        // a trailing newline.
        assertEquals("北京西\n北京南\n上海虹桥\n广州南\n", Run.texts(stations));
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_current).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_pager_home_carousel).getVisibility());

        home.findViewById(R.id.iv_home_inner_map).performClick();
        // With a facility tree for the current station, the inner-map button opens the facilities
        // screen and hands it the tree as JSON.
        Intent facilities = next(main);
        assertEquals(ServiceFacilitiesInStationActivity.class.getName(), facilities.getComponent().getClassName());
        assertTrue(facilities.getStringExtra("ServiceFacilitiesJson").contains("第一候车室"));

        // The second station button carries that station's id and name to the station home.
        stations.getChildAt(1).findViewById(R.id.bt_station).performClick();
        Intent stationHome = next(main);
        assertEquals(StationHomeActivity.class.getName(), stationHome.getComponent().getClassName());
        assertEquals("5bf4f9bab2ec8b67d4725bfd15210b24", stationHome.getStringExtra("stationId"));
        assertEquals("北京南", stationHome.getStringExtra("stationName"));

        // This device follows tomorrow's G1 (as the train status screens do).
        String day = LocalDate.now().plusDays(1).toString();
        // Only results whose number is exactly G1 are followed, each by its own depart stop,
        // arrive stop and run ids, with each call waited on.
        for (SearchTrainMsgBean t : ApiFactory.create(DiagramApi.class).searchTrainMsg4TrainNumber("G1", day).toBlocking().first().getData())
            if ("G1".equals(t.getTrainNumber()))
                ApiFactory.create(DynamicApi.class).addAttention(t.getDepartTrainRunStopId(), t.getArriveTrainRunStopId(), t.getTrainRunId(), "rider", day).toBlocking().first();

        // The title opens the station picker; 天津 is picked and the tab comes back to the front.
        assertTrue(Run.until(() -> !CityDao.queryAllByString("tianjin").isEmpty(), 5000));
        // Tapping the title starts the picker for a result.
        home.findViewById(R.id.tv_top).performClick();
        // The request is peeked, not consumed, so its intent can be matched when the result is
        // delivered.
        IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
        // Pausing the main screen before the picker runs, and resuming it after the result, plays
        // the tab leaving and coming back to the front.
        controller.pause();
        Activity picker = Run.follow(main);
        ((EditText) picker.findViewById(R.id.et_input_city)).setText("tianjin");
        ((ListView) picker.findViewById(R.id.lv_has_been_to_city_list)).performItemClick(null, 0, 0);
        // The picker's own result code and intent are returned to the main screen as the answer to
        // the peeked request.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
        // The current-trip panel appears only after the tab reloads for the new station.
        assertTrue(Run.until(() -> home.findViewById(R.id.ll_home_current).getVisibility() == View.VISIBLE, 5000));
        assertEquals("天津", text(home, R.id.tv_top));
        // The pick is persisted, not just shown.
        assertEquals("天津", MainActivity.settings.getString("stationName", ""));
        assertEquals("G1", text(home, R.id.tv_home_train_number));
        assertEquals("北京南", text(home, R.id.tv_home_depart_station_name));
        assertEquals("上海虹桥", text(home, R.id.tv_home_arrive_station_name));
        assertEquals(View.GONE, home.findViewById(R.id.view_pager_home_carousel).getVisibility());

        // 天津 has no facility tree: the inner map opens on the station's area instead.
        home.findViewById(R.id.iv_home_inner_map).performClick();
        Intent map = next(main);
        assertEquals(BDIndoorMapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates come back as a LatLng extra; each is checked to within 1e-6.
        LatLng at = map.getParcelableExtra("LatLng");
        assertEquals(39.1362, at.latitude, 1e-6);
        assertEquals(117.21, at.longitude, 1e-6);
    }

    /**
     * Assumes the id names a TextView under root; any other view type fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 5000 ms for a started activity, then consumes it, so the next call sees the one
     * after.
     */
    private static Intent next(Activity from) {
        assertTrue(Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        return shadowOf(from).getNextStartedActivity();
    }
}
