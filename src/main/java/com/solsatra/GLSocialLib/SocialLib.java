/*
 * Entry points for the social library's lifecycle: Initialize, onResume and onPause have empty
 * bodies, and onActivityResult logs both codes and returns false.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public class SocialLib
{
    public static void Initialize (Activity activity, ViewGroup viewGroup)
    {
    }

    public static void onResume ()
    {
    }

    public static void onPause ()
    {
    }

    public static boolean onActivityResult (int requestCode, int resultCode, Intent data)
    {
        ConsoleAndroidGLSocialLib.Log_Debug ("SocialLib::onActivityResult requestCode " + requestCode);
        ConsoleAndroidGLSocialLib.Log_Debug ("SocialLib::onActivityResult resultCode " + resultCode);
        
        return false;
    }

}
