package com.solsatra.android.hpk.service.google;

import android.content.Context;
import android.text.TextUtils;

/**
 * This class contains status and helper methods for user advertising id
 */
public class GoogleAd {

    private static String adId;
    /** -1: advertising id not retrieved */
    private static int adIdStatus = -1;

    /**
     * Does not retrieve the advertising id; only sets the retrieval status to -2.
     * 
     * @param context Application context (for example, Activity)
     */
    public static void InitGoogleAdId(Context context) {
    	// adId stays as it was, so getGoogleAdId still returns an empty string unless adId is set.
    	adIdStatus = -2;
    }

    /**
     * Returns user's advertising id in string representation. <br />
     * If no id is set, returns empty string.
     * 
     * @return user's advertising id in string representation or empty string
     */
    public static String getGoogleAdId() {
        // Null and empty both come back as "", so callers never receive null.
        return TextUtils.isEmpty(adId) ? "" : adId;
    }

    /**
     * Returns status of advertising id retrieval process
     * 
     * @return status of ad id retrieval process
     */
    public static int getGoogleAdIdStatus() {
        return adIdStatus;
    }

    /**
     * Resets status of advertising id retrieval process to "not retrieved" (-1).
     */
    public static void resetGoogleAdIdStatus() {
        adIdStatus = -1;
    }
}
