package com.solsatra.android.hpk.social.discord;

import android.content.Context;

import java.util.ArrayList;

/**
 * Every call returns at once without contacting any service. Status getters return false, empty
 * strings or new empty lists.
 */
public class HpkDiscordAndroid {
    private static Context context;

    private static DiscordListener listener;

    public static boolean enabled;


    public static void SetContext( Context context ) {
        HpkDiscordAndroid.context = context;
    }


    /**
     * Failure is reported synchronously through the listener, so setHpkDiscordListener must run
     * first or the result is lost.
     */
    public static void Login() {
        NativeLoginFailed();
    }

    public static boolean ConnectSync() { return false; }

    public static void OnResume() {}

    public static String GetAvatarUrl() { return ""; }

    public static String GetName() { return ""; }

    public static String GetUid() {
        return "";
    }

    public static ArrayList<String> GetUserData( String key ) { return new ArrayList<>(); }

    public static void setHpkDiscordListener( DiscordListener listener ) {
        HpkDiscordAndroid.listener = listener;
    }

    /**
     * The Native* callbacks do nothing while no listener is set.
     */
    public static void NativeLoginSucceeded() {
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    public static ArrayList<String> GetFriendIds() { return new ArrayList<>(); }

    public static void NativeLoginFailed() {
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    public static boolean Initialize(String id, String key) { return false; }

    public static void NativeGetRelationshipsSucceeded(){
        if (listener != null) {
            listener.onRelationshipsSucceeded();
        }
    }

    public static void NativeGetRelationshipsFailed() {
        if (listener != null) {
            listener.onRelationshipsFailed();
        }
    }

    /**
     * Like Login, failure is delivered before this method returns.
     */
    public static void GetRelationships() {
        NativeGetRelationshipsFailed();
    }

    public static String GetAccessToken() {
        return "";
    }
    public static boolean IsHandleAuthCalled() {
        return false;
    }
    public static String GetErrorMessage() { return ""; }
}
