/*
 * Checks the in-station facility screens under Robolectric. From 北京西's navigation tab, the
 * facility list opens the indoor map on the kind tapped, listing its rooms and marking each. A
 * station without facility data opens the indoor map framed on the station instead. A facility
 * adapter built from the list alone gives the same grid. The last test starts screens with
 * hand-built extras (service groups, station picture, current-location route map) and checks what
 * each shows and returns. markers counts only Marker overlays, and closeTab tears down the main
 * screen that openTab built so the next test starts fresh.
 */
package com.syretra.inception.module.map.inner;

import static com.syretra.inception.module.trainnavigation.TrainNavigationTest.next;
import static com.syretra.inception.module.trainnavigation.TrainNavigationTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.map.baidumap.BaiduMapBusLineDetailActivity;
import com.syretra.inception.module.map.baidumap.CurrentMapActivity;
import com.syretra.inception.module.map.inner.adapter.ServiceFacilitiesListViewAdapter;
import com.syretra.inception.module.map.inner.bean.ServiceFacilitiesBean;
import com.syretra.inception.module.trainnavigation.TrainNavigationPicActivity;
import com.syretra.inception.module.trainnavigation.TrainNavigationTest;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Facilities in the station and the indoor map; the screens nothing starts, started with their extras. */
@RunWith(RobolectricTestRunner.class)
public class InStationTest {
    /**
     * Application context used to build the intents for the screens started directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Counts only Marker overlays, so lines or other shapes on the map do not change the number.
     */
    private static int markers(MapView map) {
        return (int) map.getMap().getOverlays().stream().filter(o -> o instanceof Marker).count();
    }

    @After
    public void closeTab() {
        // Delegates to TrainNavigationTest, whose controller field is static; a fresh instance is
        // enough to destroy the main screen that openTab built.
        new TrainNavigationTest().closeTab();
    }

    @Test
    public void facilitiesOpenTheIndoorMapAndAStationWithoutThemOpensItFramed() {
        Activity host = TrainNavigationTest.openTab("beijingx", "北京西");
        // The tab's view is taken from FragmentFactory, which the test expects to hand back the
        // tab openTab already showed.
        View tab = FragmentFactory.createFragment(FragmentFactory.TAB_4).getView();
        Run.until(() -> tab.findViewById(R.id.iv_indoor_map).isShown(), 8000);
        tab.findViewById(R.id.iv_indoor_map).performClick();
        ServiceFacilitiesInStationActivity facilities = next(host);
        ListView groups = (ListView) facilities.findViewById(R.id.lv_facilities);
        // A ListView creates its row views only on layout, so it is measured and laid out by hand
        // before getChildAt is used.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 3000);
        String shown = Run.texts(groups);
        // The flattened text must show the two groups in order, each followed by its kinds: 候车
        // with two, 服务 with three.
        assertTrue(shown, shown.contains("候车\n候车室\n检票口\n服务\n售票处\n卫生间\n问询处"));
        GridView kinds = (GridView) groups.getChildAt(0).findViewById(R.id.gv_service_in_station);
        // Taps the first kind of the first group, 候车室, which opens the indoor map.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        BDIndoorMapActivity indoor = Run.follow(facilities);
        assertEquals("候车室", ((TextView) indoor.findViewById(R.id.tv_top)).getText().toString());
        ListView rooms = (ListView) indoor.findViewById(R.id.lv_indoor_facilities);
        // The indoor map lists three rooms for that kind and draws one marker for each.
        assertEquals(3, rooms.getAdapter().getCount());
        assertEquals("第一候车室（2F）", rooms.getAdapter().getItem(0));
        assertEquals(3, markers((MapView) indoor.findViewById(R.id.indoor_map_view)));

        // 北京 has no facility data: the indoor map opens on the station, framed by its bounds.
        TrainNavigationTest.pickStation(host, "beijing", "北京");
        tab.findViewById(R.id.iv_indoor_map).performClick();
        BDIndoorMapActivity framed = next(host);
        assertEquals("站内地图", ((TextView) framed.findViewById(R.id.tv_top)).getText().toString());
        MapView map = (MapView) framed.findViewById(R.id.indoor_map_view);
        // The map centre must be the station's own coordinates, and no facility markers are drawn.
        assertEquals(39.9029, map.getMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(116.427, map.getMap().getMapStatus().target.longitude, 1e-6);
        assertEquals(0, markers(map));
    }

    /** Built from the facility list alone, the adapter's grid still opens the indoor map on the kind tapped. */
    @Test
    public void facilityListAloneOpensTheIndoorMapOnTheKindTapped() {
        Activity host = TrainNavigationTest.openTab("beijingx", "北京西");
        FragmentFactory.createFragment(FragmentFactory.TAB_4).getView().findViewById(R.id.iv_indoor_map).performClick();
        ServiceFacilitiesInStationActivity facilities = next(host);
        // The facility list is rebuilt from the JSON extra the facility screen was started with.
        ServiceFacilitiesBean bean = new Gson().fromJson(facilities.getIntent().getStringExtra("ServiceFacilitiesJson"), ServiceFacilitiesBean.class);
        ListView groups = (ListView) facilities.findViewById(R.id.lv_facilities);
        // A new adapter replaces the screen's own, built from a fresh list copy, so the grid's
        // behaviour comes from the adapter alone.
        groups.setAdapter(new ServiceFacilitiesListViewAdapter(facilities, new ArrayList<>(bean.getData().getFacilityServices())));
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 3000);
        GridView kinds = (GridView) groups.getChildAt(0).findViewById(R.id.gv_service_in_station);
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        // The start request is peeked before following it to check the title extra that names the
        // kind tapped.
        assertEquals("候车室", Shadows.shadowOf(facilities).peekNextStartedActivity().getStringExtra("title"));
        BDIndoorMapActivity indoor = Run.follow(facilities);
        assertEquals(3, ((ListView) indoor.findViewById(R.id.lv_indoor_facilities)).getAdapter().getCount());
        assertEquals(3, markers((MapView) indoor.findViewById(R.id.indoor_map_view)));
    }

