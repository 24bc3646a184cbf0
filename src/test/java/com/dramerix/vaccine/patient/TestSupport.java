package com.dramerix.vaccine.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.User;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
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

    /**
     * Lets the app's requests still in flight end and their replies run while the test's app is alive, then stops the
     * server: a reply left over would otherwise run in the next test's start.
     */
    public static void stopServer(StubServer server) {
        try {
            Method client = HttpClient.class.getDeclaredMethod("client");
            client.setAccessible(true);
            OkHttpClient http = (OkHttpClient) client.invoke(null);
            waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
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

    /** Logs in a seed parent (password "seed") through the app's password login and waits for its success. */
    public static void login(String mobile) {
        User user = new User();
        user.mobile = mobile;
        user.pwd = "seed";
        boolean[] done = {false};
        AccountManager.getInstance().loginWithPassword(user, new ToastResponseCallback<User>() {
            @Override
            public void onSuccess(User u) {
                done[0] = true;
            }
        });
        assertTrue(waitUntil(() -> done[0]));
    }

    /** Runs one app API call with a callback that keeps the raw data, and waits for its end. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<ToastResponseCallback> request) {
        Object[] out = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ToastResponseCallback<JSONObject>() {
            @Override public void onSuccess(JSONObject data) { out[0] = data; }
            @Override public void onList(List<JSONObject> list) { out[0] = list; }
            @Override public void onFinish() { done[0] = true; }
        });
        assertTrue(waitUntil(() -> done[0]));
        return (T) out[0];
    }

    /** The first intent {@code from} started for {@code cls}, waited for (others, e.g. the tutorial, are skipped). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first TextView under {@code view} showing exactly {@code text}, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
