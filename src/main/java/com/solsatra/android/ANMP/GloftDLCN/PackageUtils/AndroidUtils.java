/*
 * Reads one string from the application's manifest meta-data through the application context; if
 * the package lookup fails, it prints the stack trace and returns null.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solsatra.android.ANMP.GloftDLCN.GLUtils.SUtils;

public class AndroidUtils
{
	public static String GetMetaDataValue(String name)
	{
		try
		{
			Context context = SUtils.getApplicationContext();
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
