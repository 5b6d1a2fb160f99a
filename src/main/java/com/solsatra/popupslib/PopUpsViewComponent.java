/*
 * Hosts one WebView pop-up inside a full-screen RelativeLayout container that is added to the
 * manager's root layout, and reports page events back through PopUpsBridgeClass. showComponent
 * drives the lifecycle: it records the requested visibility, replaces any existing WebView with a
 * fresh one, loads the URL when showing, and then sets visibility on the UI thread based on
 * whether a page has loaded. The PageClient callbacks feed the handle methods, which update the
 * shared flags that getViewState reads. setBounds must run before any WebView is created, because
 * building the container and the layout reads bounds.
 */
package com.solsatra.popupslib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.GLUtils.TopLayer;
import com.solsatra.popupslib.PopUpsManager.PopUpsError;
import com.solsatra.popupslib.PopUpsManager.ViewState;

import java.util.Locale;

public class PopUpsViewComponent
{
	/**
	 * Severity levels passed as the first argument of every PopUpsBridgeClass.Log call.
	 */
	private static final int TAG_LEVEL_INFO = 1;
	private static final int TAG_LEVEL_WARNING = 2;
	private static final int TAG_LEVEL_ERROR = 3;
	private static final String SOURCE_FILE = "F:/DML_Hotfix_UPD50/trunk/Externals/PopUpsLib/src/PopUpsLib/os/android/PopUpsViewComponent.java";

	private PopUpsManager manager;
	private WebView webView;
	private RelativeLayout container;
	/**
	 * Holds the last value passed to showComponent; handlePageFinished uses it to decide whether
	 * the finished page becomes visible.
	 */
	private boolean visible = false;
	/**
	 * True only while the WebView has been made VISIBLE after a load.
	 */
	private boolean shown = false;
	/**
	 * Set when a navigation starts; while it is true, getViewState reports invisible unless
	 * visible is set.
	 */
	private boolean navigating = false;
	/**
	 * Cleared when a WebView is created or a load fails, and set only when a page finishes;
	 * showComponent's UI-thread step keeps the view GONE while it is false.
	 */
	private boolean loaded = false;
	private boolean hasResult = false;
	private boolean hasFinished = false;
	private PageClient pageClient;
	String url = "";
	private final boolean initialized = true;
    /**
     * Assigned only by setBounds; createContainer and createLayoutParams dereference it.
     */
    private Bounds bounds;

	/**
	 * Layout of the WebView inside container, kept so that setBounds can resize it in place.
	 */
	RelativeLayout.LayoutParams layoutParams;

	/**
	 * The container padding places the WebView's top-left corner, and width and height size the
	 * WebView itself; for example (40, 20, 300, 200) puts a 300x200 view 40 px from the left and
	 * 20 px from the top.
	 */
	private class Bounds
    {
	    public Bounds(int paddingLeft, int paddingTop, int width, int height) {
	        this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.width = width;
            this.height = height;
        }

        public int paddingLeft;
	    public int paddingTop;
	    public int width;
	    public int height;
    }
	
	/**
	 * No view is built here; showComponent creates the WebView when it is called.
	 */
	public PopUpsViewComponent(PopUpsManager manager)
	{
		this.manager = manager;
	}

