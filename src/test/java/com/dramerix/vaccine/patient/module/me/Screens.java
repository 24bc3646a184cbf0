/*
 * Holds the shared helpers the me-area tests use to move between screens and to sign in. open
 * builds the screen another screen has started, so the new screen gets the same intent extras.
 * signIn and code read SMS codes from the stub server, waiting for the server to record one first.
 * confirm taps OK on the newest dialog.
 */
package com.dramerix.vaccine.patient.module.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Helpers for the me-area tests: opening the screen a screen started, signing in, SMS codes, dialogs. */
final class Screens {
    /**
     * The class only holds static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Opens the screen {@code from} started for {@code cls}, with the intent it was started with. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent i = TestSupport.started(from, cls);
        // Fails with the class name when the screen was never started, instead of failing later
        // with a null intent.
        assertNotNull(cls.getSimpleName() + " not started", i);
        // setup() takes the screen through create, start and resume, so it is ready to be tapped.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Signs out whatever an earlier test left, then in as {@code mobile} by an SMS code. */
    static void signIn(StubServer server, String mobile) {
        // Any session left behind is dropped before the new sign-in, so the wait on isLoggedIn
        // below can only succeed for this number.
        AccountManager.getInstance().logout(null);
        // Notes the last code sent to this number, so that the wait accepts only a code newer than
        // it.
        String old = server.lastSmsCode(mobile);
        AccountManager.getInstance().sendSmsCode(mobile, AccountManager.STATE_BOUND, new ToastResponseCallback<String>());
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(old)));
        User user = new User();
        user.mobile = mobile;
        // Signs in with the code just issued, read straight from the server, without opening any
        // screen.
        user.verify_code = server.lastSmsCode(mobile);
        AccountManager.getInstance().loginWithFastCode(user, new ToastResponseCallback<User>());
        assertTrue(TestSupport.waitUntil(() -> AccountManager.getInstance().isLoggedIn()));
    }

    /**
     * Waits until the server has recorded any code for the number, then returns the latest one. It
     * does not require the code to be new, so the caller must send the code it wants before
     * calling this.
     */
    static String code(StubServer server, String mobile) {
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(mobile) != null));
        return server.lastSmsCode(mobile);
    }

    /** Taps the OK button of the newest confirm dialog. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Uses the newest dialog only. If no dialog is showing, this fails when it tries to find
        // the button.
        d.findViewById(R.id.common_dialog_ok).performClick();
    }
}
