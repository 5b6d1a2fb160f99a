package com.solsatra.android.hpk.social.facebook;

/**
 * Called synchronously from HpkFacebookAndroidGLSocialLib, on the caller's thread.
 */
public interface FacebookListener {

    void onDataLoad(String data);

    void onDialogComplete();

    void onDialogNotComplete();

    void onFailWithError(String data);

}
