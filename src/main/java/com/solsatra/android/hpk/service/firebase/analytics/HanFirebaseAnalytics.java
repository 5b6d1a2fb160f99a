/*
 * Exposes a static analytics facade whose tracking, user-property and configuration methods have
 * empty bodies, so calls return without effect and IsInitialized reports false. The one working
 * path is a listener relay. A caller registers an AppInstanceIdListener through
 * setHanFirebaseAnalyticsInterface, and OnGetAppInstanceIDCompleted later hands it a tag and an
 * id. Registration has to come before the completion call, because a result that arrives with no
 * listener set is dropped.
 */
package com.solsatra.android.hpk.service.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class HanFirebaseAnalytics {
    /**
     * Single shared slot: each registration replaces the previous listener, and storing null turns
     * forwarding off.
     */
    private static AppInstanceIdListener listener = null;

    public static boolean enabled = false;

    public static void Init(Activity activity) {}
    public static void Init(Context context) {}

    public static void TrackEventFirebase(String eventName,String message) {}
    public static void TrackEventFirebase (String category, String action, String label,String value) {}
    public static void TrackEventFirebase (String category, String action, String label, long value) {}
    public static void SetUserProperty(String name, String value) {}
    public static void SetUserId(String id) {}
    public static void SendDummyEventFirebase() {}
    public static void ResetAnalyticsDataFirebase() {}

    public static boolean IsInitialized() {
        return false;
    }
    public static void SetAnalyticsCollectionEnabled(boolean enabled) {}

    public static void setAnalyticsCollectionEnabled(boolean enabled) {}
    public static void resetAnalyticsData() {}
    public static void setSessionTimeoutDuration(long timeout) {}

    public static void setCurrentScreenName(String name, String screenClass) {}
    public static void setUserProperty(String name, String value) {}
    public static void setUserId(String id) {}
    public static void logEvent(String eventName, String[] params) {}
    public static void getAppInstanceId(String tag) {}
    public static void getInstanceId(String tag) {}
    public static void setHanFirebaseAnalyticsInterface(AppInstanceIdListener listener) {
        HanFirebaseAnalytics.listener = listener;
    }
    /**
     * Passes tag and id through unchanged on the calling thread, and does nothing while no
     * listener is set.
     */
    public static void OnGetAppInstanceIDCompleted(String tag, String id) {
        if(listener != null)
            listener.onAppInstanceIdCompleted(tag, id);
    }

    public interface AppInstanceIdListener {
        void onAppInstanceIdCompleted(String tag, String id);
    }
}
