/*
 * Gives the host static analytics hooks for activity start and stop, initialization, events and
 * timing. Every method body is empty, so each call returns at once without recording or sending
 * anything.
 */
package com.solsatra.android.hpk.service.google.analytic;

import android.app.Activity;
import android.content.Context;

public class HanGoogleAnalyticsTracker {

    public static void activityStart(Activity activity) {

    }

    public static void activityStop(Activity activity) {

    }

    public static void Init(Context context) {

    }

    /**
     * value is a boxed Long, so callers may pass null; it is ignored like the other arguments.
     */
    public static void trackEvent(String category, String action, String label, Long value) {
    }

    public static void startTimingTracking(String category, long interval, String name, String label) {
    }

    public static void stopTimingTracking(String category, long interval, String name, String label) {
    }

    public static void sendTimingTracking(String category, long interval, String name, String label) {
    }

}
