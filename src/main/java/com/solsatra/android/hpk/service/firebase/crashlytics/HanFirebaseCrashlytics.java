/*
 * Presents a static crash-reporting facade whose logging, custom-key, level and report-management
 * methods have empty bodies, while IsInitialized, IsEnabled and didCrashOnPreviousExecution all
 * return false. Only the unsent-report relay does work. setHanFirebaseCrashlyticsInterface stores
 * an UnsentReportListener, and onCheckForUnsentReportCompleted forwards a tag and status to it.
 * The listener has to be registered before the completion arrives, since with the slot empty the
 * result is discarded.
 */
package com.solsatra.android.hpk.service.firebase.crashlytics;

import android.app.Activity;
import android.content.Context;

public class HanFirebaseCrashlytics {
    /**
     * One listener at a time: a new registration overwrites the old one, and passing null disables
     * forwarding.
     */
    private static UnsentReportListener listener = null;
    public static boolean enabled = false;

    public static void Init(Activity activity) {}
	public static void Init(Context context, boolean crashlyticsEnabled){}
    public static boolean IsInitialized() {
        return false;
    }
    public static boolean IsEnabled() {
        return false;
    }

    public static void ForceCrashJava() {}
    public static void LogException(String message) {}
    public static void LogCustomException(String message) {}

    public static void SendLog(String message) {}
    public static void log(String message) {}

    public static void SetUserId(String id) {}
    public static void setUserId(String id) {}

    public static void LogCustomEventWithName(String name, String details) {}

    public static void SetKeyString(String key, String value) {}
    public static void SetKeyInt(String key, int value) {}
    public static void SetKeyFloat(String key, float value) {}
    public static void SetKeyBool(String key, boolean value) {}
    public static void SetKeyDouble(String key, double value) {}

    public static void LevelStart(String levelName, String body) {}
    public static void LevelEnd(String levelName, float score, boolean shouldEncryptScore, String rewards) {}

    public static void recordException(Throwable t) {}

    public static void checkForUnsentReports(String tag) {}
    public static void deleteUnsentReports() {}
    public static void sendUnsentReports() {}
    /**
     * Returns false unconditionally, so callers that branch on a previous crash always take the
     * no-crash path.
     */
    public static boolean didCrashOnPreviousExecution() {
        return false;
    }
    public static void setCrashlyticsCollectionEnabled(boolean enabled) {}

    public static void setCustomKey(String key, String value) {}
    public static void setCustomKey(String key, long value) {}
    public static void setCustomKey(String key, float value) {}
    public static void setCustomKey(String key, int value) {}
    public static void setCustomKey(String key, double value) {}
    public static void setCustomKey(String key, boolean value) {}

    /**
     * Forwards on the calling thread with tag and status unchanged, and nothing here records that
     * a check took place.
     */
    public static void onCheckForUnsentReportCompleted(String tag, boolean status) {
        if(listener != null)
            listener.onUnsentReportCheck(tag, status);
    }

    public interface UnsentReportListener {
        void onUnsentReportCheck(String tag, boolean status);
    }

    public static void SetCrashlyticsCollectionEnabled(boolean enabled) {}

    public static void setHanFirebaseCrashlyticsInterface(UnsentReportListener listener) {
        HanFirebaseCrashlytics.listener = listener;
    }
}