	/**
	 * pageClient must already be assigned, since it is installed as the WebViewClient. The view
	 * starts GONE, so nothing appears until a page finishes or showComponent makes it visible.
	 */
	@SuppressWarnings("ResourceType")
    private void configureWebView(WebView view)
	{
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setAppCacheEnabled(false);
		view.getSettings().setSupportZoom(false);
		view.getSettings().setDefaultTextEncodingName("utf-8");
		//noinspection deprecation
		view.getSettings().setLightTouchEnabled(true);

		view.getSettings().setLoadsImagesAutomatically(true);
		view.getSettings().setAllowFileAccess(true);
		view.setWebViewClient(pageClient);

		// Forward page console output to the library log
		//noinspection deprecation
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cms) {
				PopUpsBridgeClass.Log(TAG_LEVEL_INFO, cms.message() + " -- From line " + cms.lineNumber(), SOURCE_FILE, 254);

				// Returning true marks the message as handled by this client.
				return true;
			}
		});

		view.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		view.setHorizontalScrollBarEnabled(false);
		view.setVerticalScrollBarEnabled(false);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setVisibility(View.GONE);

		// Software layers are forced only from Honeycomb up to, but not including, Lollipop; the
		// non-short-circuit & on two booleans gives the same result as &&.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB & Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Routes each WebView callback to the component's handler methods. hasError and suppressFinish
	 * are reset at every page start, and suppressFinish makes handlePageFinished return early.
	 */
	private class PageClient extends WebViewClient {
	    public boolean hasError = false;
	    public boolean suppressFinish = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The handler always returns true, so the WebView does not follow the link; instead
            // the URL goes to asset tracking and the pop-up is hidden.
            return handleUrlOverride(this, view, url);
        }

        @Override public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		    super.onRenderProcessGone(view, detail);
            // A lost renderer is treated like a navigation to the fixed "Crash:" URL, so it is
            // tracked and the pop-up is hidden; returning true tells the WebView that the app
            // handled it.
            return handleUrlOverride(this, view, "Crash:");
        }

        @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		    // Only the default WebViewClient handling runs, and that cancels the load.
		    super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    handleLoadError(this, view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            handleNavigationStart(this, view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(this, view, url);
        }
    }

    /**
     * Marks the page as not loaded and reports the generic E_UNDEFINED error to the bridge. The
     * pop-up is hidden only if it was on screen.
     */
    private void handleLoadError(PageClient client, WebView view, int errorCode, String description, String failingUrl) {
	    client.hasError = true;
        loaded = false;
        hasFinished = false;
        hasResult = true;
        PopUpsBridgeClass.Log(TAG_LEVEL_ERROR, "failed loading url" + failingUrl, SOURCE_FILE, 337);
        PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getValue());

        if (shown)
            this.hideComponent();
    }

    /**
     * Clearing the client flags here keeps an error or suppression from an earlier page from
     * carrying over.
     */
    private void handleNavigationStart(PageClient client, WebView view, String url, Bitmap favicon) {
        PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "navigating to " + url, SOURCE_FILE, 371);
        client.hasError = false;
        client.suppressFinish = false;
        navigating = true;
    }

    private boolean handleUrlOverride(PageClient client, WebView view, String url) {
	    hideComponent();

	    PopUpsBridgeClass.OnAssetTracking(url);

	    return true;
    }

    /**
     * The finished page is shown only if the last showComponent call asked for it: visible true
     * gives VISIBLE and shown true, otherwise the view is GONE and shown false. The view state is
     * reported to the bridge before the visibility changes.
     */
    private void handlePageFinished(PageClient client, WebView view, String url) {
        if (client.suppressFinish)
            return;

        int divVisibility;

        PopUpsBridgeClass.OnViewState((visible ? ViewState.E_VS_VISIBLE : ViewState.E_VS_INVISIBLE).getValue());

        PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "Page finished loading " + url, SOURCE_FILE, 349);

        if (!visible)
        {
            PopUpsBridgeClass.Log(TAG_LEVEL_WARNING, "Control not visible", SOURCE_FILE, 354);
            divVisibility = View.GONE;
            shown = false;
        }
        else
        {
            PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "Control visible", SOURCE_FILE, 358);
            shown = true;
            divVisibility = View.VISIBLE;
        }

        loaded = true;

        // View.VISIBLE is 0, which is why the log expects 0; GONE is 8.
        PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "Setting visibility " + divVisibility + " expected 0", SOURCE_FILE, 364);

        view.setVisibility(divVisibility);

        hasFinished = true;
        hasResult = true;
    }

    /**
     * Removes the container from the root layout and destroys the WebView, calling
     * nativeStopExtendedHB only when a WebView existed. The loaded and shown flags are left as
     * they were.
     */
    private void releaseWebView()
	{
		if (webView != null)
		{
			webView.setVisibility(View.GONE);
			manager.getRootLayout().removeView(container);
			container = null;
			webView.destroy();
			webView = null;

			PopUpsBridgeClass.nativeStopExtendedHB();
		}
		
		if (pageClient != null)
			pageClient = null;
	}

	/**
	 * Sizes the WebView from bounds and pins it to the container's top-left corner, so the
	 * container's padding supplies the offset.
	 */
	private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        webviewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        webviewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        return webviewParams;

    }

    /**
     * The order matters: the container must exist before the WebView is added to it, and
     * pageClient must exist before configureWebView installs it. Resetting loaded keeps the new
     * view hidden until a page finishes.
     */
    private void createWebView()
	{
		createContainer();

		pageClient = new PageClient();
		loaded = false;

		this.webView = new WebView(manager.getActivity());
		configureWebView(this.webView);

		this.layoutParams = createLayoutParams();

		this.container.addView(this.webView, layoutParams);
		TopLayer.Present(container);
		this.webView.bringToFront();
		PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "Creating web view", SOURCE_FILE, 177);
	}

	/**
	 * Full-screen layout added to the root layout; its start and top padding from bounds offset
	 * the WebView.
	 */
	private void createContainer() {
        container = new RelativeLayout(manager.getActivity());
        container.setPaddingRelative(bounds.paddingLeft, bounds.paddingTop, 0, 0);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        manager.getRootLayout().addView(this.container, containerParams);
    }

    /**
     * Returns visible whenever a WebView exists and the last request was to show. Otherwise it
     * returns invisible if the page loaded but is not shown, a navigation started, or nothing has
     * loaded; anything else is undefined. For example, a WebView with visible false, loaded true,
     * shown true and navigating false gives E_VS_UNDEFINED.
     */
    public int getViewState()
	{
		int viewState = ViewState.E_VS_UNDEFINED.getValue();
		
		if (webView != null && true == visible)
		{
			viewState = ViewState.E_VS_VISIBLE.getValue();
		}
		else if ((webView != null && false == shown && loaded) || navigating || false == loaded)
		{
			viewState = ViewState.E_VS_INVISIBLE.getValue();
		}
		
		return viewState;
	}
	
	/**
	 * show is stored in visible first, so handlePageFinished sees the new value. Hiding with no
	 * WebView returns E_UNDEFINED immediately; a started load returns E_SUCCESSFUL; hiding
	 * otherwise returns E_UNDEFINED.
	 */
	public PopUpsError showComponent(final boolean show, final String url)
	{
		visible = show;
		PopUpsError retVal = PopUpsError.E_UNDEFINED;
		PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "PopUpsViewComponent.ShowComponent() start", SOURCE_FILE, 190);
	
		if (false == show && null == webView)
		{
			PopUpsBridgeClass.Log(TAG_LEVEL_WARNING, "PopUpsViewComponent.ShowComponent() error: (false == bShow && null == webView) is true", SOURCE_FILE, 194);
			return retVal;
		}

		if (show)
		{
			PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "PopUpsViewComponent.ShowComponent() creating view", SOURCE_FILE, 201);

			// Never re-use a WebView
			releaseWebView();
			// Every show discards the previous WebView and builds a new one before loading the
			// URL.
			createWebView();
			
			if (webView != null)
			{
                PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "PopUpsViewComponent.ShowComponent() loading file", SOURCE_FILE, 205);

				if (null != this.manager)
				{
					webView.loadUrl(url);
					retVal = PopUpsError.E_SUCCESSFUL;
				}
			}
			else
			{
				retVal = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
			}				
		}
		
		// Hiding also builds a new, empty WebView, so webView stays non-null afterwards.
		if (false == show)
		{
			releaseWebView();
			createWebView();
		}
				
		// Because createWebView has just cleared loaded, this step normally takes the else branch
		// and leaves the view GONE; handlePageFinished later makes it visible.
		manager.getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (true == loaded)
				{
					if (true == show)
					{
						PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: true", SOURCE_FILE, 226);
					}
					else
					{
						PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: false", SOURCE_FILE, 228);
					}
	
					if (true == show)
					{
						webView.setVisibility(View.VISIBLE);
						shown = true;
					}
					else
					{
						webView.setVisibility(View.GONE);
						shown = false;
					}
				}
				else
				{
					PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "setting visibility ", SOURCE_FILE, 233);
	
					webView.setVisibility(View.GONE);
					shown = false;
				}
			}
		});

		return retVal;
	}
	
	/**
	 * Locale.US keeps the decimal separator a dot; for example, button 3 and value 0.5 give
	 * onControllerEvent(3, 0.500000).
	 */
	public void sendControllerEvent(int button, double value)
	{
		String command = String.format(Locale.US, "onControllerEvent(%d, %f)", button, value);
		this.runJavascript(command);
	}

	/**
	 * bounds is stored immediately, so a later createWebView uses the new values. The rebuild runs
	 * on the UI thread and only when a container exists: the old container is swapped for a new
	 * padded one holding the same WebView.
	 */
	public void setBounds(int paddingLeft, int paddingTop, int width, int height) {
        bounds = new Bounds(paddingLeft, paddingTop, width, height);

        manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    manager.getRootLayout().removeView(container);
                    // The WebView must leave the old container before it is added to the new one,
                    // because a view can have only one parent.
                    container.removeView(webView);
                    container = new RelativeLayout(manager.getActivity());
                    container.setPadding(bounds.paddingLeft, bounds.paddingTop, 0, 0);
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    manager.getRootLayout().addView(container, containerParams);

                    // Existing params are resized in place, so the WebView keeps its alignment
                    // rules.
                    if (layoutParams != null) {
                        layoutParams.width = bounds.width;
                        layoutParams.height = bounds.height;
                    } else {
                        layoutParams = createLayoutParams();
                    }

                    container.addView(webView, layoutParams);
                    TopLayer.Present(container);
                    webView.bringToFront();
                }
            }
        });
    }

	/**
	 * Runs the script by loading a javascript: URL on the UI thread and returns no result. The
	 * null check runs on that thread, so a call after destroy does nothing.
	 */
	public void runJavascript(final String javascript)
	{
		final String function = "javascript:" + javascript;

		manager.getActivity().runOnUiThread(new Runnable()
		{
			public void run() 
			{
				if (null != webView)
				{
					webView.loadUrl(function);
				}
			}
		});
	}

	/**
	 * Unlike runJavascript, this checks webView on the calling thread and posts the work to the
	 * view's own queue. The evaluated result string goes to the bridge together with callbackId,
	 * so the caller can match it.
	 */
	public void runJavascriptWithCallback(final String javascript, final long callbackId) {
	    PopUpsBridgeClass.Log(TAG_LEVEL_INFO, "Calling Javascript: " + javascript, SOURCE_FILE, 111);
        if (webView == null) {
            return;
        }

        final String fScript = "javascript:" + javascript;
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(fScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onEvaluated(value);
                    }

                    public void onEvaluated(String result) {
                        PopUpsBridgeClass.OnJavaScriptEvaluation(result, callbackId);
                    }

                });
            }
        });
	}

	/**
	 * Does the same teardown as releaseWebView, but detaches the WebView from its container first
	 * and does not call nativeStopExtendedHB.
	 */
	public void destroy()
	{
		if (null != webView)
		{
			webView.setVisibility(View.GONE);
			manager.getRootLayout().removeView(container);
			container.removeView(webView);
			webView.destroy();
			webView = null;
			container = null;
		}
		
		if (null != pageClient)
		{
			pageClient = null;
		}
	}
	
	public void setBackgroundArgb(int a, int r, int g, int b)
	{	
		// Needs an existing WebView, so it must follow a showComponent call.
		webView.setBackgroundColor(Color.argb(a, r, g, b));
	}
	
	/**
	 * Asks the page to handle the exit through its redir function, but only while a WebView exists
	 * and showing was requested; the result is always false.
	 */
	public Boolean requestExit()
	{
		if (null != webView && visible)
		{
			runJavascript("redir('exit:');");
		}
		
		return false;
	}

    /**
     * Hides through showComponent(false, ""), which swaps in a new, empty WebView. It then makes
     * the container non-clickable and reports E_VS_INVISIBLE to the bridge whatever the previous
     * state was.
     */
    public void hideComponent() {
	    showComponent(false, "");

        try {
            if (null != container) {
                container.setClickable(false);
            }
        } catch (Exception e) {
            PopUpsBridgeClass.Log(TAG_LEVEL_ERROR, "HideComponent error: " + e.getMessage(), SOURCE_FILE, 319);
        }

        PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
    }
}
