/*
 * Starts MainActivity and checks three plug-in paths. The first is clipboard copy, paste and popup
 * toast. The second is audio reporting to the engine, with focus taken on resume and given back on
 * pause. The third is start-up and activity results reaching AppDetection and the social library's
 * log.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftDLCN.AppDetection;
import com.solsatra.android.ANMP.GloftDLCN.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest
{
	@Test
	public void clipboardCopiesPastesAndShowsPopup() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Paste before Clipboard.init returns an empty string rather than failing.
		assertEquals("", ClipboardPlugin.PasteFromClipboard());
		Clipboard.init(activity);
		assertEquals("", Clipboard.getText());
		ClipboardPlugin.CopyToClipboard("copied");
		assertEquals("copied", Clipboard.getText());
		Clipboard.setText("set");
		assertEquals("set", ClipboardPlugin.PasteFromClipboard());
		// The cached toast is cleared, so showPopup must make a new one that ShadowToast can see.
		ReflectionHelpers.setStaticField(Clipboard.class, "toast", null);
		Clipboard.showPopup("popup");
		// Polls for up to about 2 seconds, idling the main looper, until the toast appears.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("popup", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioTellsEngineAndTakesOrGivesBackFocus()
	{
		ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(AudioManager.class));
		// Music is already playing when the activity starts, so the engine is told true and no
		// focus is requested.
		audio.setIsMusicActive(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			assertTrue(out.toString().contains("engine: user music is playing true"));
			assertNull(audio.getLastAudioFocusRequest());
			audio.setIsMusicActive(false);
			// Once the music stops, a pause and resume reports false and requests focus; the next
			// pause abandons focus with the same listener.
			controller.pause().resume();
			assertTrue(out.toString().contains("engine: user music is playing false"));
			assertNotNull(audio.getLastAudioFocusRequest());
			assertNull(audio.getLastAbandonedAudioFocusListener());
			controller.pause();
			assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
		}
		finally
		{
			System.setOut(old);
		}
	}

	@Test
	public void startReachesAppDetectionAndResultsReachSocialLib()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(activity, ReflectionHelpers.getStaticField(AppDetection.class, "activity"));
		// An unhandled result returns false, but the social library still logs it with its request
		// code.
		assertFalse(PluginSystem.ActivityResult(7, 3, null));
		assertTrue(ShadowLog.getLogsForTag("GLSocialLib").stream().anyMatch(l -> l.msg.equals("SocialLib::onActivityResult requestCode 7")));
	}
}
