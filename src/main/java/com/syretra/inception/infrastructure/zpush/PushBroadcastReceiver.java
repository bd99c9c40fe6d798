/*
 * Turns a push payload into an in-app broadcast and a system notification. onReceive stores the
 * context in a field. getResult parses the JSON in the "result" extra into a bean and sends the
 * broadcast, and setNotify builds the notification from that bean. Both helpers therefore rely on
 * onReceive having set the context first. The payload's sequence number serves as both the
 * notification id and the request code of its PendingIntent.
 */
package com.syretra.inception.infrastructure.zpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import com.syretra.inception.module.tripservice.ServiceDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {

    private Context context;
    private PushLoadSequenceBean bean;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String result = intent.getStringExtra("result");
        PushLoadSequenceBean pushBean = getResult(result);
        // 解析失败时不发通知
        if (pushBean == null) {
            return;
        }
        setNotify(pushBean);
    }

    /**
     * Expects message, an integer sequence and an extra object with a type. Type "lostitem" reads
     * serviceAddress, and any other type reads attentionId. Every read happens before
     * sendBroadcast, so a missing key or a non-integer sequence throws JSONException, skips the
     * broadcast and returns null. The bean is also kept in the bean field.
     */
    private PushLoadSequenceBean getResult(String jsonString) {
        try {
            bean = new PushLoadSequenceBean();
            JSONObject jsonObject = new JSONObject(jsonString);
            String message = jsonObject.getString("message");
            bean.setMessage(message);
            bean.setSequence(jsonObject.getInt("sequence"));
            JSONObject JSONExtral = jsonObject.getJSONObject("extra");
            String type = JSONExtral.getString("type");
            if ("lostitem".equals(type)) {
                PushExtraBean extral = new PushExtraBean();
                String serviceAddress = JSONExtral.getString("serviceAddress");
                extral.setServiceAddress(serviceAddress);
                Intent intent = new Intent("com.syretra.zpush.MESSAGE_RECEIVED");
                // Restricting the broadcast to this app's package means only receivers inside the
                // app get the address.
                intent.setPackage(context.getPackageName());
                intent.putExtra("serviceAddress", serviceAddress);
                context.sendBroadcast(intent);
                bean.setExtra(extral);
            } else {
                String attentionId = JSONExtral.getString("attentionId");
                PushExtraBean extral = new PushExtraBean();
                extral.setAttentionId(attentionId);
                Intent intent = new Intent("com.syretra.zpush.MESSAGE_RECEIVED");
                intent.setPackage(context.getPackageName());
                intent.putExtra("attentionId", attentionId);
                intent.putExtra("message",message);
                context.sendBroadcast(intent);
                bean.setExtra(extral);
            }
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the tap target from the bean. A non-empty attentionId opens TrainDetailActivity.
     * Otherwise, an empty stored "uid" opens MainActivity, and a non-empty one opens
     * ServiceDetailActivity with the service address. For example, with no attentionId, a saved
     * uid and sequence 7, the push becomes notification 7, and tapping it opens the service page.
     */
    public void setNotify(PushLoadSequenceBean bean) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The content intent set here is only a placeholder, because the one chosen below replaces
        // it before build.
        mBuilder.setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(bean.getMessage())
                .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(bean.getMessage())
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
                .setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.ic_launcher);

        String attentionId = bean.getExtra().getAttentionId();
        String mess=bean.getMessage();
        Intent notificationIntent;
        PendingIntent contentIntent;
        if (attentionId != null && !attentionId.isEmpty()) {
            notificationIntent = new Intent(context, TrainDetailActivity.class);
            notificationIntent.putExtra("attentionId", attentionId);
            notificationIntent.putExtra("message",mess);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so a
            // repeated sequence carries fresh extras rather than stale ones.
            contentIntent = PendingIntent.getActivity(context, bean.getSequence(), notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            if (StringUtil.isEmpty(SPUtil.getString(context, "uid"))) {//是否已经登录
                notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                contentIntent = PendingIntent.getActivity(context, bean.getSequence(), notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                notificationIntent = new Intent(context, ServiceDetailActivity.class);
                notificationIntent.putExtra("url", bean.getExtra().getServiceAddress());
                notificationIntent.putExtra("formNotice", true);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contentIntent = PendingIntent.getActivity(context, bean.getSequence(), notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }
        mBuilder.setContentIntent(contentIntent);
        Notification n = mBuilder.build();
        // Posting under the sequence number replaces any notification still shown with the same
        // number, while distinct numbers stack side by side.
        mNotificationManager.notify(bean.getSequence(), n);
    }

    /**
     * Builds a PendingIntent for an empty Intent with request code 1 and passes the argument
     * straight through as the PendingIntent flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
        return pendingIntent;
    }

}
