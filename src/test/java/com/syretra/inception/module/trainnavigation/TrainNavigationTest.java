/*
 * Exercises the station navigation tab inside MainActivity, the navigation screen started on its
 * own and the bus planner, and supplies the helpers the map tests import. openTab and pickStation
 * choose a station through the city picker; next, pick, withText and routeEnd move through started
 * screens, place searches, view trees and route maps. The static controller opened is shared by
 * openTab, the tests and closeTab, so any test that builds MainActivity must be followed by
 * closeTab. Results between screens are handed back by hand with receiveResult, keeping the
 * request intent peeked or read before the started screen is followed.
 */
package com.syretra.inception.module.trainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.utils.CitySPUtil;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.map.baidumap.BaiduMapBusLineDetailActivity;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaidu4BusActivity;
import com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity;
import com.syretra.inception.module.map.baidumap.SubPoiSearch4BusBaiduActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The station navigation tab (MainActivity's TAB_4), the navigation screen and the bus planner. */
@RunWith(RobolectricTestRunner.class)
public class TrainNavigationTest {
    /**
     * Station id used to open 北京's navigation screen and to save 北京 as the chosen station.
     */
    public static final String BEIJING = "dff85543f0a6bc751430300c6dd7bf6d";
    /**
     * Static because openTab is static and called from other test classes; closeTab destroys it
     * and resets it to null.
     */
    private static ActivityController<MainActivity> opened;
    /**
     * Tab host kept by the first test for its tab lookups.
     */
    private Activity host;

    /** FragmentFactory keeps the tabs for the process: the main screen goes before the next one. */
    @After
    public void closeTab() {
        if (opened != null) {
            // The controller is driven through pause, stop and destroy, and then cleared, so a
            // second closeTab does nothing.
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /**
     * Opens the navigation tab on the station picked through its title, as a person does, and
     * returns the activity the tab lives in.
     */
    public static Activity openTab(String typed, String name) {
        // MainActivity.settings outlives a test: back to the first run (default station, no station list yet).
        MainActivity.settings.edit().clear().putString("stationId", "1de76e8dac3c4ec5af2cdd06f2a5977b").putString("stationName", "北京西").commit();
        // setup runs the screen to resumed, so the tab bar exists for the click below.
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = opened.get();
        // Waits up to 15 s until the city table knows 北京, since the station picker lists from it.
        Run.until(() -> CityDao.queryCityByString("北京").getCityName() != null, 15000);
        main.mTabs.getChildAt(FragmentFactory.TAB_4).performClick();
        // The tab's host is read from its fragment after the click has shown it.
        Activity host = FragmentFactory.createFragment(FragmentFactory.TAB_4).getActivity();
        pickStation(host, typed, name);
        return host;
    }

    /** Taps the tab's title, picks the station in the picker and hands the pick back to the tab. */
    public static void pickStation(Activity host, String typed, String name) {
        View tab = FragmentFactory.createFragment(FragmentFactory.TAB_4).getView();
        tab.findViewById(R.id.tv_top).performClick();
        // The picker is started from the intent the tab started, and that intent is kept for
        // receiveResult.
        Intent request = shadowOf(host).getNextStartedActivity();
        Activity picker = Run.start(request);
        ((EditText) picker.findViewById(R.id.et_input_city)).setText(typed);
        ListView list = (ListView) picker.findViewById(R.id.lv_has_been_to_city_list);
        // Every row whose city name matches is clicked; with no match no result is set, and the
        // wait below ends at its 8 s limit.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((City) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        // The picker's result is handed to the host as if it had been delivered.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The pick counts as done once the tab's title shows the station name.
        Run.until(() -> name.equals(((TextView) tab.findViewById(R.id.tv_top)).getText().toString()), 8000);
    }

    /**
     * Looks a view up inside the navigation tab's fragment.
     */
    private View tab(int id) {
        return FragmentFactory.createFragment(FragmentFactory.TAB_4).getView().findViewById(id);
    }

    /**
     * Waits up to 8 s for the screen to start something, for starts that follow slow work, then
     * follows it as the given type.
     */
    public static <T extends Activity> T next(Activity from) {
        Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        return Run.follow(from);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; the first match in
     * child order is returned, or null when none is found.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the keyword into the place search, searches and taps the row of the place named. */
    public static void pick(Activity search, String keyword, String name) {
        ((AutoCompleteTextView) search.findViewById(R.id.keyword)).setText(keyword);
        // The search answers after a delay, so the test waits for at least one row before laying
        // out the list.
        search.findViewById(R.id.search_btn).performClick();
        ListView rows = (ListView) search.findViewById(R.id.listView);
        Run.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 5000);
        // The list is laid out by hand so its rows exist as views for withText and
        // getPositionForView.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = withText(rows, name);
        // The row is clicked at its own list position, found from its view.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
    }

    /**
     * Takes the last overlay of the route map as the end marker; the planner test reads the start
     * marker just before it.
     */
    public static LatLng routeEnd(Activity map) {
        List<Overlay> overlays = ((MapView) map.findViewById(R.id.route_map_view)).getMap().getOverlays();
        return ((Marker) overlays.get(overlays.size() - 1)).getPosition();
    }

    @Test
    public void tabAndScreenListStationEntriesAndOpenThem() {
        host = openTab("beijingx", "北京西");
        assertEquals("北京西", ((TextView) tab(R.id.tv_top)).getText().toString());
        int[] entries = {R.id.iv_navigation_to_station, R.id.iv_indoor_map, R.id.iv_station_around, R.id.iv_change_road,
                R.id.iv_subway_line, R.id.iv_park, R.id.iv_bus_line};
        // Every entry of the tab must be on screen for 北京西.
        for (int id : entries) {
            assertTrue(tab(id).isShown());
        }
        // The tab stores the station as "latitude,longitude" under cityLocEnd.
        assertEquals("39.8946,116.322", CitySPUtil.getString(host, "cityLocEnd"));

        tab(R.id.iv_navigation_to_station).performClick();
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals(OutDoorMapBaiduActivity.class.getName(), route.getComponent().getClassName());
        // The route entry passes the station's longitude to the outdoor map.
        assertEquals(116.322, route.getDoubleExtra("longitude", 0), 1e-9);
        tab(R.id.iv_station_around).performClick();
        NeighbourActivity around = Run.follow(host);
        assertEquals("北京西", ((TextView) around.findViewById(R.id.tv_top)).getText().toString());
        assertTrue(shadowOf((WebView) around.findViewById(R.id.wv_show)).getLastLoadedUrl().startsWith("http"));
        // Each row pairs an entry id, kept as a string, with the extra that must hold a web
        // address once it is tapped.
        String[][] pages = {{"" + R.id.iv_change_road, "transferUrl"}, {"" + R.id.iv_park, "parkingUrl"}, {"" + R.id.iv_subway_line, "mFullImgUrl"}};
        for (String[] page : pages) {
            tab(Integer.parseInt(page[0])).performClick();
            assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra(page[1]).startsWith("http"));
        }
        tab(R.id.iv_bus_line).performClick();
        BusLineActivity bus = Run.follow(host);
        // The bus entry lists each square followed by its bus lines, one per line of text.
        assertTrue(Run.texts(bus.getWindow().getDecorView()).contains("北京西站南广场\n9路\n50路\n53路\n122路\n北京西站北广场\n21路"));
        tab(R.id.iv_indoor_map).performClick();
        // The indoor map entry starts its screen only after loading, so the test waits before
        // reading the start.
        Run.until(() -> shadowOf(host).peekNextStartedActivity() != null, 8000);
        assertEquals(ServiceFacilitiesInStationActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The screen the journey opens for another station: 北京 has no neighbour, transfer or parking pages.
        TrainNavigationActivity screen = (TrainNavigationActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(),
                TrainNavigationActivity.class).putExtra("stationId", BEIJING).putExtra("departStation", "北京"));
        // Both conditions are awaited together because the entries hide only once the station's
        // data has loaded.
        Run.until(() -> screen.findViewById(R.id.iv_bus_line).isShown() && !screen.findViewById(R.id.iv_station_around).isShown(), 8000);
        assertEquals("北京", ((TextView) screen.findViewById(R.id.tv_top)).getText().toString());
        assertFalse(screen.findViewById(R.id.iv_change_road).isShown());
        assertTrue(screen.findViewById(R.id.iv_bus_line).isShown() && screen.findViewById(R.id.iv_navigation_to_station).isShown());
        screen.findViewById(R.id.iv_subway_line).performClick();
        TrainNavigationSubwayDetailActivity subway = Run.follow(screen);
        assertTrue(shadowOf((WebView) subway.findViewById(R.id.wv_train_navigation_detail)).getLastLoadedUrl().startsWith("http"));
        screen.findViewById(R.id.iv_navigation_to_station).performClick();
        // The route entry passes 北京's latitude, 39.9029.
        assertEquals(39.9029, shadowOf(screen).getNextStartedActivity().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void busPlannerPicksStartAndEndListsRoutesStepsAndLineStops() {
        System.setProperty("baidu.location", "39.9031,116.3976");
        TrainNavigationActivity screen = (TrainNavigationActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(),
                TrainNavigationActivity.class).putExtra("stationId", "1de76e8dac3c4ec5af2cdd06f2a5977b").putExtra("departStation", "北京西"));
        Run.until(() -> screen.findViewById(R.id.iv_bus_line).isShown(), 8000);
        screen.findViewById(R.id.iv_bus_line).performClick();
        BusLineActivity planner = Run.follow(screen);
        // The planner opens with the station as its end.
        assertEquals("北京西", ((TextView) planner.findViewById(R.id.et_end)).getText().toString());

        withText(planner.findViewById(R.id.ll_container), "9路").performClick();
        TrainNavigationBusLineActivity line = Run.follow(planner);
        TextView ends = (TextView) line.findViewById(R.id.tv_bus_line_sum);
        // The line's details load after start, so the test waits for the ends text.
        Run.until(() -> ends.getText().length() > 0, 5000);
        assertEquals("北京西站南广场->北京站东", ends.getText().toString());
        assertEquals("首班车:05:30-22:30", ((TextView) line.findViewById(R.id.tv_bus_line_time)).getText().toString());
        assertEquals("起步票价2.0元", ((TextView) line.findViewById(R.id.tv_base_price)).getText().toString());
        // The 9路 line shows nine rows in its detail list.
        assertEquals(9, ((ViewGroup) line.findViewById(R.id.ll_bus_line_detail)).getChildCount());
        // The swap control reverses the direction, so the ends read the other way round.
        line.findViewById(R.id.tv_swap_dir).performClick();
        Run.until(() -> ends.getText().toString().startsWith("北京站东"), 5000);
        assertEquals("北京站东->北京西站南广场", ends.getText().toString());

        planner.findViewById(R.id.et_start).performClick();
        SubPoiSearch4BusBaiduActivity start = Run.follow(planner);
        // Picking a start fills the planner's start field, and because the end is already set the
        // search screen itself then starts the route map.
        pick(start, "天安门", "天安门广场");
        assertEquals("天安门广场", ((TextView) planner.findViewById(R.id.et_start)).getText().toString());
        OutDoorMapBaidu4BusActivity map = Run.follow(start);
        ViewPager routes = (ViewPager) map.findViewById(R.id.bus_result_viewpager);
        Run.until(() -> routes.getAdapter() != null, 5000);
        // The route ends at 北京西's latitude, the planner's default end.
        assertEquals(39.8946, routeEnd(map).latitude, 1e-9);
        View card = routes.getChildAt(0);
        String title = ((TextView) card.findViewById(R.id.bus_path_title)).getText().toString();
        assertEquals("9路", title);
        card.findViewById(R.id.rl_item_map).performClick();
        BaiduMapBusLineDetailActivity steps = Run.follow(map);
        String shown = Run.texts(steps.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公交路线详情") && shown.contains("乘坐9路") && shown.contains("到达北京西站"));

        // With a start set, the end is picked on its own screen and the map routes start -> pick.
        planner.findViewById(R.id.et_end).performClick();
        SubPoiSearch4BusBaiduActivity end = Run.follow(planner);
        pick(end, "陶然亭", "陶然亭公园");
        assertEquals("陶然亭公园", ((TextView) planner.findViewById(R.id.et_end)).getText().toString());
        OutDoorMapBaidu4BusActivity map2 = Run.follow(end);
        Run.until(() -> ((ViewPager) map2.findViewById(R.id.bus_result_viewpager)).getAdapter() != null, 5000);
        assertEquals(new LatLng(39.8745, 116.3807).toString(), routeEnd(map2).toString());
        List<Overlay> drawn = ((MapView) map2.findViewById(R.id.route_map_view)).getMap().getOverlays();
        // The second-last overlay is the start marker, which sits at the device location set for
        // this test.
        assertEquals(new LatLng(39.9031, 116.3976).toString(), ((Marker) drawn.get(drawn.size() - 2)).getPosition().toString());
    }

    /** The navigation screen of a station, as the journey opens it, once its entries are shown. */
    private static TrainNavigationActivity screen(String stationId, String name) {
        TrainNavigationActivity screen = (TrainNavigationActivity) Run.start(new Intent(RuntimeEnvironment.getApplication(),
                TrainNavigationActivity.class).putExtra("stationId", stationId).putExtra("departStation", name));
        Run.until(() -> screen.findViewById(R.id.iv_bus_line).isShown(), 8000);
        return screen;
    }

    /** Walks, then drives on a route map: the panel's second line and the steps screen that the panel opens. */
    private static String walkThenDrive(Activity map) {
        // Walking first fills the panel without a fare, so the later fare must come from the drive
        // that follows it.
        TextView fare = (TextView) map.findViewById(R.id.secondline);
        map.findViewById(R.id.route_walk).performClick();
        Run.until(() -> ((TextView) map.findViewById(R.id.firstline)).length() > 0, 5000);
        map.findViewById(R.id.route_drive).performClick();
        Run.until(() -> fare.getText().toString().startsWith("打车约"), 5000);
        map.findViewById(R.id.bottom_layout).performClick();
        // Returns the fare line, a newline, and then the text of the steps screen the panel opens.
        return fare.getText() + "\n" + Run.texts(((Activity) next(map)).getWindow().getDecorView());
    }

    /** The stand-in answers one driving line when start and end share a parallel: 39.9029,116.38 or 北京站 itself to 北京站. */
    @Test
    public void oneDrivingLineFillsThePanelOfBothRouteMaps() {
        // The location lies on 北京's parallel, 39.9029, so the route to 北京 runs along one latitude.
        System.setProperty("baidu.location", "39.9029,116.38");
        TrainNavigationActivity screen = screen(BEIJING, "北京");
        screen.findViewById(R.id.iv_navigation_to_station).performClick();
        String shown = walkThenDrive(Run.follow(screen));
        // A single driving line must still fill the panel with a fare, 15.0 yuan here, and open a
        // driving steps screen.
        assertTrue(shown, shown.startsWith("打车约15.0元\n") && shown.contains("驾车路线详情\n"));

        screen.findViewById(R.id.iv_bus_line).performClick();
        BusLineActivity planner = Run.follow(screen);
        planner.findViewById(R.id.et_start).performClick();
        SubPoiSearch4BusBaiduActivity start = Run.follow(planner);
        // Starting at 北京站 itself gives a start and end with the same latitude in the bus planner's
        // map.
        pick(start, "北京站", "北京站");
        shown = walkThenDrive(Run.follow(start));
        // This map shows 13.0 yuan for its single driving line.
        assertTrue(shown, shown.startsWith("打车约13.0元\n") && shown.contains("驾车路线详情\n"));
    }

    /** Drives, then walks on a route map: the panel's second line as shown after the walk ("" when hidden). */
    private static String secondLineAfterWalking(Activity map) {
        TextView summary = (TextView) map.findViewById(R.id.firstline);
        // The fare line is read after the walk; it counts as empty when it is not visible.
        TextView second = (TextView) map.findViewById(R.id.secondline);
        map.findViewById(R.id.route_drive).performClick();
        Run.until(() -> second.getText().toString().startsWith("打车约"), 5000);
        String driving = summary.getText().toString();
        map.findViewById(R.id.route_walk).performClick();
        // The walk has replaced the drive once the summary differs from the one the drive showed.
        Run.until(() -> !summary.getText().toString().equals(driving), 5000);
        return second.getVisibility() == View.VISIBLE ? second.getText().toString() : "";
    }

    @Test
    public void walkingAfterDrivingShowsNoTaxiFareOnEitherRouteMap() {
        System.setProperty("baidu.location", "39.9031,116.3976");
        TrainNavigationActivity screen = screen("1de76e8dac3c4ec5af2cdd06f2a5977b", "北京西");
        screen.findViewById(R.id.iv_navigation_to_station).performClick();
        // Walking after driving must leave no taxi fare showing on the station route map.
        assertEquals("", secondLineAfterWalking(Run.follow(screen)));

        screen.findViewById(R.id.iv_bus_line).performClick();
        BusLineActivity planner = Run.follow(screen);
        planner.findViewById(R.id.et_start).performClick();
        SubPoiSearch4BusBaiduActivity start = Run.follow(planner);
        pick(start, "天安门", "天安门广场");
        // The same must hold on the bus planner's route map.
        assertEquals("", secondLineAfterWalking(Run.follow(start)));
    }

    @Test
    public void endPickedWhileTheStartIsEmptyIsWhereThePlannerRoutes() {
        System.setProperty("baidu.location", "39.9031,116.3976");
        TrainNavigationActivity screen = screen("1de76e8dac3c4ec5af2cdd06f2a5977b", "北京西");
        screen.findViewById(R.id.iv_bus_line).performClick();
        BusLineActivity planner = Run.follow(screen);
        planner.findViewById(R.id.et_end).performClick();
        // The request is peeked before the search is followed, so its result can be handed back
        // with receiveResult.
        Intent request = shadowOf(planner).peekNextStartedActivity();
        SubPoiSearch4BusBaiduActivity end = Run.follow(planner);
        pick(end, "陶然亭", "陶然亭公园");
        // The end is handed back while the start is still empty, so no route map opens yet.
        shadowOf(planner).receiveResult(request, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        assertEquals("陶然亭公园", ((TextView) planner.findViewById(R.id.et_end)).getText().toString());

        planner.findViewById(R.id.et_start).performClick();
        SubPoiSearch4BusBaiduActivity start = Run.follow(planner);
        pick(start, "天安门", "天安门广场");
        // Picking the start afterwards opens the route map from the search screen.
        OutDoorMapBaidu4BusActivity map = Run.follow(start);
        Run.until(() -> ((ViewPager) map.findViewById(R.id.bus_result_viewpager)).getAdapter() != null, 5000);
        // The route must end at the end picked earlier, not at the station.
        assertEquals(new LatLng(39.8745, 116.3807).toString(), routeEnd(map).toString());
    }

    /** Types into a place search and returns the names that its box then suggests, one per line. */
    private static String suggested(Activity search, String typed) {
        // Typing alone fills the box's suggestion adapter; the test waits until it has at least
        // one entry.
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.keyword);
        box.setText(typed);
        Run.until(() -> box.getAdapter().getCount() > 0, 5000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            // Each suggestion is followed by a newline, so two names read as "北京南站\n北京南站北广场\n".
            names.append(box.getAdapter().getItem(i)).append('\n');
        }
        return names.toString();
    }

    @Test
    public void bothPlaceSearchesSuggestTheCitysPlacesAsTheTextChanges() {
        System.setProperty("baidu.location", "39.9031,116.3976");
        TrainNavigationActivity screen = screen("1de76e8dac3c4ec5af2cdd06f2a5977b", "北京西");
        screen.findViewById(R.id.iv_navigation_to_station).performClick();
        OutDoorMapBaiduActivity map = Run.follow(screen);
        map.findViewById(R.id.route_rechoose).performClick();
        // The outdoor map's place search suggests the places whose names contain the typed text.
        assertEquals("北京南站\n北京南站北广场\n", suggested(Run.follow(map), "北京南"));

        screen.findViewById(R.id.iv_bus_line).performClick();
        BusLineActivity planner = Run.follow(screen);
        planner.findViewById(R.id.et_start).performClick();
        // The planner's search suggests three places containing 广场, in the order shown.
        assertEquals("北京西站北广场\n北京南站北广场\n天安门广场\n", suggested(Run.follow(planner), "广场"));
    }

    /** Answers that reach the tab after the main screen has closed are dropped: no crash, no error toast. */
    @Test
    public void answersAfterTheMainScreenClosedAreDropped() {
        openTab("beijingx", "北京西");
        // Toasts are cleared so only ones raised after this point count.
        ShadowToast.reset();
        // The indoor map entry sends a request, then the tabs are switched and the main screen
        // closes before the answer arrives.
        tab(R.id.iv_indoor_map).performClick();
        opened.get().mTabs.getChildAt(FragmentFactory.TAB_5).performClick();
        opened.get().mTabs.getChildAt(FragmentFactory.TAB_4).performClick();
        closeTab();
        // Run.until waits up to 3 s for any toast; assertNull then requires that none appeared.
        Run.until(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Started again with 北京 saved, the tab asks for 北京 only: no answer for the default station
     * (北京西) reaches it. The tabs are made anew as in a new process, so late answers of the
     * first start go to the old tab.
     */
    @Test
    public void tabStartedWithASavedStationAsksForItOnly() throws Exception {
        // 北京 is saved as the chosen station before the main screen is first built.
        MainActivity.settings.edit().clear().putString("stationId", BEIJING).putString("stationName", "北京").commit();
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        Run.until(() -> CityDao.queryCityByString("北京").getCityName() != null, 15000);
        closeTab();
        // FragmentFactory's static fragment map is cleared through reflection so the next
        // MainActivity builds new tabs.
        Field tabs = FragmentFactory.class.getDeclaredField("mFragmentMap");
        tabs.setAccessible(true);
        ((Map<?, ?>) tabs.get(null)).clear();
        // Logs are cleared so only requests made after the second start are checked.
        ShadowLog.clear();
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        opened.get().mTabs.getChildAt(FragmentFactory.TAB_4).performClick();
        // The new tab must store 北京's coordinates under cityLocEnd within 8 s.
        assertTrue(Run.until(() -> "39.9029,116.427".equals(CitySPUtil.getString(opened.get(), "cityLocEnd")), 8000));
        // For 3 s no log line may mention the default station's parking request.
        assertFalse("北京西's answer was shown", Run.until(() -> ShadowLog.getLogsForTag("inception").stream()
                .anyMatch(log -> log.msg.contains("1de76e8dac3c4ec5af2cdd06f2a5977b/parking")), 3000));
        // 北京 has no neighbour page, so its around entry stays hidden.
        assertFalse(tab(R.id.iv_station_around).isShown());
    }
}
