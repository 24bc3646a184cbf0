/*
 * Feeds PushReceiver intents built like pushed messages and checks what it does with each kind of
 * payload. A payload whose forType is signUpSuccess only posts a ReservationSignUpEvent on the
 * default EventBus. Any other forType posts a notification with the payload's title, and its
 * content intent opens the payload's page through the shareUrl extra.
 */
package com.dramerix.vaccine.patient.component.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dramerix.vaccine.patient.entity.event.ReservationSignUpEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Public class with a public onEvent method, so EventBus can find it when the listener is
     * registered.
     */
    public static class Listener {
        int signUps;

        public void onEvent(ReservationSignUpEvent event) {
            signUps++;
        }
    }

    private static Intent payload(String json) {
        // The action number and the JSON payload as bytes are the two extras PushReceiver reads.
        return new Intent().putExtra("action", 10001).putExtra("payload", json.getBytes());
    }

    @Test
    public void signUpPayloadPostsEventOtherPayloadNotifies() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // Unregistered in finally, so a failed assertion does not leave the listener on the shared
        // bus for other tests.
        try {
            new PushReceiver().onReceive(context, payload("{\"forType\":\"signUpSuccess\"}"));
            assertEquals(1, listener.signUps);
            assertEquals(0, shadowOf(nm).size());

            new PushReceiver().onReceive(context, payload("{\"forType\":\"notice\",\"title\":\"接种提醒\",\"content\":\"明天接种\",\"page\":\"http://portal.example/vaccine-h5/n?id=1\"}"));
            // Still one sign-up: the notice does not post the event.
            assertEquals(1, listener.signUps);
            assertEquals(1, shadowOf(nm).size());
            assertEquals("接种提醒", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void eachNotificationOpensItsOwnPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new PushReceiver().onReceive(context, payload("{\"forType\":\"notice\",\"title\":\"接种提醒\",\"page\":\"http://portal.example/remind?id=42\"}"));
        // A few milliseconds apart so the two notices are not posted in the same millisecond; both
        // must then remain, each with its own page.
        Thread.sleep(5);
        new PushReceiver().onReceive(context, payload("{\"forType\":\"notice\",\"title\":\"预约已变更\",\"page\":\"http://portal.example/appoint?id=7\"}"));
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            String page = shadowOf(n.contentIntent).getSavedIntent().getStringExtra("shareUrl");
            // Matches each notification to its page by title, so the order of getAllNotifications
            // does not matter.
            assertEquals(shadowOf(n).getContentTitle().equals("预约已变更") ? "http://portal.example/appoint?id=7" : "http://portal.example/remind?id=42", page);
        }
        assertEquals(2, shadowOf(nm).size());
    }
}
