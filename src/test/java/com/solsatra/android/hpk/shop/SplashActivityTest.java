/*
 * Robolectric tests for the splash screen's privacy consent flow. Each test builds SplashActivity,
 * idles the main looper, and reads the fragment manager to learn whether a PrivacyDialog is shown.
 * Where a test needs the dialog held back, it sets the static ShopManager.splashEnded field to
 * false by reflection and later calls initSdk to release it. Consent is checked through the
 * "userAgreementResult" shared preference. Launching the main activity is checked through the next
 * started intent.
 */
package com.solsatra.android.hpk.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.solsatra.android.hpk.shop.PrivacyPolicy.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    /**
     * Builds and fully starts the activity, then returns whatever dialog() finds after idling;
     * null means no dialog was added.
     */
    private PrivacyDialog launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return dialog();
    }

    private PrivacyDialog dialog() {
        // Runs main-looper tasks due within 800 ms, so a delayed post that adds the dialog has
        // fired before the fragments are read.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        List<Fragment> shown = splash.getSupportFragmentManager().getFragments();
        // The first fragment is taken as the dialog, and the cast assumes no other fragment is
        // attached to the activity.
        return shown.isEmpty() ? null : (PrivacyDialog) shown.get(0);
    }

    private boolean agreed() {
        // Reads the same file and key that the activity saves to; false when nothing was saved.
        return splash.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                .getBoolean("userAgreementResult", false);
    }

    private void assertMainStarted() {
        assertEquals("com.solsatra.android.ANMP.GloftDLCN.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchWaitsForSplashEndThenAgreeStartsMainAndSaves() {
        // With splashEnded false, launch() must return null, and only after initSdk does the next
        // dialog() find the dialog that the agree click uses.
        ReflectionHelpers.setStaticField(ShopManager.class, "splashEnded", false);
        assertNull(launch());
        ShopManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        dialog().requireView().findViewById(R.id.btn_hpk_privacy_agree).performClick();
        assertMainStarted();
        assertTrue(agreed());
    }

    @Test
    public void leavingBeforeTheSplashEndsWaitsUntilTheUserIsBack() {
        ReflectionHelpers.setStaticField(ShopManager.class, "splashEnded", false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and stopping before initSdk puts the activity in the background when the splash
        // ends, so the dialog must not be added yet.
        splash = controller.pause().stop().get();
        ShopManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        assertNull(dialog());
        // Coming back to the foreground is what lets the held-back dialog appear.
        controller.restart().resume();
        assertNotNull(dialog());
    }

    @Test
    public void disagreeEndsProcessAndSavesNothing() {
        launch().requireView().findViewById(R.id.btn_hpk_privacy_disagree).performClick();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(dialog());
        assertFalse(agreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondLaunchSkipsDialog() {
        // commit() writes synchronously, so the value is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                .edit().putBoolean("userAgreementResult", true).commit();
        assertNull(launch());
        assertMainStarted();
    }

    @Test
    public void eachPageShowsItsOwnTitleAndText() {
        PrivacyDialog dialog = launch();
        ViewPager2 pager = dialog.requireView().findViewById(R.id.vp_hpk_privacy);
        int[][] texts = {{R.string.hpk_privacy_title, R.string.hpk_privacy_content},
                {R.string.hpk_privacy_title_2, R.string.hpk_privacy_content_2},
                {R.string.hpk_privacy_title_3, R.string.hpk_privacy_content_3},
                {R.string.hpk_privacy_title_4, R.string.hpk_privacy_content_4},
                {R.string.hpk_privacy_title_5, R.string.hpk_privacy_content_5}};
        FragmentManager fm = dialog.getChildFragmentManager();
        // One pass for each of the five rows of texts.
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            // Idling lets the pager create and resume the page fragment before it is looked up by
            // tag.
            ShadowLooper.idleMainLooper();
            // FragmentStateAdapter tags each page fragment with "f" plus its item id, which by
            // default equals the position.
            Fragment page = fm.findFragmentByTag("f" + i);
            View v = page.requireView();
            assertTrue(page.isResumed() && v.isShown());
            // Three parents up: the page view sits in the pager's item holder, inside its
            // RecyclerView, inside the pager.
            assertSame(pager, v.getParent().getParent().getParent());
            // An x of 0 for the holder means the current page is fully in view rather than partly
            // scrolled off.
            assertEquals(0, ((View) v.getParent()).getX(), 0);
            assertEquals(pager.getWidth(), v.getWidth());
            assertEquals(splash.getString(texts[i][0]),
                    ((TextView) v.findViewById(R.id.tv_hpk_privacy_title)).getText().toString());
            assertEquals(splash.getString(texts[i][1]),
                    ((TextView) v.findViewById(R.id.tv_hpk_privacy_content)).getText().toString());
        }
    }
}
