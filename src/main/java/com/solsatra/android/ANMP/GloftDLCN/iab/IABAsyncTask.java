/*
 * Base for tasks that deliver an Integer result, or a cancellation, to overridable hooks on the UI
 * thread of the Activity held in context.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class IABAsyncTask {
	private boolean		cancelled			= false;
	private Context		context				= null;
	Bundle				extras				= null;

	public IABAsyncTask() 
	{
		cancelled = false;
	}

	protected void onResult(Integer result) { }

	protected void onCancelled() { }

	/**
	 * Does nothing while context is null, and context must be an Activity; exceptions thrown by
	 * onResult or onCancelled are caught and dropped.
	 */
	private void postResult(final Integer result) 
	{

		if(context == null)
			return;

		((Activity)context).runOnUiThread(
				new Runnable() {
			@Override
			public void run() { 

				try 
				{
					if(cancelled)
						onCancelled(); 
					else
						onResult(result); 
				}
				catch(Exception e) 
				{
					dbg_exception(e);
				}							

			}
		});
	}

	private static final void dbg_exception(Exception e) { }
}
