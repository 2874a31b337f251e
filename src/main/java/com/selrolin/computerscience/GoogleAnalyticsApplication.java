/*
 * Lazily builds one analytics Tracker from the analytics_tracker XML and hands that instance to
 * each caller.
 */
package com.selrolin.computerscience;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsApplication extends Application {

    private Tracker tracker;

    /**
     * synchronized so that two first calls cannot both see null and make two trackers.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker( R.xml.analytics_tracker);
        }
        return tracker;
    }
}
