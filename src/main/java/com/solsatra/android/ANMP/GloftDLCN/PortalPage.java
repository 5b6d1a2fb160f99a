/*
 * open and close both post their work to the activity's UI thread. open replaces any earlier
 * WebView, attaches a full-size one, lets the subclass load it and marks the page open. Subclasses
 * supply load and the open and loaded flags; a finished page load sets loaded, and close clears
 * both flags.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;

/**
 * A portal web page over the main layout. The page closes itself by going to "close:COMMAND";
 * the command is passed on to the engine.
 */
abstract class PortalPage
{
	private MainActivity activity;
	private RelativeLayout mainLayout;
	private WebView webView;

	PortalPage(MainActivity activity, RelativeLayout mainLayout)
	{
		this.activity = activity;
		this.mainLayout = mainLayout;
	}

	abstract void setOpen(boolean open);

	abstract void setLoaded(boolean loaded);

	abstract void load(WebView webView);

	void open()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// A second open removes the previous view first, so this object has at most one
				// page view in the layout.
				if (webView != null)
					mainLayout.removeView(webView);
				webView = new WebView(activity);
				webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						if (!url.startsWith("close:"))
							return false;
						// For close:back the command is back; the engine receives it before the
						// view is removed.
						String command = url.substring("close:".length());
						AndroidUtilsPlugin.NativeClosePortalPage(command);
						close(command);
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url)
					{
						setLoaded(true);
					}
				});
				mainLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				// load runs only after the view is attached, and setOpen runs after loading has
				// started.
				load(webView);
				setOpen(true);
			}
		});
	}

	public void close(String command)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Requires an earlier open; the destroyed view stays in the field until the next
				// open replaces it.
				mainLayout.removeView(webView);
				webView.destroy();
				setOpen(false);
				setLoaded(false);
			}
		});
	}
}
