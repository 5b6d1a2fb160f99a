/*
 * Checks that TopLayer.Present keeps a view as the last, topmost child of the main layout even as
 * other views are added, and that after Dismiss a newly added view stays on top.
 */
package com.solsatra.android.ANMP.GloftDLCN.GLUtils;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopLayerTest
{
	@Test
	public void presentedViewStaysOnTopUntilDismissed()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RelativeLayout layout = activity.getMainLayout();
		View top = new View(activity);
		layout.addView(top);
		layout.addView(new View(activity));
		TopLayer.Present(top);
		// The reordering is done in work posted to the main looper, so the looper is idled before
		// each check.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(top, layout.getChildAt(layout.getChildCount() - 1));

		layout.addView(new View(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(top, layout.getChildAt(layout.getChildCount() - 1));

		// After Dismiss, later additions are left where they land.
		TopLayer.Dismiss(top);
		View later = new View(activity);
		layout.addView(later);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(later, layout.getChildAt(layout.getChildCount() - 1));
	}
}
