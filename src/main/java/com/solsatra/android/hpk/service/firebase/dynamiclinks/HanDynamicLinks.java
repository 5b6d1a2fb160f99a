/*
 * Keeps the Activity passed to Init in a protected static field that subclasses and same-package
 * classes can read. ProcessDynamicLinks has an empty body, and the listener interface declares no
 * methods.
 */
package com.solsatra.android.hpk.service.firebase.dynamiclinks;

import android.app.Activity;
import android.content.Intent;

public class HanDynamicLinks {
    private static DynamicLinksListener listener = null;
    private static Intent intent = null;
    public static boolean enabled = false;
    protected static Activity activity;

    public static void Init(Activity activity) {
        HanDynamicLinks.activity = activity;
    }

    public static void ProcessDynamicLinks(Intent _intent){}

    public static void SetHanDynamicLinksListener(DynamicLinksListener _listener){
        listener = _listener;
    }

    public interface DynamicLinksListener{

    }
}
