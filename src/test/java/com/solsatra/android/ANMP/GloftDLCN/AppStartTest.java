/*
 * Each screen's visible text is printed by walking the view tree, and its drawing is written as a
 * PNG. The test checks that the splash finishes, that MainActivity becomes the static instance
 * with the user logged in, and that seven plug-ins are registered.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem;
import com.solsatra.android.hpk.HpkProxy;
import com.solsatra.android.hpk.shop.R;
import com.solsatra.android.hpk.shop.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would: the manifest's application, the launcher, the privacy dialog
 * agreed, then MainActivity with its plug-ins. Prints each screen and saves it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void show(String screen, View root) throws Exception {
        System.out.println("== " + screen);
        print(root);
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero
        // sizes, which a view never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + ".png");
        // The directory is created on first use, since the output stream needs it to exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void print(View view) {
        // Views that are not visible are skipped along with all their children, so the printout
        // lists only text a user could see.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void appStartsThroughThePrivacyDialogIntoTheGame() throws Exception {
        System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ": SDK initialized " + HpkProxy.getInstance().isInitialized()
                + ", shop " + HpkUtils.getShopName());
        // These permissions are granted before any activity starts, so the checks made during
        // start-up find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The manifest's launcher intent is passed so the splash receives the same intent Android
        // would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advances the main looper clock by 800 ms, so delayed work the splash posts has run
        // before the dialog is looked up.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // Assumes the privacy dialog is the splash's first fragment; an empty list or a failed
        // cast means it was never shown.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().getFragments().get(0);
        show("privacy-dialog", dialog.getDialog().getWindow().getDecorView());

        dialog.requireView().findViewById(R.id.btn_hpk_privacy_agree).performClick();
        // The intent started by the agree button is kept, so MainActivity is built exactly as the
        // splash launched it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertSame(main, MainActivity.instance);
        assertTrue(HpkUtils.isLoggedIn);
        // plugins is a private static array in PluginSystem, read by reflection; the expected
        // count must change if a plug-in is added or removed.
        Object[] plugins = ReflectionHelpers.getStaticField(PluginSystem.class, "plugins");
        assertEquals(7, plugins.length);
        System.out.println("== MainActivity: logged in as " + HpkProxy.getInstance().getUserInfo().getUserId());
        for (Object plugin : plugins)
            System.out.println("   plug-in started: " + plugin.getClass().getSimpleName());
        show("main", main.getWindow().getDecorView());
    }
}
