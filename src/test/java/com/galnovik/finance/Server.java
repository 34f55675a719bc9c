package com.galnovik.finance;

import android.os.Looper;

import com.galnovik.finance.util.UserUtils;

import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server, started once per test JVM on a free port; the app is pointed at it. */
public final class Server {
    private static StubServer server;

    /**
     * Synchronized so concurrent first callers share one server. Port 0 lets the system choose a
     * free port. finance.root_url is set only on the first call.
     */
    public static synchronized Store store() throws Exception {
        if (server == null) {
            server = new StubServer(0, Store.load(Paths.get("stubs/server/seed.json")));
            System.setProperty("finance.root_url", server.rootUrl());
        }
        return server.store;
    }

    /** A new account, signed in on the stand-in and in the app's stored preferences. */
    public static Store.User signIn(String phone) throws Exception {
        // Every account gets the same password; the phone number should be new each time.
        Store.User user = store().newUser(phone, "secret1");
        store().signIn(user);
        // Signed in both on the server and in the app's stored preferences.
        UserUtils.saveUserInfo(user.id, user.token);
        return user;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (the stand-in's reply has arrived) or 10 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms, about 10 s. Sleeping gives the server thread time to reply, and
        // idleFor runs the main-looper tasks due in that time. On timeout it returns quietly, so
        // callers must check the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

    }

    public static void waitForToast(String text) throws InterruptedException {
        // Only the most recent toast is compared; with no toast the text is null and the wait runs
        // out.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
