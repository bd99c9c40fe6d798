/*
 * Checks that a boot-completed broadcast sent through the Robolectric application leads to
 * ZPushService being started, by reading the next started service.
 */
package com.syretra.inception.module.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.syretra.inception.Run;
import com.syretra.inception.infrastructure.zpush.keepalive.ZPushService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadCastReceiverTest {
    @Test
    public void bootStartsPushService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued work so the receiver has handled the broadcast before the started
        // service is read.
        Run.advance(0);
        assertEquals(ZPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
