/*
 * Builds the billing helper when plug-ins start, from a ServerInfo that reads the shop profile,
 * and starts it. The activity is kept in a static field for getActivityContext; the pause and
 * resume hooks do nothing, and activity results go to the helper.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

/**
 * Starts the billing backend with the shop profile and passes activity results to it.
 */
public class InAppBillingPlugin implements PluginLifecycle
{
	private static Activity activity;
	private HPKHelper helper;

	public static Activity getActivityContext()
	{
		return activity;
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView)
	{
		InAppBillingPlugin.activity = activity;
		helper = new HPKHelper(new ServerInfo(activity));
		helper.start();
	}

	@Override
	public void onPreNativePause()
	{
	}

	@Override
	public void onPreNativeResume()
	{
	}

	@Override
	public void onPostNativePause()
	{
	}

	@Override
	public void onPostNativeResume()
	{
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The helper is set in onPluginStart, and PluginSystem runs that before any result reaches
		// this plug-in.
		return helper.onActivityResult(requestCode, resultCode, data);
	}
}
