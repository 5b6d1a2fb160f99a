/*
 * Gives clipboard access through the activity stored by onPluginStart. CopyToClipboard saves the
 * text in a static field and posts the write to the UI thread. PasteFromClipboard reads the first
 * item of the primary clip directly and returns an empty string on any failure.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

public class ClipboardPlugin implements PluginLifecycle
{

	private static Activity activity;

	public static String text;
    public static void CopyToClipboard(String text)
    {
        // The runnable reads this static field when it runs, so if a second call comes first, both
        // writes use the later text.
        ClipboardPlugin.text = text;
        activity.runOnUiThread(new Runnable() 
        {
            public void run() {
            	try{
            		ClipboardManager cm = (ClipboardManager)ClipboardPlugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            		
            		ClipData clip = ClipData.newPlainText("text label", ClipboardPlugin.text);
            		cm.setPrimaryClip(clip);
            	}
            	catch(Exception e)
            	{}
            }
        });
    }

    public static String PasteFromClipboard()
    {
    	try{
	        ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        // A missing clip or an item without text throws and is caught below, giving an empty
	        // string.
	        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    	}
    	catch(Exception e)
    	{
    		return "";
    	}
    }

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView) {
		// Assigns the static field, so the most recent start's activity is used.
		this.activity = activity;
		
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
