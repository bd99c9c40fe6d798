/*
 * Runs the splash screen against the test backend. With a network, the version check answers with
 * a newer version, so an update dialog appears and holds back the next screen until a button is
 * pressed. 确定 lets the guide start at once and opens the installer on the downloaded file, whose
 * MD5 must equal urlEncode. 取消 just lets the guide open. With no network, no check runs and the
 * next screen follows after 1.5 s: the guide on a first run, the main screen once GuideSPUtil's
 * isFirst is false.
 */
package com.syretra.inception.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.utils.GuideSPUtil;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.infrastructure.zpush.keepalive.ZPushService;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.guide.GuideActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        backend.BackendServer.ensureStarted();   // the backend runs before the app starts
    }

    /** Version text, push service, and the backend's newer version: 确定 downloads and checks the file. */
    @Test
    public void showsVersionAndUpdateDialogWhoseOkDownloadsTheApk() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label is the word version followed directly by the version name.
        assertEquals("version1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(ZPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The dialog appears only after the backend answers, so the test waits up to 10 s.
        assertTrue(Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新版本 1.1.0"));
        // 1500 ms is the point at which the no-network test sees the guide start; here nothing
        // starts yet.
        Run.advance(1500);
        assertEquals(null, shadowOf(app).peekNextStartedActivity());   // held while the dialog shows

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<Intent> next = new ArrayList<>();   // the guide goes on at once; the installer opens once the file is in
        assertTrue(Run.until(() -> {
            // Every poll drains all started intents, because the guide and the installer arrive at
            // different times and in either order.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) next.add(i);
            return next.size() == 2;
        }, 15000));
        // The installer intent has no component, being an implicit ACTION_VIEW, while the guide's
        // names GuideActivity; that tells the two apart.
        Intent install = next.get(0).getComponent() == null ? next.get(0) : next.get(1);
        assertTrue(next.stream().anyMatch(i -> i.getComponent() != null && i.getComponent().getClassName().equals(GuideActivity.class.getName())));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded file is found through the path of the intent's data URI.
        File apk = new File(install.getData().getPath());
        // urlEncode must be non-empty and equal the MD5 computed from the downloaded file.
        assertFalse(splash.urlEncode.isEmpty());
        assertEquals(splash.urlEncode, Md5Utils.getFileMD5(apk));
    }

    /** 取消 lets the start go on. */
    @Test
    public void cancelGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending work so the start that follows the dismissed dialog has happened.
        Run.advance(0);
        assertTrue(Run.follow(splash) instanceof GuideActivity);
    }

    /** Without the version check (no network), the first run shows the guide after 1.5 s (a later answer shows no dialog), a later one the main screen. */
    @Test
    public void firstRunGuideAfterDelayLaterRunMain() {
        // With no active network the screen skips the version check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts at 1400 ms; the guide starts only once the clock reaches 1500 ms.
        Run.advance(1400);
        assertEquals(null, shadowOf(first).peekNextStartedActivity());
        Run.advance(100);
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself when it moves on.
        assertTrue(first.isFinishing());
        // The update answer is fed in after the screen has finished; no update dialog may appear.
        first.JsonAnalysis("{\"code\":0,\"data\":{\"isUpdate\":true,\"message\":\"新版本 1.1.0\"}}");   // a late answer
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With isFirst false, the same delay leads to MainActivity instead of the guide.
        GuideSPUtil.putBoolean(app, "isFirst", false);
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Run.advance(1500);
        Intent next = shadowOf(later).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
