/*
 * Connects the pop-up library to the host plugin lifecycle. On start it initialises the bridge
 * with the activity and the parent layout. The pause and resume hooks do nothing, and
 * onActivityResult reports that it did not handle the result.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

public class PopupslibPlugin implements PluginLifecycle {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onPostNativePause() {

    }

    @Override
    public void onPostNativeResume() {

    }

    @Override
    public void onPluginStart(Activity activity, ViewGroup parentLayout) {
        // The cast throws ClassCastException if the host passes any ViewGroup that is not a
        // RelativeLayout.
        PopUpsBridgeClass.InitBridgeLibrary(activity, (RelativeLayout) parentLayout);
    }

    @Override
    public void onPreNativePause() {

    }

    @Override
    public void onPreNativeResume() {

    }

}
