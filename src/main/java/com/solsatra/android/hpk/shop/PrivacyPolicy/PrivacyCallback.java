/*
 * Reports the privacy dialog outcome as an agreement flag and a string.
 */
package com.solsatra.android.hpk.shop.PrivacyPolicy;

public interface PrivacyCallback {
    void onResult(boolean agreed, String str);
}
