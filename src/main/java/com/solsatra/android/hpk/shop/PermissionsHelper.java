/*
 * Reports whether the activity already holds a given runtime permission; it only checks and never
 * requests one.
 */
package com.solsatra.android.hpk.shop;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Permission checks for the shop login.
 */
public class PermissionsHelper {

    public static boolean checkSelfPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
