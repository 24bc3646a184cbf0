/*
 * Checks signing out, both by hand from the settings screen and through an expired session, with a
 * Listener registered on the default EventBus to record account-change and token-expired events.
 * Each test logs in through TestSupport, registers the listener, drives the screens, and
 * unregisters it in a finally block. That way a failed assertion never leaves the listener on the
 * shared bus, where it would collect events posted by later tests. The second test restarts the
 * stub server so the stored session is unknown to it, and then counts the login screens started.
 */
package com.dramerix.vaccine.patient.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvalin.hs.healthcloud.common.entity.event.TokenExpiredEvent;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.dramerix.vaccine.patient.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stub.server.StubServer;

/** Settings "退出": the token is dropped, the user cleared, the account event posted and login opened. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    /**
     * EventBus of this generation delivers events to public methods named onEvent, choosing among
     * them by parameter type, so one object can record both kinds of event.
     */
    public static class Listener {
        final List<AccountChangeEvent> events = new ArrayList<>();
        /**
         * Only counts how many token-expired events arrive; the events themselves are not kept.
         */
        int expired;

        public void onEvent(AccountChangeEvent event) {
            events.add(event);
        }

        public void onEvent(TokenExpiredEvent event) {
            expired++;
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void signOut() {
        TestSupport.login("13800000001");

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
            activity.findViewById(R.id.btn_logout).performClick();
            // Sign-out only goes ahead once the common confirmation dialog's OK button is pressed.
            ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
            assertTrue(TestSupport.waitUntil(activity::isFinishing));

            assertFalse(AccountManager.getInstance().isLoggedIn());
            // Exactly one account event must be posted, and it must report a logged-out state.
            assertEquals(1, listener.events.size());
            assertFalse(listener.events.get(0).isLogin);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void expiredSessionOpensOneLoginFromTheFrontScreen() {
        TestSupport.login("13800000001");
        server.stop();
        server = TestSupport.startServer(); // a new server knows no session
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // The settings screen is started before the main screen, so two screens are open when
            // the session turns out to be invalid.
            Robolectric.setupActivity(SettingActivity.class);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            // At least two expired events are awaited, which means more than one request has run
            // into the unknown session.
            assertTrue(TestSupport.waitUntil(() -> listener.expired > 1));
            assertFalse(AccountManager.getInstance().isLoggedIn());
            int logins = 0;
            // Drains every queued start from the main screen and counts only LoginActivity starts,
            // so extra expired events must still open exactly one login.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
            }
            assertEquals(1, logins);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
