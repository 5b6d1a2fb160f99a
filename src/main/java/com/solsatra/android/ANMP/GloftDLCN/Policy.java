package com.solsatra.android.ANMP.GloftDLCN;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;

/**
 * The in-game portal page over the main layout: the given url, or the title and content on the
 * portal when there is no url. The page closes itself by going to "close:COMMAND"; the command
 * is passed on to the engine.
 */
public class Policy
{
	public static boolean isOpen = false;
	public static boolean isLoaded = false;
	private static String portalURL;

	private MainActivity activity;
	private RelativeLayout mainLayout;
	private WebView webView;

	public static void setPortalURL(String url)
	{
		portalURL = url;
	}

	public Policy(MainActivity activity, RelativeLayout mainLayout)
	{
		this.activity = activity;
		this.mainLayout = mainLayout;
	}

	public void show(final int type, final String title, final String content, final String url)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				webView = new WebView(activity);
				webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						if (!url.startsWith("close:"))
							return false;
						String command = url.substring("close:".length());
						AndroidUtilsPlugin.NativeClosePortalPage(command);
						close(command);
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url)
					{
						isLoaded = true;
					}
				});
				mainLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				if (url != null && !url.equals(""))
					webView.loadUrl(url);
				else
					webView.loadDataWithBaseURL(portalURL, "<h3>" + title + "</h3>" + content, "text/html", "utf-8", null);
				isOpen = true;
			}
		});
	}

	public void close(String command)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mainLayout.removeView(webView);
				webView.destroy();
				isOpen = false;
				isLoaded = false;
			}
		});
	}
}
