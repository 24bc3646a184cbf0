package com.dramerix.vaccine.patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.VaccineApi;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Test helpers: the in-process stand-in server, and waiting for replies that arrive on OkHttp's threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a fresh stand-in server on a free loopback port and points the app's HTTP client at it. The app's
     * singletons outlive a Robolectric test, so they are dropped too: each test starts as a fresh install.
     */
    public static StubServer startServer() {
        for (Class<?> c : new Class<?>[]{AccountManager.class, AppConfigManager.class, VaccineApi.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        StubServer server = StubServer.start(0);
        System.setProperty("vaccine.server", server.url());
        return server;
    }

    /** Runs the main looper's due tasks until cond holds or about ten seconds pass. */
    public static boolean waitUntil(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
