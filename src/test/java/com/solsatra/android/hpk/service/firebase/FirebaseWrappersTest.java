/*
 * Tests that each Firebase wrapper's static result methods reach the listener set for that
 * wrapper. One Recorder serves as all four listeners, so its single call list also fixes the
 * order. Each static entry point forwards to a differently named listener method, for example
 * tokenRefreshed to onTokenRefreshed.
 */
package com.solsatra.android.hpk.service.firebase;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.solsatra.android.hpk.Recorder;
import com.solsatra.android.hpk.service.firebase.analytics.HanFirebaseAnalytics;
import com.solsatra.android.hpk.service.firebase.crashlytics.HanFirebaseCrashlytics;
import com.solsatra.android.hpk.service.firebase.instanceid.HanFirebaseInstanceId;
import com.solsatra.android.hpk.service.firebase.messaging.HanFirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseWrappersTest {

    @Test
    public void resultsReachTheListenerSetForEachWrapper() {
        // Recorder writes each call as its name followed by Arrays.deepToString of the arguments,
        // so array arguments print as nested brackets.
        Recorder r = new Recorder();
        HanFirebaseAnalytics.setHanFirebaseAnalyticsInterface(r.as(HanFirebaseAnalytics.AppInstanceIdListener.class));
        HanFirebaseCrashlytics.setHanFirebaseCrashlyticsInterface(r.as(HanFirebaseCrashlytics.UnsentReportListener.class));
        HanFirebaseInstanceId.setHanFirebaseInstanceIdInterface(r.as(HanFirebaseInstanceId.InstanceIdListener.class));
        HanFirebaseMessaging.setHanFirebaseMessagingInterface(r.as(HanFirebaseMessaging.MessagingListener.class));
        // Each call only forwards its arguments to the wrapper's listener, so the calls run
        // without Firebase being set up.
        HanFirebaseAnalytics.OnGetAppInstanceIDCompleted("t", "id");
        HanFirebaseCrashlytics.onCheckForUnsentReportCompleted("t", true);
        HanFirebaseInstanceId.tokenRefreshed("t");
        HanFirebaseInstanceId.getTokenCompleted("a", "b", "c");
        HanFirebaseInstanceId.getInstanceIDCompleted("d", "e", "f");
        // Every argument, the String arrays and the int and long values included, reaches
        // onMessageReceived unchanged and in the same order.
        HanFirebaseMessaging.handleMessageReceived("1", new String[]{"k"}, new String[]{"v"}, "4", "5", "6", 7, 8, 9L, "10", 11, 12);
        HanFirebaseMessaging.handleMessageSent("a", "b");
        HanFirebaseMessaging.topicSubscriptionUpdated("a", true, "b", "c");
        // The expected list follows the order of the calls above, one entry per call.
        assertEquals(asList("onAppInstanceIdCompleted[t, id]", "onUnsentReportCheck[t, true]",
                "onTokenRefreshed[t]", "onTokenCompleted[a, b, c]", "onInstanceIdCompleted[d, e, f]",
                "onMessageReceived[1, [k], [v], 4, 5, 6, 7, 8, 9, 10, 11, 12]", "onMessageSent[a, b]",
                "onTopicSubscriptionUpdated[a, true, b, c]"), r.calls);
    }
}
