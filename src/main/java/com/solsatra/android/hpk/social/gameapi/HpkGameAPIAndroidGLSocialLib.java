package com.solsatra.android.hpk.social.gameapi;

/**
 * InitGameAPI, ConnectToService, DisconnectFromService and TryAutoConnectToService each report
 * onDidNotComplete before returning. The remaining requests return without any callback, and the
 * getters report logged out with empty ids.
 */
public class HpkGameAPIAndroidGLSocialLib {
    public static boolean enabled;

    private static GameAPIListener listener;

    public static void setHpkGameAPIListener( GameAPIListener listener ) {
        HpkGameAPIAndroidGLSocialLib.listener = listener;
    }

    /**
     * Each native* callback is dropped when no listener is registered.
     */
    public static void nativeInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    public static void nativeGameAPINotifyAuthChanges(boolean result, String userId) {
        if (listener != null) {
            listener.onNotifyAuthChanges(result, userId);
        }
    }

    /**
     * userId is passed as the listener's first argument, which GameAPIListener names url.
     */
    public static void nativeGameAPICompleteWithData( String userId , boolean result , byte[] data ) {
        if (listener != null) {
            listener.onCompleteWithData(userId, result, data);
        }
    }

    public static void nativeGameAPIDidNotComplete(String errorMessage ) {
        if (listener != null) {
            listener.onDidNotComplete(errorMessage);
        }
    }

    public static void nativeGameAPIComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public static void nativeGameAPISetCanceled() {
        if (listener != null) {
            listener.onSetCanceled();
        }
    }


    /**
     * Both flags are ignored, and the outcome is always onDidNotComplete.
     */
    public static void InitGameAPI( boolean option , boolean extraOption ) {
        nativeGameAPIDidNotComplete("This is Fake Init GameAPI, Please use HPK tool to Repack!");
    }

    public static void DisconnectFromService() {
        nativeGameAPIDidNotComplete("This is Fake Logout, Please use HPK tool to Repack!");
    }

    public static void ConnectToService() {
        nativeGameAPIDidNotComplete("This is Fake Login, Please use HPK tool to Repack!");
    }

    /**
     * Always false, so no client counts as available.
     */
    public static boolean HasClient( int client ) { return false; }

    public static void SetRequestedClients( int clients ) {}

    public static void TryAutoConnectToService() {
        nativeGameAPIDidNotComplete("This is Fake Auto Login, Please use HPK tool to Repack!");
    }
    public static boolean IsLoggedIn() {
        return false;
    }


    public static String GetAccessToken() { return ""; }

    public static String GetUid() { return ""; }

    public static void PostToWall( String message , String link ) {}

    public static void PostPhotoToWall( String path , String message ) {}

    public static void ResetAchievements() {}

    public static void UnlockAchievement( String achievementId ) {}

    public static void IncrementAchievement( String achievementId , int steps ) {}

    public static void ShowAchievements() {}

    public static void ShowLeadearboardWithId( String leaderboardId ) {}

    public static void ShowAllLeadearboards() {}

    public static void SubmitScore( String leaderboardId , int score ) {}

    public static void GetFriends( String fields ) {}

    public static void GetFirstName() {}

    public static void GetPlayerName() {}

    public static void GetGamerId() {}

    public static void GetPlayerAvatar() {}

    public static void GetAuthorizationToken() {}

    public static void sendGameRequestToFriends( String recipients , String title ,
            String message , String data ) {}

    public static void GetFriendsData( boolean option , boolean extraOption ,
            int offset , int limit ) {}

    public  static void GetUserData( String fields ) {}
}
