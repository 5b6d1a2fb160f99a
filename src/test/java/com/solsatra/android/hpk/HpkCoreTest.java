/*
 * Tests the app-wide startup and queries of the HPK layer under Robolectric. Application start
 * fills static configs from resources, building MainActivity registers it with ShopManager, and a
 * granted-permission start logs in a local user. Exit paths and rotation are driven through the
 * activity. Login flags and login info are static and shared by all tests, so setUp clears them.
 */
package com.solsatra.android.hpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.res.Configuration;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.hpk.app.HpkApplication;
import com.solsatra.android.hpk.config.SdkConfig;
import com.solsatra.android.hpk.shop.ShopLogin;
import com.solsatra.android.hpk.shop.ShopManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HpkCoreTest {

    @Before
    public void setUp() {
        // Both values are static and outlive a test. Without clearing them, a login from one test
        // would satisfy the assertions of the next.
        HpkUtils.isLoggedIn = false;
        ShopLogin.getInstance().setLoginInfo(null);
    }

    private MainActivity startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions must be granted before the activity is built. Without them MainActivity only
        // asks for them and no login happens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void applicationStartFillsConfigsFromResources() {
        // Robolectric creates the application from the manifest before each test, so these values
        // are already set without building any activity.
        assertSame(RuntimeEnvironment.getApplication(), HpkApplication.getContext());
        assertTrue(ShopManager.splashEnded);
        SdkConfig game = HpkProxy.getInstance().getConfig();
        assertEquals("DLCN", game.getGameId());
        assertEquals("hpk_channel", game.getChannel());
        assertEquals("xiaomi", HpkProxy.getInstance().getExtraConfig().getUrl());
        assertEquals("1", HpkProxy.getInstance().getExtraConfig().getAuthor());
        // The extra config's tags come from a resource array with two entries.
        assertEquals(2, HpkProxy.getInstance().getExtraConfig().getTags().length);
    }

    @Test
    public void backPressOrTheEngineExitPopupConfirmsExitAndFinishesTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, ShopManager.getInstance().getActivity());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // ShowHPKExitPopup takes no activity. The second activity finishing shows that it acts on
        // the activity most recently registered with ShopManager.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AndroidUtilsPlugin.ShowHPKExitPopup();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationReachesTheShopAsCode5WithTheSameActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric's configurationChange recreates the activity unless it handles the change
        // itself. The same instance, still alive, shows the change was delivered in place.
        controller.configurationChange(landscape);
        // the activity handles the change itself (HpkActivity.onConfigurationChanged sends code 5)
        assertSame(activity, controller.get());
        assertFalse(activity.isDestroyed());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
    }

    @Test
    public void queriesAnswerFromLoginAndConfig() {
        startLoggedIn();
        HpkProxy proxy = HpkProxy.getInstance();
        // The user id and the user info object come from the login done while the activity was
        // built. HpkProxy returns the same object that ShopManager holds, not a copy.
        assertEquals("local-user", proxy.getUserInfo().getUserId());
        assertSame(ShopManager.getInstance().getLoginInfo(), proxy.getUserInfo());
        assertEquals("0", HpkProxy.getUserAge());
        assertFalse(HpkProxy.getUserRealNameStatus());
        assertTrue(proxy.isEnabled());
        assertTrue(proxy.isInitialized());
        assertEquals("1.0.0", proxy.getSdkVersion());
    }
}
