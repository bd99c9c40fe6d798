/*
 * Drives the app's push path end to end: a receiver records each intent the app hands on, the push
 * service is created, and JSON messages are published with mosquitto_pub to the topic named by the
 * installation id. Each push is checked three ways: the notification posted under its sequence
 * number, the extras handed on, and the screen its tap opens. The train-state tap is followed into
 * the train screen, whose dialog must show the first message and then the next one.
 */
package com.syretra.inception.infrastructure.zpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.Installation;
import com.syretra.inception.infrastructure.zpush.keepalive.ZPushService;
import com.syretra.inception.infrastructure.zpush.mqtt.MQTTUtil;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> handedOn = new ArrayList<>();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void closeLink() {
        // The link is reached through the static MQTTUtil.instance(), so it is closed after each
        // test rather than carried into the next.
        MQTTUtil.instance().disconnect();
    }

    @Test
    public void pushBecomesNotificationAndReachesFollowedTrain() throws Exception {
        // Registered before the service starts, so that the first push's hand-on is already
        // recorded.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedOn.add(intent);
            }
        }, new IntentFilter("com.syretra.zpush.MESSAGE_RECEIVED"));
        Robolectric.buildService(ZPushService.class).create();
        // The installation id is also the MQTT topic that the pushes are published to.
        String token = Installation.getId(app);

        Notification n = push(token, "{\"message\":\"G1次列车已开始检票\",\"sequence\":1001,"
                + "\"extra\":{\"type\":\"trainstate\",\"attentionId\":\"att-1\"}}", 1001);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("G1次列车已开始检票", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("att-1", handedOn.get(0).getStringExtra("attentionId"));
        assertEquals("G1次列车已开始检票", handedOn.get(0).getStringExtra("message"));

        // a tap opens the followed train, which shows the message and listens for further pushes
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TrainDetailActivity.class.getName(), tap.getComponent().getClassName());
        Run.start(tap);
        // The tapped train screen shows the pushed message in an alert dialog, and the latest
        // dialog is the one checked.
        assertEquals("G1次列车已开始检票", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        push(token, "{\"message\":\"G1次列车预计晚点5分钟\",\"sequence\":1002,"
                + "\"extra\":{\"type\":\"trainstate\",\"attentionId\":\"att-1\"}}", 1002);
        // The second push reaches the open train screen from another thread, so the looper runs
        // until the dialog's message changes, for up to 3 s.
        assertTrue(Run.until(() -> "G1次列车预计晚点5分钟".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 3000));

        // a found item: handed on with its page address; the tap opens the main screen when not logged in
        n = push(token, "{\"message\":\"您的遗失物品已找到\",\"sequence\":1003,\"extra\":{\"type\":\"lostitem\","
                + "\"serviceAddress\":\"http://mobile-api.example/svc/lost.html?id=9\"}}", 1003);
        assertEquals("您的遗失物品已找到", n.extras.getString(Notification.EXTRA_TEXT));
        // The last hand-on belongs to the found-item push, which carries a page address instead of
        // an attention id.
        assertEquals("http://mobile-api.example/svc/lost.html?id=9", handedOn.get(handedOn.size() - 1).getStringExtra("serviceAddress"));
        // No one is logged in here, so the tap targets MainActivity rather than the train screen.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Publishes at QoS 1 to the device's topic (again, until subscribed) and waits for the notification. */
    private Notification push(String token, String json, int sequence) throws Exception {
        // Publishing repeats, up to 10 rounds of about 1 s each, because a message sent before the
        // service has subscribed is not delivered. The loop stops as soon as a notification with
        // this sequence as its id exists.
        for (int i = 0; i < 10 && shadowOf(notifications).getNotification(sequence) == null; i++) {
            // A non-zero exit from mosquitto_pub, such as when no broker answers, fails the test
            // at once.
            assertEquals(0, new ProcessBuilder("mosquitto_pub", "-q", "1", "-t", token, "-m", json).inheritIO().start().waitFor());
            Run.until(() -> shadowOf(notifications).getNotification(sequence) != null, 1000);
        }
        Notification n = shadowOf(notifications).getNotification(sequence);
        assertNotNull("notification " + sequence, n);
        return n;
    }
}
