/*
 * Tests three parts of JavaUtils: banner sizing per screen, banner anchoring and margins, and the
 * PlacementState queue of placement names. Each runs against a MainActivity whose layout has been
 * handed to HpkAdsManager.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.*;

import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.hpk.adsv2.HpkAdsManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JavaUtilsTest
{
   @Before
   public void setUp()
   {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      HpkAdsManager.Init(activity, activity.getMainLayout());
      // The position fields are static, so they are reset to keep one test's banner offsets out of
      // the next.
      JavaUtils._positionX = JavaUtils._positionY = 0;
   }

   RelativeLayout.LayoutParams banner()
   {
      return (RelativeLayout.LayoutParams) JavaUtils.bannerLayoutParams;
   }

   @Test
   @Config(qualifiers = "xxhdpi")
   public void initReadsTheActivityFromHpkAdsManagerAndLogsToTheEngine()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream seen = new ByteArrayOutputStream();
      // Standard output is captured because Init logs to the engine through it; finally restores
      // it even if Init throws.
      System.setOut(new PrintStream(seen, true));
      try
      {
         JavaUtils.Init();
      }
      finally
      {
         System.setOut(out);
      }
      // At xxhdpi the density is 3.0, so 960 by 150 pixels is a 320 by 50 dp banner.
      assertEquals(960, banner().width);
      assertEquals(150, banner().height);
      assertTrue(seen.toString().contains("engine: ads info JavaUtils.java::Init DisplayMetrics: density = (3.0"));
   }

   @Test
   @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
   public void tabletGetsTabletBanner()
   {
      JavaUtils.Init();
      // At xhdpi the density is 2.0, so the wide landscape screen's 728 by 90 dp banner doubles to
      // 1456 by 180 pixels.
      assertEquals(1456, banner().width);
      assertEquals(180, banner().height);
   }

   @Test
   public void bannerRulesAndMarginsPerAnchor()
   {
      int t = RelativeLayout.ALIGN_PARENT_TOP, b = RelativeLayout.ALIGN_PARENT_BOTTOM, l = RelativeLayout.ALIGN_PARENT_LEFT,
            r = RelativeLayout.ALIGN_PARENT_RIGHT, ch = RelativeLayout.CENTER_HORIZONTAL, cv = RelativeLayout.CENTER_VERTICAL;
      // anchors 0-8, then an unknown one (bottom center)
      int[][] rules = {{t, l}, {t, r}, {t, ch}, {ch, b}, {l, b}, {r, b}, {cv, r}, {cv, l}, {cv, ch}, {ch, b}};
      // Each anchor must set exactly two layout rules, the pair listed for it. Index 9 checks that
      // an unknown anchor falls back to bottom center.
      for (int anchor = 0; anchor < rules.length; anchor++)
      {
         JavaUtils.SetBannerPositionAndAnchor(0, 0, anchor);
         int set = 0;
         for (int rule : banner().getRules())
            if (rule != 0) set++;
         assertEquals("anchor " + anchor, 2, set);
         assertNotEquals("anchor " + anchor, 0, banner().getRule(rules[anchor][0]));
         assertNotEquals("anchor " + anchor, 0, banner().getRule(rules[anchor][1]));
      }
      JavaUtils.SetBannerPositionAndAnchor(10, -20, 0);
      // A negative y goes to the bottom margin as its size: y -20 gives bottomMargin 20 and
      // topMargin 0.
      assertArrayEquals(new int[] {10, 0, 0, 20}, new int[] {banner().leftMargin, banner().topMargin, banner().rightMargin, banner().bottomMargin});
      JavaUtils.SetBannerPositionAndAnchor(-5, 7, 0);
      // Likewise x -5 gives rightMargin 5 and leftMargin 0.
      assertArrayEquals(new int[] {0, 7, 5, 0}, new int[] {banner().leftMargin, banner().topMargin, banner().rightMargin, banner().bottomMargin});
   }

   @Test
   public void placementStatePopsAndPushes()
   {
      JavaUtils.PlacementState state = new JavaUtils.PlacementState(new String[] {"a", "b"});
      // A named pop succeeds once. After that, HasPlacement still knows the name, but it cannot be
      // popped again until it is pushed back.
      assertTrue(state.PopSpecificPlacement("a"));
      assertFalse(state.PopSpecificPlacement("a"));
      assertTrue(state.HasPlacement("a"));
      assertEquals("b", state.PopValidPlacement());
      // With nothing left, PopValidPlacement returns an empty string rather than null.
      assertEquals("", state.PopValidPlacement());
      state.PushPlacement("a");
      assertEquals("a", state.PopValidPlacement());
   }

   @Test
   public void placementStateSkipsNullsAndUnknownNames()
   {
      JavaUtils.PlacementState state = new JavaUtils.PlacementState(new String[] {null, "a"});
      // Null entries and null pushes are ignored, and names outside the constructor list are never
      // reported or popped.
      state.PushPlacement(null);
      assertFalse(state.HasPlacement(null));
      assertFalse(state.HasPlacement("x"));
      assertFalse(state.PopSpecificPlacement("x"));
   }
}
