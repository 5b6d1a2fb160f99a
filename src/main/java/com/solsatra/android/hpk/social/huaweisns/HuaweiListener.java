package com.solsatra.android.hpk.social.huaweisns;

/**
 * Invoked synchronously from HpkHuaweiAndroidGLSocialLib on the calling thread.
 */
public interface HuaweiListener {

    void onInit();

    void onDidNotComplete(String errorMessage);

    void onCompleteWithData(String url, boolean result, byte[] data);

    void onNotifyAuthChanges(boolean result, String userId);

    void onComplete();

    void onSetCanceled();
}
