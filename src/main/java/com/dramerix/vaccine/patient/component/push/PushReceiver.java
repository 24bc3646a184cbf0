/*
 * Handles push SDK broadcasts and dispatches on the integer "action" extra. A pass-through payload
 * (10001) is decoded to text and parsed by PushHelper.parseModel. If its forType is
 * "signUpSuccess" it is posted on the default EventBus as a ReservationSignUpEvent; otherwise it
 * is shown as a system notification that opens the page named in the model. A client-id event
 * (10002) triggers AccountManager.registerPush, an online-state event (10007) is only logged, and
 * any other action is ignored.
 */
package com.dramerix.vaccine.patient.component.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.PushModel;
import com.dramerix.vaccine.patient.entity.event.ReservationSignUpEvent;
import com.belvalin.hs.healthcloud.common.support.LogUtils;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Builds a one-shot, auto-cancelling, max-priority notification with default sound, vibration
     * and lights. Tapping it launches the intent NavigationUtils builds from model.page.
     */
    private void showNotification(Context context, final PushModel model) {
        Intent notificationIntent = NavigationUtils.buildIntent(context, model.page);
        // The time-based id is truncated to int, so each push gets its own notification instead of
        // replacing the last, and its own request code so it opens its own page. Two pushes in the
        // same millisecond share one.
        int id = (int) System.currentTimeMillis();

        // With FLAG_ONE_SHOT the pending intent can be sent only once.
        PendingIntent intent =
                PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(model.title).setContentText(model.content)
                .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis()).build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(id, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // Action codes are compared as raw ints, and a missing "action" extra reads as 0, which
        // falls through to default.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                if (payload != null) {
                    // new String(payload) decodes with the platform default charset, so the
                    // payload must be encoded to match it.
                    String data = new String(payload);
                    PushModel model = PushHelper.parseModel(data);
                    LogUtils.info("push:" + data + taskid + messageid + model);

                    // A payload that fails to parse yields a null model, and the message is
                    // dropped after logging.
                    if (model != null) {
                        // A sign-up success push is never shown to the user; it only reaches
                        // in-app listeners through EventBus.
                        if ("signUpSuccess".equals(model.forType)) {
                            EventBus.getDefault().post(new ReservationSignUpEvent());
                        } else {
                            showNotification(context, model);
                        }
                    }

                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // A new client id from the SDK triggers push registration through the account
                // singleton.
                AccountManager.getInstance().registerPush();
                break;

            case 10007:
                // SDK在线状态
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                break;

            default:
                break;
        }
    }
}
