/*
 * Builds and owns the one pop-up view component for an activity and root layout, and the component
 * reaches both back through the getters; the two enums supply the int codes for errors and view
 * states.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Holds the activity and the root layout the pop-ups live in, and the one view component.
 */
public class PopUpsManager
{
	public enum PopUpsError
	{
		E_SUCCESSFUL,
		E_UNDEFINED,
		E_FAILED_TO_CREATE_WEBVIEW;

		public int getValue()
		{
			// The code is the ordinal, so E_SUCCESSFUL is 0, and reordering the constants changes
			// the numbers passed on.
			return ordinal();
		}
	}

	public enum ViewState
	{
		E_VS_UNDEFINED,
		E_VS_VISIBLE,
		E_VS_INVISIBLE;

		public int getValue()
		{
			return ordinal();
		}
	}

	private Activity activity;
	private RelativeLayout rootLayout;
	private PopUpsViewComponent viewComponent;

	public PopUpsManager(Activity activity, RelativeLayout rootLayout)
	{
		this.activity = activity;
		this.rootLayout = rootLayout;
		// The activity and layout are assigned first, so the component can already read them
		// through the getters while it is being built.
		this.viewComponent = new PopUpsViewComponent(this);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public RelativeLayout getRootLayout()
	{
		return rootLayout;
	}

	public PopUpsViewComponent getViewComponent()
	{
		return viewComponent;
	}
}
