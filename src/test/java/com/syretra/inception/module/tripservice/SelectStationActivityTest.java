/*
 * Drives the station picker end to end under Robolectric. It seeds the local station table and its
 * stored sync version, then opens the picker from the trip-service tab. It checks that typed text
 * filters the stations by initials, pinyin or name once the newer station changes have been
 * stored. It then picks a station and replays the picker's result into the main screen by hand.
 * The last checks follow the pick into the tab's header, the stored settings and the service
 * grid's addresses.
 */
package com.syretra.inception.module.tripservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainstate.adapter.CityListAdapter;
import com.syretra.inception.module.tripservice.adapter.ServiceAdapter;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SelectStationActivityTest {
    @Test
    public void filtersTheStationsAppliesTheUpdatesAndTheTabShowsThePick() {
        Run.until(() -> true, 0); // loads Run, which starts the backend stand-in
        // The station list as this device last synced it, at version 1: 北京东 still in it, 保定东
        // not yet, 北京西 with its weight of then.
        CityDao.delete("20d37247c62842d3546610fd48f9bd56");
        // 北京东 is seeded so that its removal by the update can be seen below. 保定东 is left out so
        // that its arrival is what the wait detects.
        CityDao.insert(Arrays.asList(city("1de76e8dac3c4ec5af2cdd06f2a5977b", "北京西", "beijingxi", "bjx", "90"),
                city("5bf4f9bab2ec8b67d4725bfd15210b24", "北京南", "beijingnan", "bjn", "98"),
                city("dff85543f0a6bc751430300c6dd7bf6d", "北京", "beijing", "bj", "95"),
                city("5eef025947b8de3ed2b56d0ff0d85cd1", "上海虹桥", "shanghaihongqiao", "shhq", "97"),
                city("0ac7b4cccfbbd1627173d550fb8c5ee3", "北京东", "beijingdong", "bjd", "20")));
        // commit, unlike apply, writes the version before returning, so it is stored before the
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("cityVersion", Context.MODE_PRIVATE).edit().putString("cityVersion", "1").commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mTabs.getChildAt(FragmentFactory.TAB_3).performClick();
        View tab = FragmentFactory.createFragment(FragmentFactory.TAB_3).getView();
        tab.findViewById(R.id.tv_top_trip_service).performClick();
        // The request is peeked, not consumed, before the picker is followed, so that its intent
        // can be paired with the picker's result in receiveResult at the end.
        IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
        // The main screen is paused while the picker is in front, as on a device. It is resumed
        // only after the result has been delivered.
        controller.pause();
        Activity picker = Run.follow(main);
        EditText input = (EditText) picker.findViewById(R.id.et_input_city);
        ListView list = (ListView) picker.findViewById(R.id.lv_has_been_to_city_list);

        // The changes since version 1 come in: 保定东 added, 北京东 removed, 北京西 updated.
        input.setText("bdd");
        // The first text change runs before the update is stored. The wait lasts until the added
        // station can be queried, and then the same text is set again so that the list filters
        // against the updated table.
        assertTrue(Run.until(() -> !CityDao.queryAllByString("bdd").isEmpty(), 5000));
        input.setText("bdd");
        assertEquals("保定东", names(list));
        input.setText("bj");
        // Initials and the Chinese name give the same three stations. 北京东 is absent after the
        // update, and 上海虹桥 does not match.
        assertEquals("北京西,北京南,北京", names(list));
        input.setText("北京");
        assertEquals("北京西,北京南,北京", names(list));
        input.setText("xyz");
        assertEquals("", names(list));
        // With no match, the header above the list is hidden as well as the rows being emptied.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_has_been_to).getVisibility());

        input.setText("shanghaih");
        assertEquals("上海虹桥", names(list));
        // Picking the first row finishes the picker with a result. Robolectric does not hand that
        // result back by itself, so receiveResult below replays it into the main screen.
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();

        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.rcv_service);
        assertEquals("上海虹桥", ((TextView) tab.findViewById(R.id.tv_top_trip_service)).getText().toString());
        // The picked station's id is persisted in the main screen's settings. The grid reloads
        // with it, so the first service's address comes to contain that id.
        assertEquals("5eef025947b8de3ed2b56d0ff0d85cd1", MainActivity.settings.getString("stationId", ""));
        assertTrue(Run.until(() -> ((ServiceAdapter) grid.getAdapter()).getList().get(0).getServiceAddress()
                .contains("5eef025947b8de3ed2b56d0ff0d85cd1"), 5000));
    }

    /**
     * Builds a row with type "normal" and, as the last field, the name's first two characters,
     * e.g. 上海 for 上海虹桥. A name shorter than two characters would throw on substring.
     */
    private static City city(String id, String name, String pinyin, String initials, String weight) {
        return new City(id, name, pinyin, initials, "normal", weight, name.substring(0, 2));
    }

    /**
     * Joins the names in the adapter's backing list with commas, in list order, and gives "" for
     * an empty list. It reads the adapter's data, not the rows laid out on screen.
     */
    public static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (Object c : ((CityListAdapter) list.getAdapter()).getList()) s.append(s.length() > 0 ? "," : "").append(((City) c).getName());
        return s.toString();
    }
}
