/*
 * Tests for the static Utils helpers: typed preferences, device and user hashes, and the
 * connectivity check. Utils keeps its context, the android id and the device hash in static
 * fields. reset() clears them before each test so a value cached in one test cannot carry into the
 * next.
 */
package com.solsatra.android.hpk.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Utils.appContext = null;
        ReflectionHelpers.setStaticField(Utils.class, "androidId", null);
        ReflectionHelpers.setStaticField(Utils.class, "deviceHashMD5", null);
    }

    @Test
    public void preferencesKeepStringIntBooleanLongAndIgnoreOtherTypes() {
        Utils.setPreference("s", "v", "p");
        Utils.setPreference("i", 3, "p");
        Utils.setPreference("b", true, "p");
        Utils.setPreference("l", 4L, "p");
        // A float is not among the stored types, so the later read falls back to its default "d".
        Utils.setPreference("f", 1f, "p");
        assertEquals("v", Utils.getPreferenceString("s", "p"));
        assertEquals(3, Utils.getPreferenceInt("i", 0, "p"));
        assertTrue(Utils.getPreferenceBoolean("b", false, "p"));
        assertEquals(4L, Utils.getPreferenceLong("l", 0, "p"));
        assertEquals("d", Utils.getPreferenceString("f", "d", "p"));
        Utils.removePreference("s", "p");
        // After removal, the two-argument getter returns the empty string as its default.
        assertEquals("", Utils.getPreferenceString("s", "p"));
        // The four-argument form with a null first argument still finds the value stored under
        // "b".
        assertTrue(Utils.getPreferenceBoolean(null, "b", true, "p"));
    }

    @Test
    public void deviceHashAndUserIdComeFromTheAndroidIdAndTheShopId() {
        // With no android id set, the hash is the empty string, and it is cached, so the field is
        // cleared before the next read.
        assertEquals("", Utils.getDeviceHashMD5(app));
        ReflectionHelpers.setStaticField(Utils.class, "deviceHashMD5", null);
        Settings.System.putString(app.getContentResolver(), "android_id", "a1b2c3");
        // The expected digests are fixed, so any change to how the device hash or user id is built
        // breaks these checks.
        assertEquals("3c086f596b4aee58e1d71b3626fefc87", Utils.getDeviceHashMD5(app));
        assertEquals("cedab3ff42f90478d5f342c25e606af7", Utils.initUser(app).getUserId());
        assertEquals("006f52e9102a8d3be2fe5614f42ba989", Utils.getHashMD5("168"));
    }

    @Test
    public void noActiveNetworkIsReportedWithAToast() {
        // Robolectric starts with an active network.
        assertTrue(Utils.hasInternetConnection(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.hasInternetConnection(app));
        // A false result must also show a toast.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
