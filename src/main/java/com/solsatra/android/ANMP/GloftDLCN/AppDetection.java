/*
 * Holds the activity passed to init in a static field of the class.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.app.Activity;

public class AppDetection
{
	private static Activity activity;

	public static void init(Activity activity)
	{
		AppDetection.activity = activity;
	}
}
