/*
 * Runs the app against a seed made for the test. seed() rewrites the first train's times in
 * small-seed.json relative to now, writes the file under target, and sets backend.seed before
 * either test loads Run. The first test checks that the first sync keeps all 13 stations at
 * version 1 and that the picker finds stations by typed letters. The second follows trains one
 * after another and reads the home card while waiting, while checking in and after departure, then
 * for a trip too far off for a countdown.
 */
package com.syretra.inception.module;

import static com.syretra.inception.module.tripservice.SelectStationActivityTest.names;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.bean.CurrentTrainBean;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app on a backend seed of its own: 13 stations, and three trains from 宁波 timed from now. */
@RunWith(RobolectricTestRunner.class)
public class SmallSeedTest {
    /**
     * The run day, set once in seed() and used by both tests to query and follow trains.
     */
    private static LocalDate day;
    private ActivityController<MainActivity> controller;

    /** Each test class runs in its own JVM, so the backend starts on this seed. */
    @BeforeClass
    public static void seed() throws Exception {
        ZonedDateTime now = ZonedDateTime.now();
        day = now.minusHours(2).toLocalDate();   // the run day, so that 10 minutes ago falls on it too
        // The minutes since the run day's midnight can exceed 1440. At 01:00 the run day is
        // yesterday, and m = 25 × 60 = 1500.
        long m = Duration.between(day.atStartOfDay(now.getZone()), now).toMinutes();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/test/resources/small-seed.json")), UTF_8)).getAsJsonObject();
        JsonArray stops = seed.getAsJsonArray("trains").get(0).getAsJsonObject().getAsJsonArray("stops");
        // D3101 leaves in 40 minutes, D3103 (25 earlier) in 15, D3105 left 10 minutes ago; each takes an hour.
        stops.get(0).getAsJsonObject().addProperty("d", hhmm(m + 40));
        // The second stop arrives at m + 100, sixty minutes after the first stop departs at m +
        // 40.
        stops.get(1).getAsJsonObject().addProperty("a", hhmm(m + 100));
        Path file = Paths.get("target/small-seed.json");
        Files.write(file, seed.toString().getBytes(UTF_8));
        System.setProperty("backend.seed", file.toString());
    }

    /** FragmentFactory keeps the five tabs for the process: each screen is destroyed before the next. */
    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private static String hhmm(long minutes) {
        // Hours wrap at 24, and whole days past the run day become a "+n" suffix. For example,
        // 1540 gives "01:40+1" and 600 gives "10:00".
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60) + (minutes >= 1440 ? "+" + minutes / 1440 : "");
    }

    @Test
    public void firstStartKeepsEveryStationAndThePickerFindsTheLastOnes() {
        Run.until(() -> true, 0); // loads Run, which starts the backend stand-in
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // queryAll is called again inside the condition because it can return null before the
        // first sync has written rows.
        assertTrue(Run.until(() -> CityDao.queryAll() != null && CityDao.queryAll().size() == 13, 10000));
        assertEquals("1", MainActivity.settings.getString("cityVersion", ""));

        main.mTabs.getChildAt(FragmentFactory.TAB_1).performClick();
        FragmentFactory.createFragment(FragmentFactory.TAB_1).getView().findViewById(R.id.tv_top).performClick();
        // The main screen is paused, as happens when the picker comes in front of it.
        controller.pause();
        Activity picker = Run.follow(main);
        EditText input = (EditText) picker.findViewById(R.id.et_input_city);
        ListView list = (ListView) picker.findViewById(R.id.lv_has_been_to_city_list);
        // Each typed pair of letters must leave exactly one station in the list.
        input.setText("nb");
        assertEquals("宁波", names(list));
        input.setText("ls");
        assertEquals("拉萨", names(list));
    }

    @Test
    public void homeCardTellsTheRiderWhatToDoWhileWaitingCheckingInAndAfterDeparture() {
        Run.until(() -> true, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().mTabs.getChildAt(FragmentFactory.TAB_1).performClick();
        TextView notice = (TextView) FragmentFactory.createFragment(FragmentFactory.TAB_1).getView().findViewById(R.id.tv_home_station_notice);
        TextView number = (TextView) FragmentFactory.createFragment(FragmentFactory.TAB_1).getView().findViewById(R.id.tv_home_train_number);
        String[][] trips = {{"D3101", "正在候车，请前往南候车厅候车室，第7B检票口"},
                {"D3103", "正在检票，请前往南候车厅候车室，第7B检票口检票乘车"},
                {"D3105", "列车已出发，全程共计1小时"}};
        // Each train followed leaves before the one before it, so it becomes the current one.
        for (String[] trip : trips) {
            // Every run that the search returns for this train number on the run day is followed,
            // through blocking calls.
            for (SearchTrainMsgBean t : ApiFactory.create(DiagramApi.class).searchTrainMsg4TrainNumber(trip[0], day.toString()).toBlocking().first().getData())
                ApiFactory.create(DynamicApi.class).addAttention(t.getDepartTrainRunStopId(), t.getArriveTrainRunStopId(), t.getTrainRunId(), "rider", day.toString()).toBlocking().first();
            // Pausing and resuming make the home tab load the followed train again.
            controller.pause().resume();
            // Waiting for the train number first ensures the card shows this trip before its
            // notice is read.
            assertTrue(Run.until(() -> trip[0].equals(number.getText().toString()), 5000));
            assertEquals(View.VISIBLE, notice.getVisibility());
            assertEquals(trip[1], notice.getText().toString());
        }

        // Only a trip two days off is followed now: too far for a countdown, and the last trip's
        // countdown does not come back on the card.
        TextView countdown = (TextView) FragmentFactory.createFragment(FragmentFactory.TAB_1).getView().findViewById(R.id.tv_home_countdown);
        // The countdown is visible at this point, so the GONE check below shows a real change.
        assertEquals(View.VISIBLE, countdown.getVisibility());
        DynamicApi api = ApiFactory.create(DynamicApi.class);
        // Cancels the current trip until getCurrentTrainMessage returns no data, so nothing
        // followed above remains.
        for (CurrentTrainBean c; (c = api.getCurrentTrainMessage().toBlocking().first().getData()) != null; )
            api.cancelAttention(c.getAttentionId()).toBlocking().first();
        String later = day.plusDays(2).toString();
        for (SearchTrainMsgBean t : ApiFactory.create(DiagramApi.class).searchTrainMsg4TrainNumber("D3101", later).toBlocking().first().getData())
            api.addAttention(t.getDepartTrainRunStopId(), t.getArriveTrainRunStopId(), t.getTrainRunId(), "rider", later).toBlocking().first();
        controller.pause().resume();
        assertTrue(Run.until(() -> "D3101".equals(number.getText().toString()), 5000));
        // Lets the countdown's delayed messages run for 2 s before its visibility is checked.
        Run.advance(2000);
        assertEquals(View.GONE, countdown.getVisibility());
    }
}
