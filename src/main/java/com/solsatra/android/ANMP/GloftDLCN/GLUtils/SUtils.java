/*
 * Shares text through the Android system chooser: both public entry points pass a title and a body
 * to share, which builds a plain-text send intent and starts the chooser from the application
 * context.
 */
package com.solsatra.android.ANMP.GloftDLCN.GLUtils;

import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftDLCN.FrameworkApplication;

public class SUtils
{
	public static Context getApplicationContext()
	{
		return FrameworkApplication.getContext();
	}

	public static void shareInfo(String platform, String title, String info)
	{
		share(title, info);
	}

	public static void socialInviteFriend(String alert, String title, String message)
	{
		share(title, message);
	}

	private static void share(String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, title);
		// The chooser is started from the application context rather than from an activity, and
		// such a start requires the new-task flag.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(chooser);
	}
}
