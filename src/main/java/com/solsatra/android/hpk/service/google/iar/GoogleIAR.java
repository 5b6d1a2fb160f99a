/*
 * ShowIAR takes an Activity, but its body is empty, so calling it has no effect.
 */
package com.solsatra.android.hpk.service.google.iar;

import android.app.Activity;

public class GoogleIAR {

    public static void ShowIAR(Activity activity) {

    }
}
