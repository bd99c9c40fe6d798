/*
 * Exercises the main screen under Robolectric: the five tabs and pager, the operation guide
 * images, the station list synced from the backend into the city table, a station handed in by a
 * new intent, and Enter and Back handling. Each MainActivity built by start() is kept in started
 * and taken down after the test. A test that needs a second screen destroys the first itself, so
 * no two screens are alive at once. Stored preferences and database rows outlast a test.
 */
package com.syretra.inception.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.persistence.dao.CityDao;
import com.syretra.inception.infrastructure.persistence.db.LocalSQLiteOpenHelper;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.trainstate.SearchTrainActivity;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.KeyboardUp.class)
public class MainActivityTest {
    /** The soft keyboard is up, as on a device while a text field is being typed in. */
    @Implements(InputMethodManager.class)
    public static class KeyboardUp extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Twenty-two names that must fill the city table after a sync to station version 4, no more
     * and no fewer.
     */
    private static final List<String> SEEDED = Arrays.asList(("北京西 北京南 北京 上海虹桥 上海 天津 济南西 南京南 杭州东 广州南 深圳北 "
            + "武汉 郑州东 西安北 石家庄 长沙南 成都东 重庆北 沈阳北 哈尔滨西 保定东 合肥南").split(" "));
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** FragmentFactory keeps the five tabs for the process: each screen is destroyed before the next. */
    @Before
    public void backend() {
        backend.BackendServer.ensureStarted();   // the backend runs before the app starts
    }

    @After
    public void destroy() {
        // A controller a test has already destroyed was removed from started first, so none is
        // destroyed twice.
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c;
    }

    private static List<String> stations() {
        List<City> all = CityDao.queryAll();
        // queryAll can give null when nothing is stored. The empty list lets polling conditions
        // run before the first sync writes rows.
        return all == null ? new ArrayList<>() : all.stream().map(City::getName).collect(Collectors.toList());
    }

    @Test
    public void fiveTabsShowTheirPagesAndOperationGuideStepsOnce() {
        MainActivity main = start().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(5, main.mTabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            main.mTabs.getChildAt(i).performClick();
            // The condition never holds, so this just runs the main looper for 300 ms while the
            // pager switches.
            Run.until(() -> false, 300);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.mTabs.getChildAt(i).isSelected());
            // FragmentFactory hands back the kept fragment for the tab, so this checks that the
            // page now shown has its visible hint set.
            assertTrue(FragmentFactory.createFragment(i).getUserVisibleHint());
        }
        assertTrue(main.ivOperationGuide.isShown());
        // The guide starts on its first image. Each click moves to the next, and the click after
        // the fourth hides it.
        int[] next = {R.drawable.operation_guide_2, R.drawable.operation_guide_3, R.drawable.operation_guide_4};
        for (int image : next) {
            main.ivOperationGuide.performClick();
            assertEquals(image, shadowOf(main.ivOperationGuide.getDrawable()).getCreatedFromResId());
        }
        main.ivOperationGuide.performClick();
        assertFalse(main.ivOperationGuide.isShown());
        started.remove(0).pause().stop().destroy();
        assertFalse(start().get().ivOperationGuide.isShown());
    }

    @Test
    public void stationSyncFillsCityTableThenAppliesChanges() {
        // A fresh install: no station list stored yet (the preferences and the database outlive a test).
        SQLiteDatabase db = LocalSQLiteOpenHelper.getInstance(app).getWritableDatabase();
        // Emptying the table and removing the stored version make this start behave as a first
        // install.
        db.delete("city", null, null);
        MainActivity.settings.edit().remove("cityVersion").commit();
        start();
        assertTrue(Run.until(() -> stations().containsAll(SEEDED), 15000));
        assertEquals(SEEDED.size(), stations().size());
        // A blank string is only the default when the key is absent, so "4" proves the version was
        // stored.
        assertEquals("4", MainActivity.settings.getString("cityVersion", ""));
        started.remove(0).pause().stop().destroy();

        // The device as a sync at station version 1 left it: 保定东 and 合肥南 (version 2) missing,
        // 北京西 before its change (version 3), 北京东 still there (deleted in version 4).
        db.delete("city", "name = ? or name = ?", new String[]{"保定东", "合肥南"});
        // The final check expects weight "100", so if the version-3 change were not applied, this
        // "1" would remain and fail it.
        db.execSQL("update city set weight = ? where name = ?", new Object[]{"1", "北京西"});
        CityDao.insert(new City("0ac7b4cccfbbd1627173d550fb8c5ee3", "北京东", "beijingdong", "bjd", "normal", "20", "北京"));
        // Starting from version 1, the sync has to apply versions 2, 3 and 4 to reach the list
        // checked below.
        MainActivity.settings.edit().putString("cityVersion", "1").commit();

        MainActivity main = start().get();
        main.findViewById(R.id.iv_home_train_query).performClick();
        SearchTrainActivity search = Run.follow(main);
        search.findViewById(R.id.tv_start_station).performClick();
        Run.follow(search);
        assertTrue(Run.until(() -> "4".equals(MainActivity.settings.getString("cityVersion", "")), 10000));
        // Every seeded name must be present and 北京东 gone. The size check then rules out extra
        // rows.
        assertTrue(Run.until(() -> stations().containsAll(SEEDED) && !stations().contains("北京东"), 5000));
        assertEquals(SEEDED.size(), stations().size());
        assertEquals("100", CityDao.queryCityByString("北京西").getWeight());
    }

    @Test
    public void newIntentHandsStationToTripServiceTab() {
        ActivityController<MainActivity> c = start();
        c.newIntent(new Intent(app, MainActivity.class).putExtra("jump", "jumpFromActivty")
                .putExtra("stationId", "5bf4f9bab2ec8b67d4725bfd15210b24").putExtra("stationName", "北京南"));
        MainActivity main = c.get();
        assertEquals("5bf4f9bab2ec8b67d4725bfd15210b24", main.mStationId);
        assertEquals("北京南", ((TextView) main.findViewById(R.id.tv_top_trip_service)).getText().toString());
        assertEquals(FragmentFactory.TAB_3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void enterWithNothingFocusedIsSwallowed() {
        MainActivity main = start().get();
        main.getWindow().getDecorView().clearFocus();
        assertNull(main.getCurrentFocus());
        // Returning true means the activity consumed the Enter press, although no view held focus.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Run.advance(5000);   // presses are timed by elapsedRealtime, long past 2 s on a running device
        System.setSecurityManager(new SecurityManager() {   // System.exit becomes an exception
            // Every other permission is allowed, so only exit is blocked and
            // setSecurityManager(null) can later remove the manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // The second press comes 1500 ms after the first, inside the 2 s window. It exits with
            // status 0, which arrives as the SecurityException.
            Run.advance(1500);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests in this JVM can exit normally again.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the "com.syretra" one with state "background", the same signal
        // ZPushServiceTest sends to put the app in the background.
        assertEquals("com.syretra", sent.get(sent.size() - 1).getAction());
        assertEquals("background", sent.get(sent.size() - 1).getStringExtra("state"));
    }
}
