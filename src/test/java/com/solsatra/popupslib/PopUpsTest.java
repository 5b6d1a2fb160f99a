/*
 * Robolectric tests for the pop-up web view component. Each test starts MainActivity, takes the
 * component from PopUpsBridgeClass, and drives its WebView through the WebViewClient that the
 * shadow exposes. Messages sent back to the engine are read from standard output, which setUp
 * redirects into a buffer and tearDown restores. show() asserts a successful show and then fires
 * onPageFinished, because the view stays hidden until its page has loaded.
 */
package com.solsatra.popupslib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.popupslib.PopUpsManager.PopUpsError;
import com.solsatra.popupslib.PopUpsManager.ViewState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PopUpsTest
{
	private static final String URL = "https://popup.example/offer";
	private final PrintStream stdout = System.out;
	/**
	 * Collects standard output, where each engine message appears as a line starting with "engine:
	 * ".
	 */
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	private RelativeLayout layout;
	private PopUpsViewComponent popup;

	@Before
	public void setUp()
	{
		layout = Robolectric.buildActivity(MainActivity.class).setup().get().getMainLayout();
		popup = PopUpsBridgeClass.GetViewComponent();
		// The engine sets the bounds before the first show: the view is built from them.
		popup.setBounds(40, 20, 300, 200);
		// Autoflush pushes each println into the buffer at once, before any assertion reads it.
		System.setOut(new PrintStream(engine, true));
	}

	@After
	public void tearDown()
	{
		System.setOut(stdout);
	}

	private WebView web()
	{
		// Read by reflection on every call, since hide and destroy replace or clear this field.
		return ReflectionHelpers.getField(popup, "webView");
	}

	private WebViewClient client()
	{
		return shadowOf(web()).getWebViewClient();
	}

	private void show()
	{
		assertEquals(PopUpsError.E_SUCCESSFUL, popup.showComponent(true, URL));
		client().onPageFinished(web(), URL);
	}

	private void assertEngineGot(String line)
	{
		// The buffer doubles as the failure message, so a failed match prints what the engine did
		// receive.
		assertTrue(engine.toString(), engine.toString().contains("engine: " + line + "\n"));
	}

	@Test
	public void showLoadsTheUrlOnTopAndRevealsItOnceThePageFinished()
	{
		assertEquals(ViewState.E_VS_INVISIBLE.getValue(), popup.getViewState());
		assertEquals(PopUpsError.E_SUCCESSFUL, popup.showComponent(true, URL));
		WebView view = web();
		// Idling runs the load posted to the main thread before the last URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());
		// The view's container must be the layout's last child, which is drawn on top.
		assertSame(view.getParent(), layout.getChildAt(layout.getChildCount() - 1));
		// The view stays hidden until onPageFinished, so a half-loaded page is never seen.
		assertEquals(View.GONE, view.getVisibility());

		client().onPageFinished(view, URL);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEngineGot("pop-up view state " + ViewState.E_VS_VISIBLE.getValue());
		assertEquals(ViewState.E_VS_VISIBLE.getValue(), popup.getViewState());
	}

	@Test
	public void newPageStaysHiddenUntilLoadedAndReportsInvisibleAfterHide()
	{
		show();
		assertEquals(PopUpsError.E_SUCCESSFUL, popup.showComponent(true, URL + "/2"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, web().getVisibility());
		WebView page = web();
		WebViewClient client = client();
		// Hiding before the second page finishes means its late onPageFinished must report
		// invisible, not visible.
		popup.showComponent(false, "");
		// Drops the output of the first show so only messages from the late callback are checked.
		engine.reset();
		client.onPageFinished(page, URL + "/2");
		assertEngineGot("pop-up view state " + ViewState.E_VS_INVISIBLE.getValue());
		assertFalse(engine.toString().contains("pop-up view state " + ViewState.E_VS_VISIBLE.getValue()));
	}

	@Test
	public void hideLeavesABlankHiddenViewAndReportsInvisible()
	{
		show();
		WebView shown = web();
		popup.hideComponent();
		// hide destroys the shown WebView and detaches its container, then leaves a blank hidden
		// view in the layout.
		assertTrue(shadowOf(shown).wasDestroyCalled());
		assertNull(((View) shown.getParent()).getParent());
		assertSame(layout, web().getParent().getParent());
		assertEquals(View.GONE, web().getVisibility());
		assertEngineGot("pop-up heartbeat stopped");
		assertEngineGot("pop-up view state " + ViewState.E_VS_INVISIBLE.getValue());
		assertEquals(ViewState.E_VS_INVISIBLE.getValue(), popup.getViewState());
	}

	@Test
	public void setBoundsMovesAndResizesTheLiveViewWithoutReloading()
	{
		show();
		WebView view = web();
		popup.setBounds(10, 5, 120, 80);
		// The same WebView is kept, so moving and resizing does not rebuild or reload it.
		assertSame(view, web());
		View container = (View) view.getParent();
		assertSame(layout, container.getParent());
		// Position is applied as container padding, while size goes into the WebView's layout
		// params.
		assertEquals(10, container.getPaddingLeft());
		assertEquals(5, container.getPaddingTop());
		assertEquals(120, view.getLayoutParams().width);
		assertEquals(80, view.getLayoutParams().height);
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());
		// a view added later, such as the ads layout, stays below the resized pop-up
		layout.addView(new View(layout.getContext()));
		// The ordering check holds only after queued main-thread tasks have run.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(container, layout.getChildAt(layout.getChildCount() - 1));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void scriptsControllerEventsAndExitLoadJavascriptUrls()
	{
		show();
		popup.runJavascript("start()");
		assertEquals("javascript:start()", shadowOf(web()).getLastLoadedUrl());
		popup.sendControllerEvent(3, 0.5);
		assertEquals("javascript:onControllerEvent(3, 0.500000)", shadowOf(web()).getLastLoadedUrl());
		// While shown, requestExit returns false and hands the exit to the page through redir.
		assertFalse(popup.requestExit());
		assertEquals("javascript:redir('exit:');", shadowOf(web()).getLastLoadedUrl());

		popup.hideComponent();
		// Once hidden, requestExit loads nothing into the blank view.
		popup.requestExit();
		assertNull(shadowOf(web()).getLastLoadedUrl());
	}

	@Test
	public void javascriptResultIsReportedWithItsId()
	{
		show();
		popup.runJavascriptWithCallback("score()", 7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:score()", shadowOf(web()).getLastEvaluatedJavascript());
		// Simulates the page returning a JSON string; the engine line carries the raw value,
		// quotes included, after its id.
		shadowOf(web()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"42\"");
		assertEngineGot("pop-up javascript result 7: \"42\"");
	}

	@Test
	public void linkClickIsTrackedAndHidesThePopUp()
	{
		show();
		// A true result means the WebView does not navigate itself; instead the link is reported
		// for tracking and the pop-up hides.
		assertTrue(client().shouldOverrideUrlLoading(web(), "https://store.example/item"));
		assertEngineGot("pop-up asset tracking https://store.example/item");
		assertEngineGot("pop-up view state " + ViewState.E_VS_INVISIBLE.getValue());
		assertEquals(View.GONE, web().getVisibility());
	}

	@Test
	public void loadErrorIsReportedAndHidesAShownPopUp()
	{
		show();
		// A load error on a shown pop-up must both report an error code and hide the view.
		client().onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "no host", URL);
		assertEngineGot("pop-up error " + PopUpsError.E_UNDEFINED.getValue());
		assertEngineGot("pop-up view state " + ViewState.E_VS_INVISIBLE.getValue());
		assertEquals(View.GONE, web().getVisibility());
	}

	@Test
	public void destroyRemovesTheView()
	{
		show();
		WebView view = web();
		View container = (View) view.getParent();
		popup.destroy();
		assertTrue(shadowOf(view).wasDestroyCalled());
		assertNull(container.getParent());
		// Unlike hide, destroy clears the webView field instead of leaving a blank view, and sets
		// the state to undefined.
		assertNull(web());
		assertEquals(ViewState.E_VS_UNDEFINED.getValue(), popup.getViewState());
	}
}
