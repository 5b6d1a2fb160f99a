/*
 * Runs AndroidUtilsPlugin against local HTTP servers that answer from the shared pages map. It
 * covers portal URL lookup from a system property or an HTTPS config server, JSON fetches, the
 * notice board and in-game portal pages, and the game logo download. It also covers sharing and
 * the channel name. Static plug-in state and page flags are cleared before each test, and the TLS
 * default and property are restored after.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftDLCN.GameLogo;
import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.ANMP.GloftDLCN.NoticeBoard;
import com.solsatra.android.ANMP.GloftDLCN.Policy;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsPluginTest
{
	/**
	 * Maps each path to its body for both servers; a path with no entry gets 404.
	 */
	private final Map<String, byte[]> pages = new HashMap<>();
	private HttpServer portal;
	private HttpServer config;
	private String portalUrl;
	private MainActivity activity;
	/**
	 * Captured when the test object is built, so tearDown can put back the process-wide default
	 * that the config test replaces.
	 */
	private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();

	private HttpServer serve(int port) throws Exception
	{
		return serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
	}

	private HttpServer serve(HttpServer server)
	{
		server.createContext("/", exchange -> {
			byte[] body = pages.get(exchange.getRequestURI().getPath());
			// A length of -1 sends no body, so a 404 carries nothing.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static void await(BooleanSupplier done) throws Exception
	{
		// Polls up to 500 times with 10 ms pauses (about 5 seconds), idling the main looper each
		// time so work posted from background threads runs. The final assert fails the test on
		// timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private WebView shownPage()
	{
		// Takes the page under test to be the last child of the main layout; the cast fails if
		// anything else was added after it.
		return (WebView) activity.getMainLayout().getChildAt(activity.getMainLayout().getChildCount() - 1);
	}

	@Before
	public void setUp() throws Exception
	{
		// These static fields keep their values between tests in one process, so they are nulled
		// before the activity is built.
		for (String field : new String[] {"activityRef", "portalUrl", "noticeBoard", "ingamePortal", "gameLogo"})
			ReflectionHelpers.setStaticField(AndroidUtilsPlugin.class, field, null);
		NoticeBoard.isOpen = NoticeBoard.isLoaded = Policy.isOpen = Policy.isLoaded = false;
		portal = serve(0);
		portalUrl = "http://127.0.0.1:" + portal.getAddress().getPort();
		// The plug-in is expected to read the portal URL from this property, as the first test
		// asserts.
		System.setProperty("engine.portal.url", portalUrl);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown()
	{
		portal.stop(0);
		if (config != null)
			config.stop(0);
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
		System.clearProperty("engine.portal.url");
	}

	@Test
	public void portalUrlComesFromTheEngine()
	{
		assertEquals(portalUrl, AndroidUtilsPlugin.getPortalURL());
	}

	@Test
	public void portalUrlComesFromTheConfigServerWhenTheEngineHasNone() throws Exception
	{
		// An empty property must give an empty URL while nothing is listening on the config port
		// yet.
		System.setProperty("engine.portal.url", "");
		assertEquals("", AndroidUtilsPlugin.getPortalURL());
		char[] password = "changeit".toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		// One PKCS12 store from the test resources serves as both the server's key and the
		// client's certificate store, so the client's handshake accepts the server.
		key.load(getClass().getResourceAsStream("/config-server.p12"), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(key);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 20001), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		config = serve(https);
		// This replaces the process-wide default factory; tearDown restores it.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		pages.put("/config/YOUR_GAME_CONFIG_ID/datacenters/chn/urls", ("{\"game_portal\":\"" + portalUrl + "\"}").getBytes());
		// The second call must query again rather than keep the empty result of the first.
		assertEquals(portalUrl, AndroidUtilsPlugin.getPortalURL());
	}

	@Test
	public void httpResponseIsTheJsonOrNull() throws Exception
	{
		pages.put("/a.json", "{\"k\":7}".getBytes());
		// A 200 body is parsed as JSON, and a 404 yields null rather than an exception.
		assertEquals(7, AndroidUtilsPlugin.getHttpResponse(portalUrl + "/a.json").getInt("k"));
		assertNull(AndroidUtilsPlugin.getHttpResponse(portalUrl + "/missing.json"));
	}

	@Test
	public void noticeBoardShowsThePortalPageAndClosesOnceLoaded() throws Exception
	{
		AndroidUtilsPlugin.ShowNoticeBoard(3, 1, 60);
		await(() -> NoticeBoard.isOpen);
		WebView page = shownPage();
		// The three arguments become the num, type and time query parameters on the portal's
		// noticeboard path.
		assertEquals(portalUrl + "/noticeboard?num=3&type=1&time=60", shadowOf(page).getLastLoadedUrl());
		// Close refuses while the page is still loading. It succeeds only after onPageFinished,
		// then removes the page and clears both flags.
		assertFalse(AndroidUtilsPlugin.CloseNoticeBoard());
		shadowOf(page).getWebViewClient().onPageFinished(page, "");
		assertTrue(AndroidUtilsPlugin.CloseNoticeBoard());
		assertNull(page.getParent());
		assertFalse(NoticeBoard.isOpen || NoticeBoard.isLoaded);
	}

	@Test
	public void secondShowLeavesOnePageThatCloseTakesAway() throws Exception
	{
		int children = activity.getMainLayout().getChildCount();
		AndroidUtilsPlugin.ShowNoticeBoard(3, 1, 60);
		await(() -> NoticeBoard.isOpen);
		WebView first = shownPage();
		AndroidUtilsPlugin.ShowNoticeBoard(3, 1, 60);
		// The second show counts as done once a different WebView is on top.
		await(() -> shownPage() != first);
		WebView page = shownPage();
		shadowOf(page).getWebViewClient().onPageFinished(page, "");
		assertTrue(AndroidUtilsPlugin.CloseNoticeBoard());
		shadowOf(Looper.getMainLooper()).idle();
		// The layout is back at its starting child count, so the first page was removed as well
		// and only one page was ever left.
		assertEquals(children, activity.getMainLayout().getChildCount());
	}

	@Test
	public void ingamePortalShowsTheUrlOrTheTitleAndContentAndClosesItself() throws Exception
	{
		// Close with no portal open returns false.
		assertFalse(AndroidUtilsPlugin.CloseIngamePortalPopup());
		AndroidUtilsPlugin.ShowIngamePortalPopup(1, "T", "C", portalUrl + "/p.html");
		await(() -> Policy.isOpen);
		WebView page = shownPage();
		assertEquals(portalUrl + "/p.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, "");
		assertTrue(AndroidUtilsPlugin.CloseIngamePortalPopup());

		// Type 2 with an empty URL renders the title as an h3 heading followed by the content. The
		// portal URL is the base, so relative links resolve against it.
		AndroidUtilsPlugin.ShowIngamePortalPopup(2, "Title", "Content", "");
		await(() -> Policy.isOpen);
		page = shownPage();
		assertEquals(portalUrl, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("<h3>Title</h3>Content", shadowOf(page).getLastLoadDataWithBaseURL().data);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Ordinary links load in the page. A close: link is handled by the plug-in, which prints
		// the command after the prefix, removes the page and makes a later close return false.
		assertFalse(client.shouldOverrideUrlLoading(page, portalUrl + "/next.html"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			assertTrue(client.shouldOverrideUrlLoading(page, "close:back"));
		}
		finally
		{
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("portal page closed with command back"));
		assertNull(page.getParent());
		assertFalse(AndroidUtilsPlugin.CloseIngamePortalPopup());
	}

	private void serveLogo(int rgb) throws Exception
	{
		// A 4 by 4 image whose first pixel carries the marker colour; the other pixels stay black.
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		pages.put("/3380/public/Logo/img/logo.png", png.toByteArray());
	}

	private static int logoPixel()
	{
		// The mask drops alpha, so an opaque 0xffff0000 compares as 0xff0000.
		return new GameLogo().loadLogo().getPixel(0, 0) & 0xffffff;
	}

	@Test
	public void gameLogoIsDownloadedWhenMissingOrChanged() throws Exception
	{
		File file = new File(activity.getFilesDir(), "gamelogo.png");
		file.delete();
		serveLogo(0xff0000);
		AndroidUtilsPlugin.DownloadGameLogo("logo.png");
		// The download runs in the background, so the test waits for the file to appear.
		await(file::exists);
		assertEquals(0xff0000, logoPixel());
		// With the same name already stored, ShouldDowloadGameLogo reports that no download is
		// needed.
		assertFalse(GameLogo.ShouldDowloadGameLogo("logo.png"));
		serveLogo(0x0000ff);
		AndroidUtilsPlugin.DownloadGameLogo("logo.png");
		// A second download of different content under the same name is still expected to replace
		// the stored logo.
		await(() -> logoPixel() == 0x0000ff);
	}

	@Test
	public void brokenLogoIsFetchedAgainAndAFailedDownloadKeepsTheLogo() throws Exception
	{
		// Runs each AsyncTask's background work on the calling thread, so idling the looper alone
		// completes a download.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// An empty file counts as broken, so the logo must be fetched again.
		Files.write(new File(activity.getFilesDir(), "gamelogo.png").toPath(), new byte[0]);
		serveLogo(0xff0000);
		assertTrue(GameLogo.ShouldDowloadGameLogo("logo.png"));
		new GameLogo().downloadLogo("logo.png");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xff0000, logoPixel());
		pages.put("/3380/public/Logo/img/logo.png", "not an image".getBytes());
		new GameLogo().downloadLogo("logo.png");
		shadowOf(Looper.getMainLooper()).idle();
		// Bytes that are not an image leave the saved logo unchanged.
		assertEquals(0xff0000, logoPixel());
	}

	private static void assertShared(String title, String text)
	{
		// Each share call must start a chooser with the given title, wrapping an intent that
		// carries the given text.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareAndInviteOpenTheShareSheet()
	{
		AndroidUtilsPlugin.shareInfo("wechat", "Share", "Info");
		assertShared("Share", "Info");
		AndroidUtilsPlugin.socialInviteFriend("alert", "Invite", "Message");
		assertShared("Invite", "Message");
	}

	@Test
	public void channelNameIsTheManifestValue()
	{
		assertEquals("hpk_channel", AndroidUtilsPlugin.GetChannelName());
	}
}
