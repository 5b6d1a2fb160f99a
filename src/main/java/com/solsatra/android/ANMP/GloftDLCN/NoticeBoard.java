package com.solsatra.android.ANMP.GloftDLCN;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;

/**
 * The portal's notice board, a web page over the main layout. The page closes itself by going to
 * "close:COMMAND"; the command is passed on to the engine.
 */
public class NoticeBoard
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

	public NoticeBoard(MainActivity activity, RelativeLayout mainLayout)
	{
		this.activity = activity;
		this.mainLayout = mainLayout;
	}

	public void show(final int num, final int type, final int time)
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
				webView.loadUrl(portalURL + "/noticeboard?num=" + num + "&type=" + type + "&time=" + time);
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
