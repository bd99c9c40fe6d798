package com.syretra.inception;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.syretra.inception", "com.syretra.inception.module.splash.SplashActivity");
        Activity current = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
        save(current);
        while (System.currentTimeMillis() < end) {
            Run.until(() -> false, 300);
            Run.advance(500);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Run.start(next);
                Run.until(() -> false, 1500);
                save(current);
            }
        }
        save(current);
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, name + ".txt").toPath(), Run.texts(decor).getBytes(StandardCharsets.UTF_8));
        System.out.println("screen " + name + ":\n" + Run.texts(decor));
    }
}
