package com.syretra.inception.module.trainstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.module.FragmentFactory;
import com.syretra.inception.module.MainActivity;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The train status tab (MainActivity's TAB_2): search, follow, timeline, detail, weather. */
@RunWith(RobolectricTestRunner.class)
public class TrainStateTest {
    private MainActivity main;

    @Before
    public void openTab() {
        // statics outlive a test in this JVM; a new process starts with no stored station version
        MainActivity.settings.edit().clear().commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabs.getChildAt(FragmentFactory.TAB_2).performClick();
        Run.until(() -> false, 300);
    }

    private View tab(int id) {
        return FragmentFactory.createFragment(FragmentFactory.TAB_2).getView().findViewById(id);
    }

    private static <T extends Activity> T next(Activity from) {
        Run.until(() -> shadowOf(from).peekNextStartedActivity() != null, 8000);
        return Run.follow(from);
    }

    /** Picks a date in the search screen's date picker. */
    private static void pickDate(SearchTrainActivity search, int id, LocalDate day) {
        search.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the station picker from the search screen, types and taps the first match. */
    private static void pickStation(SearchTrainActivity search, int id, String typed) {
        search.findViewById(id).performClick();
        Intent request = shadowOf(search).getNextStartedActivity();
        SelectStationActivity pick = (SelectStationActivity) Run.start(request);
        Run.until(() -> !CityDao.queryAllByString(typed).isEmpty(), 8000);
        ((EditText) pick.findViewById(R.id.et_input_city)).setText(typed);
        ListView list = (ListView) pick.findViewById(R.id.lv_has_been_to_city_list);
        list.performItemClick(null, 0, 0);
        shadowOf(search).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private SearchTrainActivity openSearch() {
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
        Run.until(() -> false, 300);
        String found = Run.texts(byNumber.getWindow().getDecorView());
        assertTrue(found, found.contains("G87") && found.contains("G89") && found.contains("G8601"));
        assertFalse(found, found.contains("G1201"));

        ((EditText) search.findViewById(R.id.et_train_number)).setText("X1");
        search.findViewById(R.id.bt_search_station).performClick();
        assertTrue(Run.until(() -> "没有找到车次".equals(ShadowToast.getTextOfLatestToast()), 8000));

        search.findViewById(R.id.rb_top_right).performClick();
        pickStation(search, R.id.tv_start_station, "beijingx");
        pickStation(search, R.id.tv_end_station, "sjz");
        assertEquals("北京西", ((android.widget.TextView) search.findViewById(R.id.tv_start_station)).getText().toString());
        pickDate(search, R.id.tv_select_date_journey, tomorrow);
        search.findViewById(R.id.bt_by_journey_search_station).performClick();
        TrainListActivity byStations = next(search);
        Run.until(() -> false, 300);
        found = Run.texts(byStations.getWindow().getDecorView());
        assertTrue(found, found.contains("G79") && found.contains("G87") && found.contains("G89") && found.contains("Z37"));
        assertFalse(found, found.contains("G1"+"201") || found.contains("G1\n"));
    }
}
