/*
 * Keeps one fixed, ordered array of plug-ins that StartPlugins fills and starts, and every later
 * hook walks that same array in the same order. MainActivity calls each Pre hook before its base
 * pause or resume and each Post hook after, and it offers activity results until one plug-in
 * claims them.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.SocialPlugin;
import com.solsatra.android.ANMP.GloftDLCN.iab.InAppBillingPlugin;
import com.solsatra.popupslib.PopupslibPlugin;

/**
 * Starts the game's plug-ins with the main activity and its layout, and passes the activity's
 * pause, resume and results on to each of them.
 */
public class PluginSystem
{
	public interface PluginLifecycle
	{
		void onPluginStart(Activity activity, ViewGroup rootView);
		void onPreNativePause();
		void onPreNativeResume();
		void onPostNativePause();
		void onPostNativeResume();
		boolean onActivityResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Empty until StartPlugins runs, so any hook that arrives earlier loops over nothing instead
	 * of failing on null.
	 */
	private static PluginLifecycle[] plugins = new PluginLifecycle[0];

	public static void StartPlugins(Activity activity, ViewGroup rootView)
	{
		// The order here is the order for every hook; a second call replaces the array with new
		// instances and starts them again.
		plugins = new PluginLifecycle[] {
				new AndroidUtilsPlugin(),
				new AppDetectionPlugin(),
				new AudioListenerPlugin(),
				new ClipboardPlugin(),
				new PopupslibPlugin(),
				new SocialPlugin(),
				new InAppBillingPlugin(),
		};
		for (PluginLifecycle plugin : plugins)
			plugin.onPluginStart(activity, rootView);
	}

	public static void PreNativePause()
	{
		for (PluginLifecycle plugin : plugins)
			plugin.onPreNativePause();
	}

	public static void PostNativePause()
	{
		for (PluginLifecycle plugin : plugins)
			plugin.onPostNativePause();
	}

	public static void PreNativeResume()
	{
		for (PluginLifecycle plugin : plugins)
			plugin.onPreNativeResume();
	}

	public static void PostNativeResume()
	{
		for (PluginLifecycle plugin : plugins)
			plugin.onPostNativeResume();
	}

	/** The first plug-in that claims the result ends the search. */
	public static boolean ActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (PluginLifecycle plugin : plugins)
			if (plugin.onActivityResult(requestCode, resultCode, data))
				return true;
		// Returns false when no plug-in claims the result, which includes every call made before
		// StartPlugins.
		return false;
	}
}
