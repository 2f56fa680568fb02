/*
 * Gives every Robolectric test its own running shop server and points the app's saved settings at
 * it. startShop runs before each test: it starts ShopServer with the files under stubs/server and
 * writes the server's base URL and token into the "settings" preferences, so every request the app
 * makes goes to this server. stopShop shuts the server down after the test. waitFor drives the
 * main looper, nextStarted waits on it, and loadShop and openHome build on both, because the
 * splash must finish loading the shop before Home can be built from the intent the splash starts.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop server from stubs/ on a free port and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;
    protected Application app;

    @Before
    public void startShop() {
        server = ShopServer.start(0, "shop-token", Paths.get("stubs/server"));
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before any activity that a test
        // builds afterwards reads them.
        app.getSharedPreferences("settings", 0).edit()
                .putString("base_url", server.baseUrl()).putString("token", "shop-token").commit();
    }

    @After
    public void stopShop() {
        server.stop();
    }

    /** Runs the main looper, where Volley and AsyncTask results arrive, until cond holds (15 s at most). */
    protected static boolean waitFor(BooleanSupplier cond) {
        // The deadline is only checked after cond, so cond is always tested at least once. The
        // method returns false on timeout or interrupt and never throws, which leaves failure
        // reporting to the callers' assertions.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs the work that background threads have posted to the main looper,
            // so cond sees their results; the 20 ms sleep then gives those threads time to move
            // on.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
    }

    /** The activity that a has started, once it has started one. */
    protected static Intent nextStarted(Activity a) {
        // The result of the wait is ignored; a timeout shows up as a null intent and fails the
        // assertNotNull. Peeking leaves the intent queued so that getNextStartedActivity can take
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** Runs the splash as the launcher does until it opens Home, and returns Home's intent. */
    protected Intent loadShop() {
        // setup takes the splash through create, start and resume, which begins the shop load.
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        return nextStarted(splash.get());
    }

    /** Loads the shop, then opens Home with the splash's intent. */
    protected Dashboard openHome() {
        Intent home = loadShop();
        Dashboard d = Robolectric.buildActivity(Dashboard.class, home).setup().get();
        // Runs the work Home posted during its own setup, so views filled in by that work are
        // present when the test starts.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }
}
