/*
 * Application subclass that registers the FontAwesome icon module at startup and builds one Google
 * Analytics tracker on first request, from the tracking id kept in preferences.
 */
package com.pelvivik.adecapp.Classes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class AnalyticsApplication extends Application {

    private Tracker tracker;

    // The toolbar's icons are inflated before any screen registers the icon font.
    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new FontAwesomeModule());
    }

    /**
     * Synchronized, so concurrent first calls still create just one tracker; every later call
     * returns that same instance.
     */
    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(SharedPreferenceClass.getTrackingId(getApplicationContext()));
        }
        return tracker;
    }
}
