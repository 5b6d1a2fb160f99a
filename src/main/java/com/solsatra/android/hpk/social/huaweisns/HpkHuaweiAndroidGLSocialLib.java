package com.solsatra.android.hpk.social.huaweisns;

import android.app.Activity;

/**
 * InitHuawei, ConnectToService and DisconnectFromService report onDidNotComplete synchronously.
 * Everything else returns without a callback.
 */
public class HpkHuaweiAndroidGLSocialLib {
    protected static int requestedClients;
    public static boolean clientReady;

    private static HuaweiListener listener;

    public static void setHpkHuaweiListener( HuaweiListener listener ) {
        HpkHuaweiAndroidGLSocialLib.listener = listener;
    }

    public static boolean enabled;

    /**
     * The native* callbacks are dropped when no listener is set.
     */
    public static void nativeInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    public static void nativeHuaweiNotifyAuthChanges( boolean result, String userId ) {
        if (listener != null) {
            listener.onNotifyAuthChanges(result, userId);
        }
    }

    public static void nativeHuaweiCompleteWithData(String url, boolean result, byte[] data ) {
        if (listener != null) {
            listener.onCompleteWithData(url, result, data);
        }
    }

    public static void nativeHuaweiDidNotComplete(String errorMessage) {
        if (listener != null) {
            listener.onDidNotComplete(errorMessage);
        }
    }

    public static void nativeHuaweiComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public static void nativeHuaweiSetCanceled() {
        if (listener != null) {
            listener.onSetCanceled();
        }

    }

    /**
     * Unlike the GameAPI variant, auto-connect raises no callback at all, so callers must not wait
     * for one.
     */
    public static void TryAutoConnectToService() {  }

    public static void ConnectToService() {
        nativeHuaweiDidNotComplete("This is Fake HuaweiSnS Login, Please use HPK tool to Repack!");
    }

    public static void DisconnectFromService() {
        nativeHuaweiDidNotComplete("This is Fake HuaweiSnS Logout, Please use HPK tool to repack!");
    }

    private static void DisconnectGamesClient() {
            return;
    }

    public static boolean HasClient(int client) {
        return false;
    }

    public static void SetRequestedClients(int clients) {
    }

    public static boolean IsLoggedIn() {
        return false;
    }

    /**
     * Always empty, as is GetUid.
     */
    public static String GetAccessToken( ) {
        return "";
    }

    public static String GetUid() {
        return "";
    }

    public static void GetAuthorizationToken() { }

    public static void GetGameUserData() { }

    public static void GetPlayerName() { }

    public static void InitHuawei( boolean option , boolean extraOption) {
        nativeHuaweiDidNotComplete("This is Fake HuaweiSnS Init, Please use HPK tool to Repack!");
    }

    public static void HmsConnect( boolean needResolution) { }

    public static void HmsCheckUpdate(boolean needResolution) { }

    public static void HmsCheckLoginInfo() {  }

    /**
     * Always returns null, so callers must check before using the result.
     */
    static public Activity getGameActivity() {
        return null;
    }

    public static void HmsGameLogin() { }

    /**
     * The set* configuration methods discard their values, and nothing here can read them back.
     */
    public static void setAppID( String id ) { }

    public static void setAppName( String name ) { }

    public static void setAppSecret( String secret ) { }

    public static void setCPID( String cpId ) { }

    public static void setUserName( String name ) { }

    public static void setPlayerLevel( String level ) { }

    public static void setPlayerID( String playerId ) { }

    public static void setPlayerSSign( String sign ) { }

    public static void setTS( String timestamp ) { }

    public static void setGamePrivateKey( String key ) { }

    public static void setGamePublicKey( String key ) { }

    public static void setPayPrivateKey( String key ) { }

    public static void setPayPublicKey( String key ) { }
}
