/*
 * Runs the app's launch path once and prints where it leads. It starts the StubServer, grants the
 * storage permissions, builds SplashActivity, then keeps advancing the main looper until the
 * splash starts another activity. That activity is built from the captured intent and its visible
 * text is printed. Nothing is asserted, so a splash that starts nothing prints a line instead of
 * failing.
 */
package com.dramerix.vaccine.patient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.module.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import stub.server.StubServer;

/**
 * Starts the app the way a phone's launcher does: the stand-in server on loopback, the launcher activity,
 * the storage permission granted as a user would, then prints the screen it routes to.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        StubServer server = TestSupport.startServer();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] started = new Intent[1];
        // Each pass moves the looper clock 100 ms so the splash's delayed work can run; waitUntil
        // gives up after about ten seconds and leaves started[0] null.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started[0] = shadowOf(splash).getNextStartedActivity();
            return started[0] != null;
        });
        Intent next = started[0];
        if (next == null) {
            System.out.println("SplashActivity routed nowhere");
        } else {
            // The target class comes from the intent's component name, and the intent itself is
            // passed on so the screen receives its extras.
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            // A condition that is already true makes waitUntil run the looper's due tasks exactly
            // once.
            TestSupport.waitUntil(() -> true);
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the class named in the intent's component; an unknown name becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Any view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with text are printed, indented two spaces and labelled by simple class
        // name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
