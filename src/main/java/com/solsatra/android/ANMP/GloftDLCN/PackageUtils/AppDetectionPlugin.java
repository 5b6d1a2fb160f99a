/*
 * A plugin whose only work is to pass the starting activity to AppDetection.init; its other
 * lifecycle hooks do nothing, and onActivityResult reports results as not handled.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftDLCN.AppDetection;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

public class AppDetectionPlugin implements PluginLifecycle
{

	private static Activity activity;
	
	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView) {
		AppDetection.init(activity);
		
	}

	@Override
	public void onPreNativePause() {
		
	}

	@Override
	public void onPreNativeResume() {
		
	}

	@Override
	public void onPostNativePause() {
		
	}

	@Override
	public void onPostNativeResume() {
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
