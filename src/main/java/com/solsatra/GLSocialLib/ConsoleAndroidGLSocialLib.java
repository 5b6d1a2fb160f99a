/*
 * Writes the social library's debug and error messages to the Android log, all under one shared
 * tag.
 */
package com.solsatra.GLSocialLib;

import android.util.Log;

public class ConsoleAndroidGLSocialLib
{
    private static final String TAG = "GLSocialLib";

    public static void Log_Debug (String message)
    {
        Log.d(TAG, message);
    }

    public static void Log_Major_Error (String message)
    {
        Log.e(TAG, message);
    }
}
