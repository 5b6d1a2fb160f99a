/*
 * Tests AdsUtils and HpkAdsManager. These cover where the ads layout is attached, banner size and
 * alignment rules per anchor, margins from offsets, native ad settings and position, the scale
 * correction, posted work with fallbacks, and logging through a listener. setUp installs a log
 * listener that records "level method" and runs HpkAdsManager.Init on a fresh root view. Offsets
 * are static, so setUp resets them to 0 before each test.
 */
package com.solsatra.android.hpk.adsv2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {
    /**
     * Short aliases for the RelativeLayout rule verbs, used to write each anchor's expected rules.
     */
    static final int T = RelativeLayout.ALIGN_PARENT_TOP, B = RelativeLayout.ALIGN_PARENT_BOTTOM, L = RelativeLayout.ALIGN_PARENT_LEFT,
            R = RelativeLayout.ALIGN_PARENT_RIGHT, CH = RelativeLayout.CENTER_HORIZONTAL, CV = RelativeLayout.CENTER_VERTICAL;
    // anchors 0-8, then an unknown one (bottom center)
    static final int[][] RULES = {{T, L}, {T, R}, {T, CH}, {CH, B}, {L, B}, {R, B}, {CV, R}, {CV, L}, {CV, CH}, {CH, B}};

    /**
     * Deleted after each test; it holds the font copy made by font().
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Activity activity;
    FrameLayout root;
    /**
     * Filled by the listener as level and second argument, for example "2
     * LogErrorIfClassIsMissing". Levels are 0 plain, 1 info, 2 error and 3 warning.
     */
    List<String> logs = new ArrayList<>();

    @Before
    public void setUp() {
        // The listener is set before Init so that any log written during Init is captured too.
        AdsUtils.SetHpkAdsLogListener((level, clazz, method, message) -> logs.add(level + " " + method));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        AdsUtils.bannerOffsetX = AdsUtils.bannerOffsetY = 0;
        // Init attaches the ads layout by posting to the main looper, so root stays empty until
        // the looper idles.
        HpkAdsManager.Init(activity, root);
    }

    RelativeLayout.LayoutParams banner() {
        // The cast is needed because the tests read RelativeLayout rules and margins from these
        // params.
        return (RelativeLayout.LayoutParams) AdsUtils.getBannerLayoutParams();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void initAddsAdsLayoutAndSizesPhoneBanner() {
        assertEquals(0, root.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(root.getChildAt(0));
        assertSame(HpkAdsManager.getRelativeLayout(), root.getChildAt(0));
        assertTrue(AdsUtils.IsPhone());
        // xxhdpi has density 3, so 320 × 3 = 960 and 50 × 3 = 150.
        assertEquals(960, banner().width);
        assertEquals(150, banner().height);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    public void tabletGetsTabletBanner() {
        assertFalse(AdsUtils.IsPhone());
        // xhdpi has density 2, so the tablet banner is 1456 / 2 = 728 by 180 / 2 = 90 in dp.
        assertEquals(1456, banner().width);
        assertEquals(180, banner().height);
    }

    @Test
    public void setActivityAndSetViewMoveTheAdsLayout() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(other);
        other.setContentView(view);
        // SetView moves the ads layout, and the move is posted, so the looper is idled before
        // checking.
        HpkAdsManager.SetActivity(other);
        HpkAdsManager.SetView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(other, HpkAdsManager.getMainActivity());
        assertNotNull(view.getChildAt(0));
        assertSame(HpkAdsManager.getRelativeLayout(), view.getChildAt(0));
    }

    @Test
    public void bannerRulesPerAnchor() {
        for (int anchor = 0; anchor < RULES.length; anchor++) {
            AdsUtils.SetBannerPositionAndAnchor(0, 0, anchor);
            int set = 0;
            for (int rule : banner().getRules())
                if (rule != 0) set++;
            assertEquals("anchor " + anchor, 2, set);
            assertNotEquals("anchor " + anchor, 0, banner().getRule(RULES[anchor][0]));
            assertNotEquals("anchor " + anchor, 0, banner().getRule(RULES[anchor][1]));
        }
    }

    @Test
    public void negativeOffsetBecomesOppositeMargin() {
        AdsUtils.SetBannerPositionAndAnchor(10, -20, 0);
        // A negative offset moves to the opposite margin as a positive value. Here (10, -20) gives
        // left 10 and bottom 20, and (-5, 7) gives right 5 and top 7.
        assertArrayEquals(new int[] {10, 0, 0, 20}, margins(banner()));
        AdsUtils.SetBannerPositionAndAnchor(-5, 7, 0);
        assertArrayEquals(new int[] {0, 7, 5, 0}, margins(banner()));
    }

    static int[] margins(RelativeLayout.LayoutParams p) {
        // Order is left, top, right, bottom, matching every expected array in this class.
        return new int[] {p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin};
    }

    String font() throws Exception {
        File font = new File(tmp.getRoot(), "font.ttf");
        // The host must have this font file. Files.copy without REPLACE_EXISTING throws if the
        // target exists, so font() can run only once per test.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font.toPath());
        return font.getPath();
    }

    @Test
    public void nativeSettingsFindTheLayoutViewsAndSetTheFont() throws Exception {
        // Arguments are width, height, x, y, layout name and font path. They become width 100,
        // height 80, left margin 40 and top margin 50.
        assertTrue(AdsUtils.SetNativeSettings(100, 80, 40, 50, "native_ad_layout", font()));
        View[] views = {AdsUtils.getNativeAdIcon(), AdsUtils.getNativeAdFavIcon(), AdsUtils.getNativeAdTitle(), AdsUtils.getNativeAdBody(),
                AdsUtils.getNativeAdSocialContext(), AdsUtils.getNativeAdCallToAction(), AdsUtils.getNativeMediaView(), AdsUtils.getCloseAdButton()};
        for (View v : views)
            assertSame(AdsUtils.getNativeAdView(), v.getParent());
        // The font is applied only to the title, body and call-to-action text views.
        assertNotNull(AdsUtils.customTypeface);
        assertSame(AdsUtils.customTypeface, AdsUtils.getNativeAdTitle().getTypeface());
        assertSame(AdsUtils.customTypeface, AdsUtils.getNativeAdBody().getTypeface());
        assertSame(AdsUtils.customTypeface, AdsUtils.getNativeAdCallToAction().getTypeface());
        assertTrue(AdsUtils.HasCloseButton());
        RelativeLayout.LayoutParams p = AdsUtils.getNativeLayoutParams();
        assertEquals(100, p.width);
        assertEquals(80, p.height);
        assertArrayEquals(new int[] {40, 50, 0, 0}, margins(p));
    }

    @Test
    public void layoutWithoutTextViewsIsStillSet() {
        // An empty font path and a layout lacking the text views still succeed. The text getters
        // then return null while the size is applied.
        assertTrue(AdsUtils.SetNativeSettings(100, 80, 0, 0, "hpk_privacy_content_layout", ""));
        assertNull(AdsUtils.getNativeAdTitle());
        assertNull(AdsUtils.getNativeAdBody());
        assertNull(AdsUtils.getNativeAdCallToAction());
        assertEquals(100, AdsUtils.getNativeLayoutParams().width);
    }

    @Test
    public void unknownLayoutNameGivesFalse() {
        // A valid call comes first, so the null title and the missing close button show that the
        // failed call clears what the earlier call set.
        AdsUtils.SetNativeSettings(300, 200, 0, 0, "native_ad_layout", "");
        assertFalse(AdsUtils.SetNativeSettings(300, 200, 0, 0, "no_such_layout", ""));
        assertNull(AdsUtils.getNativeAdTitle());
        assertFalse(AdsUtils.HasCloseButton());
        assertTrue(logs.contains("1 SetNativeSetting"));
    }

    @Test
    public void changeNativePositionClampsToScreen() {
        AdsUtils.SetNativeSettings(100, 50, 0, 0, "native_ad_layout", "");
        AdsUtils.ChangeNativePosition(1000, 1000);
        // Robolectric's default screen is 320 × 470 dp at mdpi. Position (1000, 1000) with a 100 ×
        // 50 view is clamped to margins 220 and 420.
        assertArrayEquals(new int[] {320 - 100, 470 - 50, 0, 0}, margins(AdsUtils.getNativeLayoutParams()));
        AdsUtils.ChangeNativePosition(-10, 30);
        // Only the far edges are clamped; the negative x stays -10.
        assertArrayEquals(new int[] {-10, 30, 0, 0}, margins(AdsUtils.getNativeLayoutParams()));
    }

    @Test
    public void applyCorrectionScalesAndShiftsPerAnchor() {
        // banner 320x50 at mdpi; at scale 0.5 the shifts are 80 and 12.5
        int[][] signs = {{-1, -1}, {1, -1}, {0, -1}, {0, 1}, {-1, 1}, {1, 1}, {1, 0}, {-1, 0}, {0, 0}};
        View view = new View(activity);
        AdsUtils.layoutScale = 0.5f;
        for (int anchor = 0; anchor < signs.length; anchor++) {
            AdsUtils.SetBannerPositionAndAnchor(0, 0, anchor);
            AdsUtils.ApplyCorrection(view);
            assertEquals(0.5f, view.getScaleX(), 0);
            assertEquals(0.5f, view.getScaleY(), 0);
            assertEquals("anchor " + anchor, signs[anchor][0] * 80f, view.getTranslationX(), 0);
            assertEquals("anchor " + anchor, signs[anchor][1] * 12.5f, view.getTranslationY(), 0);
        }
    }

    @Test
    public void postAndLogExceptionRunsOnTheViewQueue() {
        List<String> ran = new ArrayList<>();
        AdsUtils.PostAndLogException(root, () -> ran.add("run"), () -> ran.add("fallback"));
        // The runnable is posted to the view's queue, so nothing has run before the looper idles.
        // The fallback is skipped when the runnable succeeds.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("run"), ran);
    }

    @Test
    public void fallbackRunsWhenRunnableThrowsOrNoView() {
        List<String> ran = new ArrayList<>();
        AdsUtils.PostAndLogException(root, () -> { throw new IllegalStateException(); }, () -> ran.add("after throw"));
        shadowOf(Looper.getMainLooper()).idle();
        // A throwing runnable is caught, logged at error level, and followed by the fallback.
        assertTrue(logs.contains("2 PostAndLogExcepions"));
        // With no view nothing is posted, and the fallback runs at once, before any idle.
        AdsUtils.PostAndLogException(null, () -> ran.add("run"), () -> ran.add("no view"));
        assertEquals(List.of("after throw", "no view"), ran);
    }

    @Test
    public void logListenerGetsEachLevel() {
        logs.clear();
        AdsUtils.AdsManagerLog("c", "plain", "m");
        AdsUtils.AdsManagerLogInfo("c", "info", "m");
        AdsUtils.AdsManagerLogError("c", "error", "m");
        AdsUtils.AdsManagerLogWarning("c", "warning", "m");
        // Each log method passes its second argument as the listener's method field, with levels 0
        // to 3.
        assertEquals(List.of("0 plain", "1 info", "2 error", "3 warning"), logs);
        AdsUtils.SetHpkAdsLogListener((level, clazz, method, message) -> { throw new IllegalStateException(); });
        // There is no assertion after this call. The test passes only if a throwing listener does
        // not make AdsManagerLogError throw.
        AdsUtils.AdsManagerLogError("c", "error", "m");
    }

    static class BrokenClass {
        static {
            // Java rejects a static initializer that cannot complete normally, so the throw is
            // wrapped in if (true). Loading this class always fails.
            if (true) throw new IllegalStateException();
        }
    }

    @Test
    public void logErrorIfClassIsMissing() {
        assertTrue(AdsUtils.LogErrorIfClassIsMissing("com.solsatra.android.hpk.adsv2.HpkAdsManager"));
        logs.clear();
        assertFalse(AdsUtils.LogErrorIfClassIsMissing("com.solsatra.NoSuchClass"));
        // One missing class yields two error entries, both named after the method.
        assertEquals(List.of("2 LogErrorIfClassIsMissing", "2 LogErrorIfClassIsMissing"), logs);
        // A class that exists but fails in its static initializer also gives false.
        assertFalse(AdsUtils.LogErrorIfClassIsMissing(BrokenClass.class.getName()));
    }
}
