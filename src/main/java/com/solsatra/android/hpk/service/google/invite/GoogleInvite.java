/*
 * Gives the host invitation and lifecycle entry points. The lifecycle hooks do nothing, and
 * onActivityResult always reports the result as unhandled. Each invitation request reports failure
 * back through HanJNIBridge at once, without launching anything.
 */
package com.solsatra.android.hpk.service.google.invite;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.hpk.service.google.HanJNIBridge;

public class GoogleInvite {

    public static void onPluginStart(Activity activity, ViewGroup viewGroup) {

    }

    public static void onPreNativePause() {

    }

    public static void onPostNativePause() {

    }

    public static void onPreNativeResume() {

    }

    public static void onPostNativeResume() {

    }

    public static boolean onActivityResult(int requestcode, int resultcode, Intent intent) {

        return false;
    }

    public static void launchInvitationIntent(String deepLinkURL, String msgText, String msgTitle, String imgURL, String ctaText) {

        // Reports a failed invite with null as the second argument, synchronously on the calling
        // thread; the HTML variant below does the same.
        HanJNIBridge.NativeAppInviteResult(false, null);
    }

    public static void launchInvitationIntentHTML(String deepLinkURL, String msgText, String msgTitle, String imgURL, String ctaText) {

        HanJNIBridge.NativeAppInviteResult(false, null);
    }

    public static void convertInvitation(String invitationId) {

        // Ignores invitationId and reports a failed conversion.
        HanJNIBridge.NativeAppInviteConversion(false);
    }
    
}
