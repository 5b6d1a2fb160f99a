/*
 * Provides an Init entry point with an empty body and a public enabled flag that starts false.
 */
package com.solsatra.android.hpk.service.firebase.app;

import android.app.Activity;

public class HanFirebaseApp {
    private static Activity activity;
    public static boolean enabled = false;

    public static void Init(Activity activity) {}
}
