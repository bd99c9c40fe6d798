/*
 * Opens the station home for three stations and checks which feature tiles and notice slots each
 * shows. 北京西 and 北京南 are reached through the home tab's station buttons; 北京 is started directly
 * with its id and name as extras. For 北京西 it also follows taps on a notice and on the
 * surroundings, navigation and lost-property tiles to the screen and extras each opens. The
 * helpers wait for a screen's title to match, turn the tiles' visibility into a digit string, read
 * text, and take the next started activity and check its class.
 */
package com.syretra.inception.module.home.stationhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.home.CommonWebActivity;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity;
import com.syretra.inception.module.trainnavigation.NeighbourActivity;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StationHomeActivityTest {
    /**
     * The order here sets the digit order in tiles(). For example, "11110111" means the fifth
     * tile, station_mine, is hidden, and "11000000" leaves only the timetable and navigation.
     */
    private static final int[] TILES = {R.id.ll_station_home_train_time, R.id.ll_station_home_navigation,
            R.id.ll_station_home_around_station, R.id.ll_station_home_park, R.id.ll_station_home_station_mine,
            R.id.ll_station_home_station_transfer_channel, R.id.ll_station_home_station_inner_map, R.id.ll_station_home_lost};

    @Test
    public void showsTheRelationsOfTheStationItIsGivenAndOpensWhatATapNames() {
        MainActivity main = (MainActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View home = FragmentFactory.createFragment(FragmentFactory.TAB_1).getView();
        ViewGroup stations = (ViewGroup) home.findViewById(R.id.ll_home_service_stations);
        // Waiting for exactly four buttons keeps the child indexes below stable.
        assertTrue(Run.until(() -> stations.getChildCount() == 4, 5000));

        // 北京西: every module, the three newest of its four articles, its latest notice.
        stations.getChildAt(0).findViewById(R.id.bt_station).performClick();
        StationHomeActivity bjx = loaded(Run.follow(main), "北京西");
        assertEquals("11111111", tiles(bjx));
        assertEquals("北京西站北进站口早高峰客流较大，请提前30分钟到站。", text(bjx, R.id.tv_station_home_notice));
        assertEquals("北京西站暑运开行临客列车", text(bjx, R.id.tv_station_home_station_notice1));
        assertEquals("北京西站地下通道改造完成", text(bjx, R.id.tv_station_home_station_notice3));
        bjx.findViewById(R.id.ll_station_home_station_notice1).performClick();
        Intent notice = next(bjx, CommonWebActivity.class);
        // The first notice slot opens the web screen at the article's page URL.
        assertEquals("http://mobile-api.example/page/article/station/0.html", notice.getStringExtra("url"));
        bjx.findViewById(R.id.ll_station_home_around_station).performClick();
        assertEquals("http://mobile-api.example/page/station/1de76e8dac3c4ec5af2cdd06f2a5977b/neighbour.html",
                next(bjx, NeighbourActivity.class).getStringExtra("neighbourUrl"));
        bjx.findViewById(R.id.ll_station_home_navigation).performClick();
        // A missing extra would read as 0 and fail the comparison.
        assertEquals(39.8946, next(bjx, OutDoorMapBaiduActivity.class).getDoubleExtra("latitude", 0), 1e-6);
        bjx.findViewById(R.id.ll_station_home_lost).performClick();
        // While logged out, the lost-property tile leads to the login screen, which next() checks
        // by class.
        next(bjx, UserCenterLoginActivity.class); // logged out: login first

        // 北京南: no station-style page, two articles (the third slot goes).
        stations.getChildAt(1).findViewById(R.id.bt_station).performClick();
        StationHomeActivity bjn = loaded(Run.follow(main), "北京南");
        assertEquals("11110111", tiles(bjn));
        // With two articles, the second slot stays while the third is hidden.
        assertEquals(View.VISIBLE, bjn.findViewById(R.id.ll_station_home_station_notice2).getVisibility());
        assertEquals(View.GONE, bjn.findViewById(R.id.ll_station_home_station_notice3).getVisibility());

        // 北京 (no service, no articles): timetable and navigation only, no notice slots.
        StationHomeActivity bj = loaded(Run.start(new Intent(main, StationHomeActivity.class)
                .putExtra("stationId", "dff85543f0a6bc751430300c6dd7bf6d").putExtra("stationName", "北京")), "北京");
        // A station with no service data still gets the first two tiles.
        assertEquals("11000000", tiles(bj));
        assertEquals(View.GONE, bj.findViewById(R.id.ll_station_home_station_notice1).getVisibility());
    }

    /**
     * The title is filled after loading, so matching it shows the activity has its station's data.
     */
    private static StationHomeActivity loaded(Activity activity, String name) {
        assertTrue(Run.until(() -> name.equals(text(activity, R.id.tv_top)), 5000));
        return (StationHomeActivity) activity;
    }

    /**
     * Appends 1 for each visible tile and 0 otherwise; INVISIBLE and GONE both count as 0.
     */
    private static String tiles(Activity a) {
        StringBuilder s = new StringBuilder();
        for (int id : TILES) s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        return s.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the started intent, so a later call checks the following start, and fails if it
     * names any other activity class.
     */
    private static Intent next(Activity from, Class<?> type) {
        assertTrue(Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
