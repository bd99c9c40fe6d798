package com.syretra.inception.infrastructure.zpush.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.syretra.inception.Run;
import com.syretra.inception.common.Installation;
import com.syretra.inception.infrastructure.zpush.mqtt.MQTTUtil;
import com.syretra.inception.infrastructure.zpush.statemachine.EventType;
import com.syretra.inception.infrastructure.zpush.statemachine.StateMachine;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZPushServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> pushes = new ArrayList<>();

    @After
    public void closeLink() {
        MQTTUtil.instance().disconnect();
    }

    @Test
    public void connectsWithTokenKeepsAliveAndReconnects() throws Exception {
        String token = startService();
        StateMachine machine = StateMachine.getStateMachine();
        assertTrue("subscribed to its token", arrives(token, "connected", true));

        // BaseApplication's broadcast when the last screen stops, then the ten-minute timer's event
        app.sendBroadcast(new Intent("com.syretra").putExtra("state", "background"));
        Run.until(() -> false, 300);
        machine.fire(EventType.TIME_OUT_EVENT, 240);
        assertEquals(240, machine.getKeepAlive());

        // another client taking the token as its client id (keeping the session, as the app does)
        // makes the broker drop the app's link; the app reconnects to its kept subscription,
        // and its PINGREQ is answered (self-adaption: +60 s)
        sh("mosquitto_pub", "-i", token, "-c", "-q", "1", "-t", "other", "-m", "x");
        assertTrue("PINGRESP after reconnect", Run.until(() -> machine.getKeepAlive() == 300, 15000));
        assertTrue("resubscribed", arrives(token, "reconnected", true));

        // the network goes away and comes back
        NetworkInfo mobile = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(mobile).setAvailableStatus(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Run.until(() -> false, 500);
        assertEquals(-1, machine.getKeepAlive());
        sh("mosquitto_pub", "-q", "1", "-t", token, "-m", "while offline");
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setAvailableStatus(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("queued message after reconnect", arrives(token, "while offline", false));
        assertEquals(240, machine.getKeepAlive());
    }

    @Test
    public void backInFrontWhileReconnectingPingsOnce() throws Exception {
        String token = startService();
        assertTrue("subscribed to its token", arrives(token, "connected", true));
        app.sendBroadcast(new Intent("com.syretra").putExtra("state", "background"));
        Run.until(() -> false, 300);

        // the broker drops the link; while the app waits to reconnect, its first screen starts again
        // (the wake-up restarts the heartbeat on the closed link)
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                log.write(b);
            }
        }, true));
        try {
            sh("mosquitto_pub", "-i", token, "-c", "-q", "1", "-t", "other", "-m", "x");
            assertTrue("link dropped", Run.until(() -> log.toString().contains("disconnected"), 5000));
            app.sendBroadcast(new Intent("com.syretra").putExtra("state", "foreground"));
            Run.until(() -> false, 100);
            assertTrue("resubscribed", arrives(token, "reconnected", true));
        } finally {
            System.setOut(out);
        }
        int pings = log.toString().split("SEND: PINGREQ", -1).length - 1;
        assertTrue(pings + " PINGREQs queued", pings <= 3);
    }

    /** Starts the push service, keeping the pushes that the app broadcasts; the device's token. */
    private String startService() {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushes.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter("com.syretra.android.USER_ACTION"));
        Robolectric.buildService(ZPushService.class).create();
        return Installation.getId(app);
    }

    /** Waits for the app's broadcast of a push with this payload, publishing it (again) if asked. */
    private boolean arrives(String token, String payload, boolean publish) throws Exception {
        for (int i = 0; i < 10; i++) {
            if (publish) {
                sh("mosquitto_pub", "-q", "1", "-t", token, "-m", payload);
            }
            if (Run.until(() -> pushes.contains(payload), 1000)) {
                return true;
            }
        }
        return false;
    }

    private static void sh(String... command) throws Exception {
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
