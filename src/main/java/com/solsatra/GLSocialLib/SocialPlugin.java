/*
 * Routes plugin lifecycle callbacks to SocialLib's static methods: plugin start passes the
 * activity and view group to Initialize, resume is forwarded after the native resume, pause before
 * the native pause, and activity results are returned unchanged; the other two callbacks do
 * nothing.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

public class SocialPlugin implements PluginLifecycle {

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        SocialLib.Initialize(activity, viewGroup);
    }

    @Override
    public void onPreNativeResume() {

    }

    @Override
    public void onPostNativeResume() {
        SocialLib.onResume();
    }


    @Override
    public void onPreNativePause() {
        SocialLib.onPause();
    }

    @Override
    public void onPostNativePause() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return SocialLib.onActivityResult(requestCode, resultCode, data);
    }
}
