/*
 * Robolectric tests of the sign-in flows against a fresh stub server, starting each test signed
 * out. They cover first login by SMS through baby setup, SMS login with a wrong then right code,
 * password login, and a password reset checked by logging in with the new password. Each flow
 * fills the screen's inputs, checks when its button becomes enabled, clicks through, and waits for
 * the screen to finish. Codes are read back from the stub server with code(...) or lastSmsCode, so
 * no real SMS is involved.
 */
package com.dramerix.vaccine.patient.module.me;

import static com.dramerix.vaccine.patient.module.me.Screens.code;
import static com.dramerix.vaccine.patient.module.me.Screens.open;
import static com.dramerix.vaccine.patient.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

/** Sign-in jobs: first login by SMS to the baby setup, SMS-code login, password login, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Clears any session so each login flow starts signed out.
        AccountManager.getInstance().logout(null);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void firstLoginBySmsThenBabySetup() {
        String mobile = "13900000009";
        FirstLoginActivity login = Robolectric.setupActivity(FirstLoginActivity.class);
        // A ten-digit number and an eleven-digit number not starting with 1 must both keep the
        // button disabled.
        for (String bad : new String[]{"1390000000", "23900000009"}) {
            login.mobileInput.setText(bad);
            assertFalse(bad, login.nextButton.isEnabled());
        }
        login.mobileInput.setText(mobile);
        assertTrue(login.nextButton.isEnabled());
        login.nextButton.performClick();

        FirstVerifyCodeActivity verify = open(login, FirstVerifyCodeActivity.class);
        // Reads the code the server sent on entering the screen, to tell it apart from the resent
        // code below.
        String first = code(server, mobile);
        // Sending starts the resend countdown, which disables the button.
        assertTrue(TestSupport.waitUntil(() -> !verify.sendSmsView.isEnabled()));
        // Advances the main looper's clock by 61 seconds so the countdown runs out and the resend
        // button turns back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(verify.sendSmsView.isEnabled());
        verify.sendSmsView.performClick();
        // The resend must produce a new code before the test types it.
        assertTrue(TestSupport.waitUntil(() -> !first.equals(server.lastSmsCode(mobile))));
        verify.codeInput.setText(server.lastSmsCode(mobile));
        assertTrue(verify.submitButton.isEnabled());
        verify.submitButton.performClick();
        assertTrue(TestSupport.waitUntil(verify::isFinishing));
        // The default true makes a missing key fail the test; the flag must have been written
        // false.
        assertFalse(PrefsUtil.getBoolean(verify, "key_isfirst_login", true));

        FirstSetBabyInfoActivity baby = open(verify, FirstSetBabyInfoActivity.class);
        ((EditText) baby.findViewById(R.id.et_baby_nick_name)).setText("小橙");
        baby.findViewById(R.id.ll_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_male).performClick();
        assertEquals("男", baby.genderText.getText().toString());
        baby.findViewById(R.id.btn_next).performClick();
        assertTrue(TestSupport.waitUntil(baby::isFinishing));
        assertNotNull(started(baby, MainActivity.class));
        User user = AccountManager.getInstance().getCurrentUser();
        assertTrue(user.bindChild);
        assertEquals("小橙", user.getBabyInfo().babyName);
        // The male choice is stored as gender "1" and shown as 男.
        assertEquals("1", user.getBabyInfo().gender);
    }

    @Test
    public void smsLoginRefusesWrongCode() {
        String mobile = "13800000003";
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.mobileInput.setText(mobile);
        login.sendSmsView.performClick();
        String code = code(server, mobile);
        // Builds a six-digit code that is never the real one: 123456 gives 123457, and 999999
        // wraps to 000000 with %06d keeping the leading zeros.
        login.codeInput.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        // Clears old toasts so the one checked comes from this attempt.
        ShadowToast.reset();
        login.loginButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // A wrong code keeps the user signed out and the screen open so the right code can be
        // tried.
        assertFalse(login.isFinishing());

        login.codeInput.setText(code);
        login.loginButton.performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        // 13800000003 is uid 3 on the stub server.
        assertEquals("3", AccountManager.getInstance().getCurrentUser().uid);
        assertNotNull(started(login, MainActivity.class));
    }

    @Test
    public void passwordLogin() {
        PwdLoginActivity login = Robolectric.setupActivity(PwdLoginActivity.class);
        login.mobileEdit.setText("13800000001");
        // The button needs both mobile and password.
        assertFalse(login.nextButton.isEnabled());
        login.pwdEdit.setText("seed");
        assertTrue(login.nextButton.isEnabled());
        login.nextButton.performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        assertEquals("1", AccountManager.getInstance().getCurrentUser().uid);
        assertNotNull(started(login, MainActivity.class));
    }

    @Test
    public void passwordResetFromSettings() {
        Screens.signIn(server, "13800000003");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.ll_reset_pwd).performClick();
        CheckVerifyCodeActivity check = open(settings, CheckVerifyCodeActivity.class);
        // The sign-in in this test must have left a code for this number, since old.equals is
        // called on it; keeping it lets the wait below spot the new code.
        String old = server.lastSmsCode("13800000003");
        check.sendSmsView.performClick();
        assertTrue(TestSupport.waitUntil(() -> !old.equals(server.lastSmsCode("13800000003"))));
        check.codeInput.setText(server.lastSmsCode("13800000003"));
        check.submitButton.performClick();

        SetPasswordActivity set = open(check, SetPasswordActivity.class);
        // Disabled while the password is empty.
        assertFalse(set.confirmButton.isEnabled());
        set.pwdEdit.setText("abc123");
        set.confirmButton.performClick();
        assertTrue(TestSupport.waitUntil(set::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(PrefsUtil.getBoolean(set, "key_has_setpwd", false));

        // Signing out and logging in with abc123 proves the server stored the new password, not
        // only the local flag.
        AccountManager.getInstance().logout(null);
        PwdLoginActivity login = Robolectric.setupActivity(PwdLoginActivity.class);
        login.mobileEdit.setText("13800000003");
        login.pwdEdit.setText("abc123");
        login.nextButton.performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        assertEquals("3", AccountManager.getInstance().getCurrentUser().uid);
    }
}
