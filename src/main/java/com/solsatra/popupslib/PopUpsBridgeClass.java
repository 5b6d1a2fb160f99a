package com.solsatra.popupslib;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * The game's side of the pop-ups: it starts the manager, hands the engine the view component, and
 * passes the component's events back to the engine.
 */
public class PopUpsBridgeClass
{
	private static PopUpsManager manager;

	public static void InitBridgeLibrary(Activity activity, RelativeLayout layout)
	{
		manager = new PopUpsManager(activity, layout);
	}

	public static PopUpsViewComponent GetViewComponent()
	{
		return manager.getViewComponent();
	}

	/** Levels 1, 2 and 3 are info, warning and error. */
	public static void Log(int level, String message, String file, int line)
	{
		Log.println(Log.INFO + level - 1, "PopUpsLib", message + " (" + file + ":" + line + ")");
	}

	public static native void OnViewState(int state);
	public static native void OnErrorMessage(int error);
	public static native void OnAssetTracking(String url);
	public static native void OnJavaScriptEvaluation(String result, long callbackId);
	public static native void nativeStopExtendedHB();
}
