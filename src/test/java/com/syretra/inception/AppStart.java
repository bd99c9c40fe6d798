/*
 * Drives a full app start under Robolectric. start launches the splash activity through a launcher
 * intent. follow loops over the simulated main thread, opening each activity the current one
 * starts, dismissing dialogs, paging through the guide and clicking the main screen's tabs. save
 * captures every screen reached as a PNG and a text dump. The list of opened controllers lets
 * MainActivity be reached again instead of recreated, and start empties it between its two passes.
 */
package com.syretra.inception;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.guide.GuideActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.LooperMode;

/**
 * The app's start (README, "Start the app"; not a test): launches the manifest's launcher
 * activity and follows every activity that the app itself starts, for up to start.seconds, writing
 * each screen reached to target/screens/. Run with {@code mvn test -Pstart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    private final File out = new File("target/screens");
    /**
     * Numbers the saved screens in order across both passes and gives each file its prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        backend.BackendServer.ensureStarted();
        // Removes the previous run's files; listFiles returns null when the folder does not exist
        // yet.
        for (File old : out.listFiles() == null ? new File[0] : out.listFiles()) {
            old.delete();
        }
        out.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.syretra.inception", "com.syretra.inception.module.splash.SplashActivity");
        follow(launch);
        // Takes every opened activity through pause, stop and destroy, so the second pass starts
        // with none running but within whatever process state the first pass left.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        System.out.println("== a later start ==");
        follow(launch);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private Activity open(Intent intent) throws Exception {
        for (ActivityController<?> open : screens) {
            // MainActivity is singleTask: a second start reaches the running one through onNewIntent.
            if (open.get().getClass().getName().equals(intent.getComponent().getClassName()) && !open.get().isFinishing()
                    && open.get().getClass() == MainActivity.class) {
                // Delivers the intent to the existing, unfinished MainActivity instead of building
                // a second one.
                return open.newIntent(intent).get();
            }
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Plays the system (starting what the app starts) and a person who taps through guide and tabs. */
    private void follow(Intent launch) throws Exception {
        Activity current = open(launch);
        save(current);
        // Deadline in milliseconds, taken from the start.seconds property, or 15 seconds when the
        // property is unset.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        while (true) {
            Run.until(() -> false, 300);
            Run.advance(500);
            // Takes the next intent the current activity started, if there is one; each call
            // consumes one intent.
            Intent next = shadowOf(current).getNextStartedActivity();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Checks run in priority order: a showing dialog first, then a started activity, then
            // the guide and the main screen, and the deadline last. The deadline therefore ends a
            // pass only on a screen that none of the other branches handle.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
                Run.advance(3000); // a person reads it, then cancels
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else if (next != null) {
                current = open(next);
                Run.until(() -> false, 1500);
                save(current);
            } else if (current instanceof GuideActivity) {
                ViewPager pager = (ViewPager) current.findViewById(R.id.guide_container);
                // Steps one page per loop until the last page, whose entry view is then clicked to
                // leave the guide.
                if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    Run.until(() -> false, 300);
                    save(current);
                } else {
                    current.findViewById(R.id.rl_entry).performClick();
                }
            } else if (current instanceof MainActivity) {
                MainActivity main = (MainActivity) current;
                View guide = main.findViewById(R.id.iv_operation_guide);
                // Each click on the operation guide overlay advances or hides it, and the loop
                // saves every step until the overlay is gone.
                while (guide.isShown()) {
                    save(main);
                    guide.performClick();
                }
                // Clicks the first five children of the main screen's tab bar in order and saves
                // each after two seconds of running.
                for (int tab = 0; tab < 5; tab++) {
                    main.mTabs.getChildAt(tab).performClick();
                    Run.until(() -> false, 2000);
                    save(main);
                }
                // Reaching the main screen ends the pass.
                return;
            } else if (System.currentTimeMillis() > end) {
                return;
            }
        }
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor that has not been laid
        // out still gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the third screen saved, if it is MainActivity, is written as
        // 03-MainActivity.png and 03-MainActivity.txt.
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, name + ".txt").toPath(), Run.texts(decor, true).getBytes(StandardCharsets.UTF_8));
        System.out.println("screen " + name + ":\n" + Run.texts(decor, true));
    }
}
