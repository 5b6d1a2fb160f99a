/*
 * Stores the three numbers given to show and then opens the page, and load builds the notice-board
 * address from them and the static portal URL. The open and loaded flags are static, so they
 * follow the last board opened or closed by any instance.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The portal's notice board.
 */
public class NoticeBoard extends PortalPage
{
	public static boolean isOpen = false;
	public static boolean isLoaded = false;
	private static String portalURL;

	private int num;
	private int type;
	private int time;

	public static void setPortalURL(String url)
	{
		portalURL = url;
	}

	public NoticeBoard(MainActivity activity, RelativeLayout mainLayout)
	{
		super(activity, mainLayout);
	}

	public void show(int num, int type, int time)
	{
		this.num = num;
		this.type = type;
		this.time = time;
		open();
	}

	void load(WebView webView)
	{
		// With a portal URL P and num 3, type 1, time 0, this loads
		// P/noticeboard?num=3&type=1&time=0, so setPortalURL must run first.
		webView.loadUrl(portalURL + "/noticeboard?num=" + num + "&type=" + type + "&time=" + time);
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
