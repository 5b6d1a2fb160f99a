package com.solsatra.android.hpk.social.facebook;

import android.content.Context;

/**
 * Only Init, Login and Logout produce a callback. Every other request returns without notifying
 * the listener, so code waiting on a result from those never gets one.
 */
public class HpkFacebookAndroidGLSocialLib {
    public static boolean enabled;

    private static Context context;

    private static FacebookListener listener;

    public static void setHpkFacebookListener( FacebookListener listener ) {
        HpkFacebookAndroidGLSocialLib.listener = listener;
    }

    private static HpkFacebookAndroidGLSocialLib instance;

    /**
     * The native* methods forward to the listener and do nothing when none is set.
     */
    public static void nativeOnFBDataLoad(String message) {
        if (listener != null) {
            listener.onDataLoad(message);
        }
    }

    public static void nativeOnFBDialogDidComplete() {
        if (listener != null) {
            listener.onDialogComplete();
        }
    }

    public static void nativeOnFBDialogDidNotComplete() {
        if (listener != null) {
            listener.onDialogNotComplete();
        }
    }

    public static void nativeOnFBFailWithError( String error ) {
        if (listener != null) {
            listener.onFailWithError(error);
        }
    }

    public static void PostToWall( String message , boolean option ) {}

    public static void PostPhotoToWallWithoutDialog( byte[] image , String message ) {}

    public static void UploadVideo( String path , String title ,
            String description , String message , String extra ) {}

    public static void SharePhoto( byte[] image , String message ) {}

    public static void SendGameRequest( String message , String title ,
            String recipients ) {}

    public static void PostOpenGraphAction( String action , String object ,
            String url , String message ) {}

    /**
     * Logout is reported as an error, not as a completed dialog.
     */
    public static void Logout() { nativeOnFBFailWithError("This is Fake Logout, Please use HPK tool to Repack!"); }

    /**
     * Init reports through onDataLoad, not as an error, so a listener that treats onDataLoad as
     * success sees initialization succeed.
     */
    public static void Init() { nativeOnFBDataLoad("Init Finished - Can't do silent login"); }

    public static void Login( String permissions ) {
        nativeOnFBFailWithError("This is Fake Login, Please use HPK tool to Repack!");
    }

    public static String GetAccessToken() { return ""; }

    /**
     * Always 0, whatever permission is asked for.
     */
    public static int HasPermissionInternal( String permission ) { return 0; }

    public static void HasPermission( String permission ) {}

    public static void RequestPermissions( String permissions ) {}

    public static void ReauthorizePermissions() {}

    public static boolean IsLoggedIn() { return false; }

    public static void FindFriends() {}

    public static void RequestFriendsData( String fields , int limit ) {}

    public static void RequestFriendsData( int type , int offset ,
            int limit ) {}

    public static void RequestFriendsName( String ids ) {}

    public static void RequestPicture( String id ) {}

    public static void RequestFriendsIDs( int type ) {}

    public static void RequestFriendLikes( String id ) {}

    public static void RequestCoverImage() {}

    public static void RequestName() {}

    public static void RequestAppDetails() {}

    public static void RequestAppId() {}

    public static boolean CanPresentShareDialog() { return false; }

    public static String GetUid() { return ""; }
}
