package com.solsatra.android.hpk.social.gameapi;

/**
 * Invoked synchronously from HpkGameAPIAndroidGLSocialLib on the calling thread.
 */
public interface GameAPIListener {

    void onInit();

    void onDidNotComplete(String errorMessage);

    void onCompleteWithData(String url, boolean result, byte[] data);

    void onNotifyAuthChanges(boolean result, String userId);

    void onComplete();

    void onSetCanceled();
}
