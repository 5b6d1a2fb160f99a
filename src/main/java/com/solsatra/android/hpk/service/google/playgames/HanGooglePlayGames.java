/*
 * Keeps the Activity and ViewGroup passed to onPluginStart so other code can fetch them, and
 * answers connection calls by reporting failure straight to HanJNIBridge. IsLoggedIn and
 * OnActivityResult always return false, while Initialize, OnResume and Stop do nothing.
 */
package com.solsatra.android.hpk.service.google.playgames;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.hpk.service.google.HanJNIBridge;

public class HanGooglePlayGames {
    /**
     * Both references stay null until onPluginStart runs, so getActivityRef and getViewRef return
     * null before that.
     */
    private static Activity activity = null;
    private static ViewGroup viewGroup = null;

        public static void Initialize(int clientType) {

    }

    public static boolean IsLoggedIn() {
        return false;
    }

    public static void Start() {

        HanJNIBridge.NativePlayGamesOnSignStateChanged(false);
    }

    public static boolean OnActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void OnResume() {
    }

    public static void Connect() {

        HanJNIBridge.NativePlayGamesOnConnectFinished(false);
    }

    public static void Disconnect() {

        HanJNIBridge.NativePlayGamesOnDisconnectFinished(false);
    }

    public static void Stop() {
    }

    public static void GetAccessToken() {

        // Reports failure with a fixed message string in place of a token.
        HanJNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: this is fake function");
    }

    public static Activity getActivityRef() {

        return activity;
    }

    public static ViewGroup getViewRef() {

        return viewGroup;
    }

    public static void onPluginStart(Activity activity, ViewGroup viewGroup) {

        HanGooglePlayGames.activity = activity;
        HanGooglePlayGames.viewGroup = viewGroup;
    }
}
