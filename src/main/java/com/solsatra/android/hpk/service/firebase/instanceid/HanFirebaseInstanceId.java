/*
 * Relays instance-id events to one registered InstanceIdListener. tokenRefreshed,
 * getTokenCompleted and getInstanceIDCompleted each forward their strings in order to the matching
 * listener method, and do nothing while no listener is set. Init has an empty body.
 */
package com.solsatra.android.hpk.service.firebase.instanceid;

import android.app.Activity;

public class HanFirebaseInstanceId {
    /**
     * Starts true, whereas the enabled flags in the sibling Firebase classes start false.
     */
    public static boolean enabled = true;
    private static InstanceIdListener listener = null;

    public static void Init(Activity activity) {}

    public static void tokenRefreshed(String tag) {
        if(listener != null) {
            listener.onTokenRefreshed(tag);
        }
    }

    public static void getTokenCompleted(String tag1, String tag2, String tag3) {
        if(listener != null) {
            listener.onTokenCompleted(tag1, tag2, tag3);
        }
    }

    public static void getInstanceIDCompleted(String tag1, String tag2, String tag3) {
        if(listener != null) {
            listener.onInstanceIdCompleted(tag1, tag2, tag3);
        }
    }

    public interface InstanceIdListener {
        void onTokenRefreshed(String tag);
        void onTokenCompleted(String tag1, String tag2, String tag3);
        void onInstanceIdCompleted(String tag1, String tag2, String tag3);
    }

    /**
     * Replaces any earlier listener; events delivered before this call are not queued for it.
     */
    public static void setHanFirebaseInstanceIdInterface(InstanceIdListener listener) {
        HanFirebaseInstanceId.listener = listener;
    }
}