    @Test
    public void screensNothingStartsWorkWithTheExtrasTheyRead() {
        // Two groups: the first with 售票厅, holding one place, and an empty 取票机; the second with an
        // empty 卫生间.
        String groups = "[{\"facilityName\":\"购票乘车\",\"facilityList\":[{\"facilityName\":\"售票厅\",\"facilityList\":"
                + "[{\"name\":\"北广场售票厅\",\"longitude\":116.322,\"latitude\":39.8958}]},{\"facilityName\":\"取票机\",\"facilityList\":[]}]},"
                + "{\"facilityName\":\"服务设施\",\"facilityList\":[{\"facilityName\":\"卫生间\",\"facilityList\":[]}]}]";
        ServiceInStationActivity service = (ServiceInStationActivity) Run.start(new Intent(app, ServiceInStationActivity.class).putExtra("jsonArray", groups));
        String shown = Run.texts(service.getWindow().getDecorView());
        // Each group's kinds must be listed; 售票厅 and 取票机 follow each other on consecutive lines.
        assertTrue(shown, shown.contains("售票厅\n取票机") && shown.contains("卫生间"));
        GridView tickets = (GridView) service.findViewById(R.id.gv_service_in_station);
        // Tapping 售票厅 must show a toast that names its one place, 北广场售票厅.
        tickets.performItemClick(tickets.getChildAt(0), 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("北广场售票厅"));

        TrainNavigationPicActivity picture = (TrainNavigationPicActivity) Run.start(new Intent(app, TrainNavigationPicActivity.class)
                .putExtra("stationName", "北京南").putExtra("mFullImgUrl", "http://mobile-api.example/files/img/station-top.png"));
        // The picture screen titles itself from stationName and shows the full image view.
        assertEquals("北京南", ((TextView) picture.findViewById(R.id.tv_top)).getText().toString());
        assertTrue(picture.findViewById(R.id.iv_show_full_img).isShown());

        // A location value with only coordinates, no street or city.
        System.setProperty("baidu.location", "39.9031,116.3976");
        CurrentMapActivity current = (CurrentMapActivity) Run.start(new Intent(app, CurrentMapActivity.class).putExtra("wayStr", "driving")
                .putExtra("departLon", "116.3976").putExtra("departLat", "39.9031").putExtra("arriveLon", "116.3786").putExtra("arriveLat", "39.8652"));
        ViewPager lines = (ViewPager) current.findViewById(R.id.viewpager);
        Run.until(() -> lines.getAdapter() != null, 5000);
        // Two driving lines must be listed, and a view whose text is exactly 路线1 must exist among
        // the pages.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("路线1", ((TextView) withText(lines, "路线1")).getText().toString());
        lines.getChildAt(0).findViewById(R.id.rl_item_map).performClick();
        BaiduMapBusLineDetailActivity steps = Run.follow(current);
        assertTrue(Run.texts(steps.getWindow().getDecorView()).contains("到达北京南站"));
        // The pager is given a fixed 1000 by 300 size before the page change; false selects page 1
        // without a smooth scroll.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1000, 300);
        lines.setCurrentItem(1, false);
        current.findViewById(R.id.ll_back).performClick();
        // The back button returns result code 101 with wayType equal to the selected page, 1.
        assertEquals(101, Shadows.shadowOf(current).getResultCode());
        assertEquals(1, Shadows.shadowOf(current).getResultIntent().getIntExtra("wayType", -1));
    }
}
