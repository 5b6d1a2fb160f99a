package com.solsatra.android.ANMP.GloftDLCN;

import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The in-game portal page: the given url, or the title and content on the portal when there is
 * no url.
 */
public class Policy extends PortalPage
{
	public static boolean isOpen = false;
	public static boolean isLoaded = false;
	private static String portalURL;

	private String title;
	private String content;
	private String url;

	public static void setPortalURL(String url)
	{
		portalURL = url;
	}

	public Policy(MainActivity activity, RelativeLayout mainLayout)
	{
		super(activity, mainLayout);
	}

	public void show(int type, String title, String content, String url)
	{
		this.title = title;
		this.content = content;
		this.url = url;
		open();
	}

	void load(WebView webView)
	{
		if (url != null && !url.equals(""))
			webView.loadUrl(url);
		else
			webView.loadDataWithBaseURL(portalURL, "<h3>" + title + "</h3>" + content, "text/html", "utf-8", null);
	}

	void setOpen(boolean open)
	{
		isOpen = open;
	}

	void setLoaded(boolean loaded)
	{
		isLoaded = loaded;
	}
}
