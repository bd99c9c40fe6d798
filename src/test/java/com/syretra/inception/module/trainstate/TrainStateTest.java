/*
 * Drives the main screen's train status tab end to end under Robolectric, clicking through search,
 * train list, stop picker, detail, station picker, place search, route map and weather screens,
 * and asserting on their texts, started intents and toasts. Screens that the code under test
 * starts are not launched automatically: next and start build each one from its recorded intent
 * and keep its controller in opened, and receiveResult hands each picker's result back by hand.
 * The setup wipes static state shared across tests, and the teardown finishes and destroys every
 * screen opened. Most steps wait on backend answers through Run.until before they assert.
 */
package com.syretra.inception.module.trainstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.Installation;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.map.baidumap.SubPoiSearchBaiduActivity;
import com.syretra.inception.module.map.baidumap.TrainStateMapActivity;
import com.syretra.inception.module.map.inner.BDIndoorMapActivity;
import com.syretra.inception.module.map.inner.ServiceFacilitiesInStationActivity;
import com.syretra.inception.module.trainnavigation.TrainNavigationActivity;
import com.syretra.inception.module.tripservice.TripServiceActivity;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The train status tab (MainActivity's TAB_2): search, follow, timeline, detail, weather. */
@RunWith(RobolectricTestRunner.class)
public class TrainStateTest {
    /**
     * Built in openTab and destroyed last in closeAll; follow delivers new intents to it and back
     * cycles it through pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Runs before every test and leaves the main screen resumed with the train status tab selected
     * and given 300 ms to load.
     */
    @Before
    public void openTab() throws ReflectiveOperationException {
        // statics outlive a test in this JVM; each test is a new process: no stored station
        // version, no cached tab fragments, a new install (its own followed trains on the backend)
        MainActivity.settings.edit().clear().commit();
        // The field is private and static, so it is reached by reflection and set on a null
        // instance.
        Field install = Installation.class.getDeclaredField("sId");
        install.setAccessible(true);
        install.set(null, null);
        // The map is static, so without this clear, tab() could reach a fragment whose views
        // belong to a main screen destroyed in an earlier test.
        Field tabs = FragmentFactory.class.getDeclaredField("mFragmentMap");
        tabs.setAccessible(true);
        ((Map<?, ?>) tabs.get(null)).clear();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab strip is clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.mTabs.getChildAt(FragmentFactory.TAB_2).performClick();
        // A condition that never holds makes this call a plain 300 ms wait for the tab's first
        // load.
        Run.until(() -> false, 300);
    }

    /**
     * Finishes every screen opened during the test, then destroys them through closeFinished, and
     * tears down the main screen last.
     */
    @After
    public void closeAll() {
        // the process ends: its screens go, and with them their EventBus and receiver registrations
        for (ActivityController<? extends Activity> c : opened) {
            c.get().finish();
        }
        // closeFinished skips controllers that are already destroyed, so screens closed earlier in
        // the test are not destroyed twice.
        closeFinished();
        controller.pause().stop().destroy();
    }

    /**
     * Looks up a view in the TAB_2 fragment; because openTab empties the fragment map, the
     * fragment found is the one shown by this test's main screen.
     */
    private View tab(int id) {
        return FragmentFactory.createFragment(FragmentFactory.TAB_2).getView().findViewById(id);
    }

    /**
     * Holds every controller built by start, in launch order; closeFinished and closeAll both walk
     * it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the activity that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) {
        // Waits up to 8 s. peek leaves the intent queued; getNextStartedActivity below removes it,
        // so the next call sees the launch that follows.
        Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        return (T) start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Passing the intent to buildActivity lets the new screen read its extras through getIntent();
     * setup() brings it to resumed.
     */
    private Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so only explicit intents can
            // be started this way.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The system destroys the activities that finished. */
    private void closeFinished() {
        for (ActivityController<? extends Activity> c : opened) {
            // Both checks are needed: only finishing screens are torn down, and each one only
            // once, even though follow, saveAndClose and closeAll each call this.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Picks a date in the search screen's date picker. */
    private static void pickDate(SearchTrainActivity search, int id, LocalDate day) {
        search.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 5 March becomes updateDate(year, 2, 5).
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's posted date callback, so the label is updated
        // before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        // The label must end with the day and 日; for 5 March that is "5日".
        assertTrue(((TextView) search.findViewById(id)).getText().toString().endsWith(day.getDayOfMonth() + "日"));
    }

    /** Opens the station picker from the search screen, types and taps the first match. */
    private void pickStation(SearchTrainActivity search, int id, String typed) {
        search.findViewById(id).performClick();
        // Taken without waiting: the click must start the picker at once, or the cast in start
        // fails.
        Intent request = shadowOf(search).getNextStartedActivity();
        SelectStationActivity pick = (SelectStationActivity) start(request);
        // Waits until the station table answers the typed query, so the list has a first row to
        // tap.
        Run.until(() -> !CityDao.queryAllByString(typed).isEmpty(), 8000);
        ((EditText) pick.findViewById(R.id.et_input_city)).setText(typed);
        ListView list = (ListView) pick.findViewById(R.id.lv_has_been_to_city_list);
        // Taps row 0 with a null view; the picker's item listener sets the chosen station as its
        // result.
        list.performItemClick(null, 0, 0);
        // The picker's result code and intent are copied into the search screen's
        // onActivityResult, since the two screens were built separately.
        shadowOf(search).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals text, or null when none does.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Searches the number on the day, picks the stops and opens the not-yet-followed detail. */
    private TrainDetailActivity findTrain(String number, String from, String to, LocalDate day) {
        SearchTrainActivity search = openSearch();
        pickDate(search, R.id.tv_select_date, day);
        ((EditText) search.findViewById(R.id.et_train_number)).setText(number);
        search.findViewById(R.id.bt_search_station).performClick();
        TrainListActivity list = next(search);
        ListView trains = (ListView) list.findViewById(R.id.lv_train);
        // Clicks any row whose train number equals the one typed.
        for (int i = 0; i < trains.getAdapter().getCount(); i++) {
            if (number.equals(((SearchTrainMsgBean) trains.getAdapter().getItem(i)).getTrainNumber())) {
                trains.performItemClick(null, i, i);
            }
        }
        DynamicViewActivity stops = next(list);
        View grid = stops.findViewById(R.id.line1);
        // The stop grid fills after the screen opens, so this waits until the alighting stop has
        // been drawn.
        Run.until(() -> withText(grid, to) != null, 8000);
        // The boarding stop is tapped before the alighting stop.
        withText(grid, from).performClick();
        withText(grid, to).performClick();
        // The confirm button is inside a popup window, so it is looked up through the
        // application's latest popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        TrainDetailActivity detail = next(stops);
        // ll_root becoming visible marks the detail as loaded.
        Run.until(() -> detail.findViewById(R.id.ll_root).isShown(), 8000);
        return detail;
    }

    /**
     * Follows a train from its detail and returns to the main screen, leaving the detail
     * destroyed.
     */
    private void follow(String number, String from, String to, LocalDate day) {
        TrainDetailActivity detail = findTrain(number, from, to, day);
        detail.findViewById(R.id.btn_add_attention).performClick();
        // Waits for the dialog that the follow button opens, then dismisses it without pressing a
        // button.
        Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 8000);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        detail.findViewById(R.id.ll_back).performClick();
        // started asserts that the detail's back button asked for the main screen, and that intent
        // reaches the existing main screen through newIntent.
        controller.newIntent(started(detail, MainActivity.class)); // singleTask: the main screen comes back
        // The detail finished on its back button; this destroys it.
        closeFinished();
    }

    /** The person comes back to the main screen: it resumes and the tab reloads. */
    private void back() {
        // Pausing and then resuming triggers the main screen's onResume, and the 1.5 s wait lets
        // the tab reload.
        controller.pause().resume();
        Run.until(() -> false, 1500);
    }

    private SearchTrainActivity openSearch() {
        // The add button in the tab's title bar opens the search screen.
        tab(R.id.rl_base_title_add).performClick();
        return next(main);
    }

    @Test
    public void searchByNumberAndByStations() {
        SearchTrainActivity search = openSearch();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(search, R.id.tv_select_date, tomorrow);
        ((EditText) search.findViewById(R.id.et_train_number)).setText("g8");
        search.findViewById(R.id.bt_search_station).performClick();
        TrainListActivity byNumber = next(search);
        // The list is read after a 300 ms wait, not after a condition.
        Run.until(() -> false, 300);
        String found = Run.texts(byNumber.getWindow().getDecorView());
        assertTrue(found, found.contains("G87") && found.contains("G89") && found.contains("G8601"));
        assertFalse(found, found.contains("G1201"));

        ((EditText) search.findViewById(R.id.et_train_number)).setText("X1");
        search.findViewById(R.id.bt_search_station).performClick();
        assertTrue(Run.until(() -> "没有找到车次".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // rb_top_right switches the screen to searching by stations, which has its own date label
        // and search button.
        search.findViewById(R.id.rb_top_right).performClick();
        pickStation(search, R.id.tv_start_station, "beijingx");
        // The typed strings must resolve to station names; the start one is checked as 北京西 below.
        pickStation(search, R.id.tv_end_station, "sjz");
        assertEquals("北京西", ((android.widget.TextView) search.findViewById(R.id.tv_start_station)).getText().toString());
        pickDate(search, R.id.tv_select_date_journey, tomorrow);
        search.findViewById(R.id.bt_by_journey_search_station).performClick();
        TrainListActivity byStations = next(search);
        Run.until(() -> false, 300);
        found = Run.texts(byStations.getWindow().getDecorView());
        assertTrue(found, found.contains("G79") && found.contains("G87") && found.contains("G89") && found.contains("Z37"));
        // The station search must leave out trains between other stations, such as G1201 and
        // G8601.
        assertFalse(found, found.contains("G1201") || found.contains("G8601"));
    }

    @Test
    public void followShowsInCurrentAndAllThenCancel() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Two trains on the same day; G79 is followed second.
        follow("G87", "北京西", "石家庄", tomorrow);
        follow("G79", "北京西", "郑州东", tomorrow);
        back();
        // After the reload, the current card shows G79 even though it was followed last.
        assertEquals("G79", ((TextView) tab(R.id.tv_train_state_current_name)).getText().toString());
        assertEquals("郑州东", ((TextView) tab(R.id.tv_train_state_current_to_name)).getText().toString());

        tab(R.id.rb_train_state_total).performClick();
        ListView all = (ListView) tab(R.id.lv_train_state_total);
        Run.until(() -> all.getChildCount() == 2, 8000);
        String rows = Run.texts(all);
        // G79 must come before G87 in the all-trains list.
        assertTrue(rows, rows.indexOf("G79") >= 0 && rows.indexOf("G87") > rows.indexOf("G79"));

        // The long-click listener is called directly on row 0, which is G79, and its confirm
        // dialog is then accepted.
        all.getOnItemLongClickListener().onItemLongClick(all, all.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the toast and the list shrinking to one row.
        assertTrue(Run.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && all.getChildCount() == 1, 8000));
        assertFalse(Run.texts(all).contains("G79"));
        tab(R.id.rb_train_state_current).performClick();
        // Switching back to the current view and reloading must make the remaining G87 the current
        // train.
        back();
        assertEquals("G87", ((TextView) tab(R.id.tv_train_state_current_name)).getText().toString());
    }

    /** Picks a place in the POI search that {@code host} opened for its result. */
    private void pickPlace(Activity host, String keyword) {
        // The host must already have queued the place search intent, which comes from tapping the
        // choose-start button.
        Intent request = shadowOf(host).getNextStartedActivity();
        SubPoiSearchBaiduActivity poi = (SubPoiSearchBaiduActivity) start(request);
        ((EditText) poi.findViewById(R.id.keyword)).setText(keyword);
        poi.findViewById(R.id.search_btn).performClick();
        ListView places = (ListView) poi.findViewById(R.id.listView);
        // Waits for the search to return at least one place before tapping the first one.
        Run.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0, 8000);
        places.performItemClick(null, 0, 0);
        // The chosen place goes back to the host's onActivityResult, as in pickStation.
        shadowOf(host).receiveResult(request, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
    }

    /** Plans a route by the mode button and waits for the line on the map. */
    private static String route(View line, int mode) {
        TextView oneWord = (TextView) line.findViewById(R.id.tv_time_line_depart_one_word);
        // Clearing the summary makes the wait below see this route's text and not the text of a
        // route planned earlier.
        oneWord.setText("");
        line.findViewById(R.id.ll_time_line_map_reverse).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        line.findViewById(mode).performClick();
        // An empty summary or one from before never starts with 距离, so true here means this route
        // was answered.
        assertTrue(Run.until(() -> oneWord.getText().toString().startsWith("距离"), 8000));
        return oneWord.getText().toString();
    }

    private static List<LatLng> drawn(View line) {
        // Reads overlay 0 of the map as the route's Polyline.
        return ((Polyline) ((TextureMapView) line.findViewById(R.id.map_view)).getMap().getOverlays().get(0)).getPoints();
    }

    private static void assertAt(LatLng p, double lat, double lng) {
        // 1e-3 degrees is about 110 m of latitude.
        assertEquals(lat, p.latitude, 1e-3);
        assertEquals(lng, p.longitude, 1e-3);
    }

    /**
     * Reads a countdown as minutes: each run of non-digits becomes a space, so "1小时5分钟" gives 1
     * and 5, that is 65, and "42分钟" gives 42.
     */
    private static int minutes(TextView countdown) {
        String[] n = countdown.getText().toString().replaceAll("\\D+", " ").trim().split(" ");
        return n.length == 2 ? Integer.parseInt(n[0]) * 60 + Integer.parseInt(n[1]) : Integer.parseInt(n[0]);
    }

    @Test
    public void departureTimeline() {
        // Sets the baidu.location property to a fixed point; the first point of the drawn route is
        // checked against the same coordinates below.
        System.setProperty("baidu.location", "39.8745,116.3807,陶然亭公园,北京");
        // the next hourly C2001-series run (北京南 06:30 + k hours) at least half an hour away
        LocalDateTime at = LocalDateTime.now().plusMinutes(30);
        // k is the minutes past 06:30 divided by 60, rounded up and never below 0. At 08:10 it is
        // (490-390+59)/60 = 2, giving C2005 at 08:30. At 05:00 the sum is -31, which truncates to
        // 0, giving C2001. At 23:00 it is 17, so the run becomes C2001 on the next day.
        int k = Math.max(0, (at.getHour() * 60 + at.getMinute() - 390 + 59) / 60);
        LocalDate day = k > 16 ? at.toLocalDate().plusDays(1) : at.toLocalDate();
        String number = "C" + (2001 + 2 * (k > 16 ? 0 : k));
        follow(number, "北京南", "天津", day);
        // Following G87 a day later keeps the C train as the current one.
        follow("G87", "北京西", "石家庄", day.plusDays(1));
        // the backend counts the minutes from the real clock: fetch, read and refresh within one real minute
        Run.until(() -> java.time.LocalTime.now().getSecond() < 45, 16_000);
        back();
        assertEquals(number, ((TextView) tab(R.id.tv_train_state_current_name)).getText().toString());
        TextView countdown = (TextView) tab(R.id.tv_countdown_time);
        int left = minutes(countdown);
        Run.advance(60_000);
        // After 60 s on Run's clock, the countdown must drop by exactly one minute.
        assertEquals(left - 1, minutes(countdown));

        tab(R.id.rl_lower).performClick();
        View line = tab(R.id.ll_time_line_current);
        assertTrue(Run.until(() -> line.findViewById(R.id.ll_time_line_choose_depart).isShown(), 8000));
        line.findViewById(R.id.ll_time_line_choose_depart).performClick();
        pickPlace(main, "陶然亭");
        String driving = route(line, R.id.bt_time_line_drive);
        // The route must start at the fixed location and end at 39.8652, 116.3786.
        assertAt(drawn(line).get(0), 39.8745, 116.3807);
        assertAt(drawn(line).get(drawn(line).size() - 1), 39.8652, 116.3786);
        String walking = route(line, R.id.bt_time_line_walk);
        String transit = route(line, R.id.bt_time_line_bus);
        // The modes are compared only in adjacent pairs: driving with walking, and walking with
        // transit.
        assertFalse(driving + walking + transit, driving.equals(walking) || walking.equals(transit));
        tab(R.id.iv_save).performClick();
        // Saving from the tab answers with 提交成功, while the detail answers with 保存成功.
        assertTrue(Run.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        tab(R.id.rb_train_state_total).performClick();
        ListView all = (ListView) tab(R.id.lv_train_state_total);
        Run.until(() -> all.getChildCount() == 2, 8000);
        // Row 1 is the second of the two followed trains; its detail has its own timeline in
        // fl_container.
        all.performItemClick(all.getChildAt(1), 1, 1);
        TrainDetailActivity detail = next(main);
        detail.findViewById(R.id.rl_lower).performClick();
        View detailLine = detail.findViewById(R.id.fl_container);
        assertTrue(Run.until(() -> detailLine.findViewById(R.id.ll_time_line_choose_depart).isShown(), 8000));
        detailLine.findViewById(R.id.ll_time_line_choose_depart).performClick();
        pickPlace(detail, "莲花池");
        route(detailLine, R.id.bt_time_line_walk);
        // Only the end of this walking route is checked; it must end at 39.8946, 116.3220.
        assertAt(drawn(detailLine).get(drawn(detailLine).size() - 1), 39.8946, 116.3220);
        detail.findViewById(R.id.iv_save).performClick();
        assertTrue(Run.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    /** Opens the followed train at the row of the all-trains list. */
    private TrainDetailActivity openFollowed(int row, int rows) {
        tab(R.id.rb_train_state_total).performClick();
        ListView all = (ListView) tab(R.id.lv_train_state_total);
        Run.until(() -> all.getChildCount() == rows, 8000);
        all.performItemClick(all.getChildAt(row), row, row);
        TrainDetailActivity detail = next(main);
        Run.until(() -> detail.findViewById(R.id.ll_root).isShown(), 8000);
        return detail;
    }

    /**
     * Asserts that the next launch targets type and returns its intent without building the
     * screen, removing the intent from the queue.
     */
    private static Intent started(Activity from, Class<?> type) {
        Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void trainDetailFollowedAndNot() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        TrainDetailActivity notYet = findTrain("G89", "北京西", "郑州东", tomorrow);
        String card = Run.texts(notYet.findViewById(R.id.ll_root));
        // The not-yet-followed detail must already show the train, its alighting stop and 正在候车,
        // together with the follow button.
        assertTrue(card, card.contains("G89") && card.contains("郑州东") && card.contains("正在候车"));
        assertTrue(notYet.findViewById(R.id.btn_add_attention).isShown());
        // The service link for the alighting stop must pass that stop's name as stationName.
        notYet.findViewById(R.id.tv_train_current_service_to).performClick();
        assertEquals("郑州东", started(notYet, TripServiceActivity.class).getStringExtra("stationName"));
        notYet.findViewById(R.id.ll_back).performClick();
        // The detail finished on its back button; closeFinished destroys it before the next
        // follow.
        closeFinished();

        follow("G87", "北京西", "石家庄", tomorrow);
        back();
        TrainDetailActivity detail = openFollowed(0, 1);
        card = Run.texts(detail.findViewById(R.id.ll_root));
        assertTrue(card, card.contains("G87") && card.contains("石家庄") && card.contains("正在候车"));
        detail.findViewById(R.id.rl_train_schedule).performClick();
        View stops = detail.findViewById(R.id.lv_train_schedule);
        assertTrue(Run.until(() -> Run.texts(stops).contains("石家庄"), 8000));
        // (?s) lets . cross line breaks, so the stops must appear in this order, and stops after
        // the alighting one must be left out.
        assertTrue(Run.texts(stops).matches("(?s)北京西.*保定东.*石家庄.*") && !Run.texts(stops).contains("郑州东"));

        detail.findViewById(R.id.tv_train_current_train_navigation_send).performClick();
        // The navigation link must pass this fixed station id.
        assertEquals("1de76e8dac3c4ec5af2cdd06f2a5977b", started(detail, TrainNavigationActivity.class).getStringExtra("stationId"));
        detail.findViewById(R.id.tv_train_current_service_send).performClick();
        assertEquals("北京西", started(detail, TripServiceActivity.class).getStringExtra("stationName"));
        // the station maps come over https: 北京西 has a facility list, 石家庄 only its indoor map
        detail.findViewById(R.id.tv_train_current_train_inner_send).performClick();
        assertTrue(started(detail, ServiceFacilitiesInStationActivity.class).getStringExtra("ServiceFacilitiesJson").contains("facilityServices"));
        detail.findViewById(R.id.tv_train_current_train_inner_to).performClick();
        // BDIndoorMapActivity receives the station's position as a LatLng parcelable.
        LatLng at = started(detail, BDIndoorMapActivity.class).getParcelableExtra("LatLng");
        assertAt(at, 38.0100, 114.4800);

        detail.findViewById(R.id.rl_lower).performClick();
        View line = detail.findViewById(R.id.fl_container);
        assertTrue(Run.until(() -> line.findViewById(R.id.ll_time_line_choose_depart).isShown(), 8000));
        line.findViewById(R.id.ll_time_line_choose_depart).performClick();
        Intent search = shadowOf(detail).getNextStartedActivity();
        Activity poi = start(search);
        // Backing out of the place search must leave the choose-start button visible.
        poi.onBackPressed(); // the person backs out of 选择出发地
        shadowOf(detail).receiveResult(search, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        assertTrue(line.findViewById(R.id.ll_time_line_choose_depart).isShown());
        // Idling lets a frame pass before the second click, so it is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        line.findViewById(R.id.ll_time_line_choose_depart).performClick();
        pickPlace(detail, "莲花池");
        route(line, R.id.bt_time_line_walk);
        // Tapping the drawn map opens the route map with the chosen mode and the route data, whose
        // JSON must contain steps.
        line.findViewById(R.id.map_view).performClick();
        Intent map = started(detail, TrainStateMapActivity.class);
        assertEquals("walking", map.getStringExtra("wayStr"));
        assertTrue(map.getStringExtra("routesArr").contains("steps"));
    }

    /** Follows G87 for tomorrow from 北京西 (tickets picked up there) and opens the tab's timeline at a place picked. */
    private View tabTimelineFromPlace() {
        follow("G87", "北京西", "石家庄", LocalDate.now().plusDays(1));
        back();
        tab(R.id.rl_lower).performClick();
        View line = tab(R.id.ll_time_line_current);
        assertTrue(Run.until(() -> line.findViewById(R.id.ll_time_line_choose_depart).isShown(), 8000));
        line.findViewById(R.id.ll_time_line_choose_depart).performClick();
        pickPlace(main, "陶然亭");
        return line;
    }

    /**
     * Taps the ticket choice, plans a route and returns the advice of the route answer, checking
     * that choosing the ticket again gives the same advice.
     */
    private String adviceAfterChoosing(View line, int ticketButton, String label, int mode) {
        // The label check makes sure the right button is tapped.
        TextView ticket = (TextView) line.findViewById(ticketButton);
        assertEquals(label, ticket.getText().toString());
        ticket.performClick();
        route(line, mode);
        TextView suggest = (TextView) line.findViewById(R.id.tv_time_line_map_suggest);
        String answered = suggest.getText().toString();
        // Reopens the ticket choice; choosing the same ticket again must not change the advice.
        line.findViewById(R.id.rl_time_line_ticket_reverse).performClick();
        ticket.performClick();
        assertEquals(suggest.getText().toString(), answered);
        return answered;
    }

    @Test
    public void tabTimelineCountsThePickUpBeforeTheTicketIsTaken() {
        adviceAfterChoosing(tabTimelineFromPlace(), R.id.bt_time_line_get_ticket, "未取票", R.id.bt_time_line_drive);
    }

    /** Taps the timeline's map, takes the plan on the route map's page and comes back; the timeline's new summary. */
    private String pickPlan(Activity host, View line, int page) {
        TextView oneWord = (TextView) line.findViewById(R.id.tv_time_line_depart_one_word);
        String shown = oneWord.getText().toString();
        line.findViewById(R.id.map_view).performClick();
        Intent request = started(host, TrainStateMapActivity.class);
        TrainStateMapActivity map = (TrainStateMapActivity) start(request);
        ((ViewPager) map.findViewById(R.id.viewpager)).setCurrentItem(page);
        map.findViewById(R.id.ll_back).performClick();
        // Pressing back on the route map sets its result, which is handed to the host.
        shadowOf(host).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Waits until the summary differs from the one shown before the map opened.
        assertTrue(Run.until(() -> !oneWord.getText().toString().equals(shown), 8000));
        return oneWord.getText().toString();
    }

    /** The route summary of the followed train's detail timeline, once the saved plan is drawn. */
    private String savedPlan() {
        // Reopens the first followed train's detail from the main screen's all-trains list, which
        // shows the plan saved for it.
        TrainDetailActivity detail = openFollowed(0, 1);
        TextView oneWord = (TextView) detail.findViewById(R.id.fl_container).findViewById(R.id.tv_time_line_depart_one_word);
        assertTrue(Run.until(() -> oneWord.getText().toString().startsWith("距离"), 8000));
        return oneWord.getText().toString();
    }

    /** G87 followed, its detail's timeline open, with 陶然亭 picked as the place to leave from. */
    private TrainDetailActivity detailTimelineFromPlace() {
        follow("G87", "北京西", "石家庄", LocalDate.now().plusDays(1));
        back();
        TrainDetailActivity detail = openFollowed(0, 1);
        detail.findViewById(R.id.rl_lower).performClick();
        View line = detail.findViewById(R.id.fl_container);
        assertTrue(Run.until(() -> line.findViewById(R.id.ll_time_line_choose_depart).isShown(), 8000));
        line.findViewById(R.id.ll_time_line_choose_depart).performClick();
        pickPlace(detail, "陶然亭");
        return detail;
    }

    /** Saves the detail's plan, waits for 保存成功 and closes the detail. */
    private void saveAndClose(TrainDetailActivity detail) {
        // Resetting the toasts keeps an earlier 保存成功 from ending the wait below too soon.
        ShadowToast.reset();
        detail.findViewById(R.id.iv_save).performClick();
        assertTrue(Run.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        detail.finish();
        closeFinished();
    }

    @Test
    public void busPlanPickedOnTheDetailMapIsSaved() {
        TrainDetailActivity detail = detailTimelineFromPlace();
        View line = detail.findViewById(R.id.fl_container);
        route(line, R.id.bt_time_line_bus);
        String second = pickPlan(detail, line, 1);
        saveAndClose(detail);
        // The reopened detail must show the second plan that was picked, not the first one.
        assertEquals(second, savedPlan());
    }

    @Test
    public void busPlanPickedOnTheTabMapIsSaved() {
        View line = tabTimelineFromPlace();
        route(line, R.id.bt_time_line_bus);
        // The same flow as above, but picked and saved from the tab's timeline.
        String second = pickPlan(main, line, 1);
        tab(R.id.iv_save).performClick();
        assertTrue(Run.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(second, savedPlan());
    }

    @Test
    public void adviceLeavesOutThePickUpOnceTheTicketIsTaken() {
        // Covers the tickets-already-picked-up choice with a transit route.
        String answered = adviceAfterChoosing(tabTimelineFromPlace(), R.id.bt_time_line_get_no_ticket, "已取票", R.id.bt_time_line_bus);
        // the detail's timeline gives the plan saved here the same advice
        tab(R.id.iv_save).performClick();
        assertTrue(Run.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        TrainDetailActivity detail = openFollowed(0, 1);
        TextView detailSuggest = (TextView) detail.findViewById(R.id.fl_container).findViewById(R.id.tv_time_line_map_suggest);
        // Waits for the detail's advice, which begins with 建议您.
        assertTrue(Run.until(() -> detailSuggest.getText().toString().startsWith("建议您"), 8000));
        assertEquals(answered, detailSuggest.getText().toString());
    }

    @Test
    public void savingOnlyATicketChoiceKeepsTheSavedStart() {
        TrainDetailActivity detail = detailTimelineFromPlace();
        View line = detail.findViewById(R.id.fl_container);
        // Saves a driving route first, then reopens the detail and changes only the ticket choice.
        String planned = route(line, R.id.bt_time_line_drive);
        saveAndClose(detail);
        TrainDetailActivity again = openFollowed(0, 1);
        View restored = again.findViewById(R.id.fl_container);
        TextView oneWord = (TextView) restored.findViewById(R.id.tv_time_line_depart_one_word);
        assertTrue(Run.until(() -> planned.equals(oneWord.getText().toString()), 8000));
        // Only the ticket choice is changed before the second save; the driving summary saved
        // first must remain.
        restored.findViewById(R.id.bt_time_line_get_no_ticket).performClick();
        saveAndClose(again);
        assertEquals(planned, savedPlan());
    }

    @Test
    public void openStopListStaysOpenAndFitsTheNewCurrentTrain() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        follow("G87", "北京西", "石家庄", tomorrow);
        back();
        // Opens the tab's stop list for G87 before a train that leaves earlier is followed.
        tab(R.id.rl_train_schedule).performClick();
        // Lets one second pass on Run's clock before the next follow.
        Run.advance(1000);
        follow("G79", "北京西", "武汉", tomorrow); // leaves earlier: the new current train, one stop more
        back();
        assertEquals("G79", ((TextView) tab(R.id.tv_train_state_current_name)).getText().toString());
        ViewGroup stops = (ViewGroup) tab(R.id.lv_train_schedule);
        assertTrue(stops.isShown());
        // The list stays open for G79, with four rows, and its height equals the bottom of the
        // last row, so it fits all four rows exactly.
        assertEquals(4, stops.getChildCount());
        assertEquals(stops.getChildAt(3).getBottom(), stops.getHeight());
    }

    @Test
    public void stationWeatherLoadsItsUrl() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        follow("G79", "北京西", "郑州东", tomorrow);
        follow("G87", "北京西", "石家庄", tomorrow);
        back();
        // From the tab, the weather opens for the current train, G79.
        tab(R.id.rl_arrive_weather).performClick();
        StationWeatherActivity first = next(main);
        TrainDetailActivity detail = openFollowed(1, 2);
        detail.findViewById(R.id.rl_arrive_weather).performClick();
        StationWeatherActivity second = next(detail);
        for (StationWeatherActivity page : new StationWeatherActivity[]{first, second}) {
            // The extra is read under the key weartherUrl, spelled exactly as written here.
            String url = page.getIntent().getStringExtra("weartherUrl");
            assertTrue(url, url.startsWith("http://"));
            // Each weather page's WebView must have loaded exactly the URL its intent carried.
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_show_station_weather)).getLastLoadedUrl());
        }
        // The tab's page is titled with G79's alighting stop, and the detail's page with G87's.
        assertEquals("郑州东", ((TextView) first.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("石家庄", ((TextView) second.findViewById(R.id.tv_top)).getText().toString());
    }
}
