/*
 * Drives the settings screen and the feedback screen through Robolectric against a stub server,
 * after signing in with one phone number in setUp. Each test presses real views and then checks
 * stored preferences, the push client's state, the cache-size label, toasts or whether the
 * activity finishes. Any work that runs after a click is awaited through TestSupport.waitUntil
 * polling, not checked at once. The server started in setUp is stopped in tearDown, so every test
 * gets its own.
 */
package com.dramerix.vaccine.patient.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;

/** Settings jobs (push switch, clear the image cache) and feedback, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        Screens.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void pushOffAndOn() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.switch_push).performClick();
        // The default passed here is true, so this assertion can only pass if the click actually
        // stored false.
        assertFalse(PrefsUtil.getBoolean(settings, "is_open_notify", true));
        assertFalse(PushManager.getInstance().on);
        settings.findViewById(R.id.switch_push).performClick();
        // The default is now false, so passing proves that the second click wrote true back, not
        // that the key is missing.
        assertTrue(PrefsUtil.getBoolean(settings, "is_open_notify", false));
        assertTrue(PushManager.getInstance().on);
    }

    @Test
    public void clearCache() throws Exception {
        // Glide and its disk cache are one per JVM here: drop those an earlier test built on its own cache folder.
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The wrapper lives in a static field, hence the null target object, and clearing it means
        // the activity below builds a disk cache on its own folder.
        java.lang.reflect.Field wrapper = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        File dir = new ImageLoader(settings).getCacheDir();
        dir.mkdirs();
        // A one-megabyte file makes the size label nonzero, so the pattern expects a value such as
        // "1.00M"; its first digit must be 1 to 9, which rules out "0.00M".
        Files.write(new File(dir, "cached.0").toPath(), new byte[1024 * 1024]);
        settings.calculateCacheSize();
        assertTrue(TestSupport.waitUntil(() -> settings.clearCacheText.getText().toString().matches("[1-9]\\d*\\.\\d\\dM")));
        settings.findViewById(R.id.ll_clear_cache).performClick();
        // The clear only runs once the confirmation is accepted, and after that the label must
        // fall back to "0.00M".
        Screens.confirm();
        assertTrue(TestSupport.waitUntil(() -> "0.00M".equals(settings.clearCacheText.getText().toString())));
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSent() {
        SuggestActivity suggest = Robolectric.setupActivity(SuggestActivity.class);
        // With the text still empty, the submit button is expected to be disabled.
        assertFalse(suggest.submitButton.isEnabled());
        suggest.feedbackEdit.setText("希望增加夜间门诊");
        // The feedback text is eight characters long, so the counter is expected to read "8".
        assertEquals("8", ((TextView) suggest.findViewById(R.id.tv_count)).getText().toString());
        suggest.submitButton.performClick();
        // A send that succeeds ends with the activity finishing, which is the only sign of success
        // checked here.
        assertTrue(TestSupport.waitUntil(suggest::isFinishing));
    }
}
