/*
 * Tests ShopLogin's login, logout and game-data paths, driven through MainActivity, ShopManager
 * and AndroidUtilsPlugin with MiCommplatform's static singleton. Login state is static, so setUp
 * clears it. One test swaps the MiCommplatform instance for a subclass that answers synchronously,
 * and tearDown restores the saved one. A LoginCallback built by recorder() turns each callback
 * into a string in told for the checks.
 */
package com.solsatra.android.hpk.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.hpk.HpkProxy;
import com.solsatra.android.hpk.login.GameData;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopLoginTest {

    /**
     * Captured when each test instance is built, before any test replaces the static instance
     * field.
     */
    private final MiCommplatform standIn = MiCommplatform.getInstance();
    private final List<String> told = new ArrayList<String>();

    @Before
    public void setUp() {
        HpkUtils.isLoggedIn = false;
        ShopLogin.getInstance().setLoginInfo(null);
    }

    @After
    public void tearDown() {
        // Restores the instance, so the overriding subclass from
        // eachShopAnswerReachesTheCallbackExceptTheSilentOne does not answer logins in later
        // tests.
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", standIn);
    }

    private void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private LoginCallback recorder() {
        // Success is recorded as "success", logout as "logout", and a failure as its message.
        return new LoginCallback() {
            public void onLoginSuccess(LoginInfo loginInfo) { told.add("success"); }
            public void onLoginFailed(String message) { told.add(message); }
            public void onLogout() { told.add("logout"); }
        };
    }

    @Test
    public void resumeLogsInOnceThroughTheShop() {
        grantPermissions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LoginInfo info = HpkProxy.getInstance().getUserInfo();
        assertTrue(HpkUtils.isLoggedIn);
        assertSame(ShopLogin.getInstance().getLoginInfo(), info);
        assertEquals("local-user", info.getUserId());
        // After pause and resume the same LoginInfo object is still held, so resuming does not log
        // in again.
        controller.pause().resume();
        assertSame(info, ShopLogin.getInstance().getLoginInfo());
    }

    @Test
    public void missingPermissionAsksForItAndStoresNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(HpkUtils.isLoggedIn);
        assertNull(ShopLogin.getInstance().getLoginInfo());
        // Without granted permissions the activity requests both permissions in this order, and no
        // login takes place.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void loginWithoutCallbackOnlyShowsAToast() {
        grantPermissions();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null callback stops login with a toast before any login info is stored.
        ShopLogin.getInstance().setLoginCallback(null);
        ShopLogin.getInstance().login(activity);
        assertEquals("Login callback cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(ShopLogin.getInstance().getLoginInfo());
    }

    @Test
    public void logoutClearsAndSwitchAccountSignsInAgain() {
        grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopManager.getInstance().login(activity, new GameData("r1", "Hero", "3", "s1", "North", "0", "0", ""));
        LoginInfo first = ShopLogin.getInstance().getLoginInfo();

        // Logout clears the login info in ShopLogin, ShopManager and HpkProxy, and resets
        // HpkUtils.isLoggedIn.
        ShopManager.getInstance().logout(activity);
        assertNull(ShopLogin.getInstance().getLoginInfo());
        assertNull(ShopManager.getInstance().getUserInfo());
        assertNull(HpkProxy.getInstance().getUserInfo());
        assertFalse(HpkUtils.isLoggedIn);

        // SwitchAccount logs in anew. The new LoginInfo is a different object from the first one
        // and is shared with HpkProxy.
        AndroidUtilsPlugin.SwitchAccount();
        assertTrue(HpkUtils.isLoggedIn);
        assertNotSame(first, ShopLogin.getInstance().getLoginInfo());
        assertSame(ShopLogin.getInstance().getLoginInfo(), HpkProxy.getInstance().getUserInfo());
    }

    @Test
    public void gameDataNeedsDataAndLoginThenReachesTheShop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopLogin login = ShopLogin.getInstance();
        // The checks run in order: missing data first, then missing login, so each toast names the
        // first check that fails.
        login.submitGameData(activity, null);
        assertEquals("User game data cannot be empty", ShadowToast.getTextOfLatestToast());

        GameData data = new GameData("r1", "Hero", "3", "s1", "North", "0", "0", "");
        login.submitGameData(activity, data);
        assertEquals("You need to login first", ShadowToast.getTextOfLatestToast());

        login.setLoginInfo(new LoginInfo("xiaomi", "u", "n", "0"));
        login.submitGameData(activity, data);
        // After login the same GameData object is kept. Its fourth, fifth and second values (s1,
        // North, Hero) become the role's zoneId, zoneName and roleName.
        assertSame(data, login.getGameData());
        Object role = ReflectionHelpers.getField(MiCommplatform.getInstance(), "roleData");
        assertEquals("s1", ReflectionHelpers.getField(role, "zoneId"));
        assertEquals("North", ReflectionHelpers.getField(role, "zoneName"));
        assertEquals("Hero", ReflectionHelpers.getField(role, "roleName"));
    }

    @Test
    public void eachShopAnswerReachesTheCallbackExceptTheSilentOne() {
        grantPermissions();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopLogin.getInstance().setLoginCallback(recorder());
        // A one-element array lets the anonymous subclass read the code that the loop changes.
        final int[] answer = new int[1];
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", new MiCommplatform() {
            @Override
            public void miLogin(Activity a, OnLoginProcessListener listener) {
                // The subclass answers synchronously with the current code and no account.
                listener.finishLoginProcess(answer[0], null);
            }
        });
        int[] codes = {-18006, MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_CANCEL, MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL, 7};
        for (int code : codes) {
            answer[0] = code;
            ShopLogin.getInstance().login(activity);
            // Idling runs any callback posted to the main looper before the next code is set.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Four codes give three callbacks, because -18006 reaches the callback with nothing.
        // CANCEL and LOGIN_FAIL are reported by constant name, and 7 is reported as an unknown
        // case.
        assertEquals(3, told.size());
        assertEquals("MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_CANCEL", told.get(0));
        assertEquals("MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", told.get(1));
        assertEquals("login unknown case", told.get(2));
        // None of the four answers stores login info.
        assertNull(ShopLogin.getInstance().getLoginInfo());
    }
}
