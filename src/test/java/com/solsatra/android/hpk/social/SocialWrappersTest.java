/*
 * Checks that each social wrapper answers every call through its registered listener with a
 * failure or incomplete result carrying a fixed message. For each listener interface, the
 * Recorder's as() gives an object whose callbacks land in r.calls, one entry per callback. So each
 * assertion pins down both the exact messages and their order, and a call that makes no callback
 * leaves no entry.
 */
package com.solsatra.android.hpk.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.solsatra.android.hpk.Recorder;
import com.solsatra.android.hpk.social.discord.DiscordListener;
import com.solsatra.android.hpk.social.discord.HpkDiscordAndroid;
import com.solsatra.android.hpk.social.facebook.FacebookListener;
import com.solsatra.android.hpk.social.facebook.HpkFacebookAndroidGLSocialLib;
import com.solsatra.android.hpk.social.gameapi.GameAPIListener;
import com.solsatra.android.hpk.social.gameapi.HpkGameAPIAndroidGLSocialLib;
import com.solsatra.android.hpk.social.huaweisns.HpkHuaweiAndroidGLSocialLib;
import com.solsatra.android.hpk.social.huaweisns.HuaweiListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialWrappersTest {
    /**
     * JUnit creates a new test instance per method, so each test starts with an empty call list.
     */
    private final Recorder r = new Recorder();

    @Test
    public void facebookInitLoadsDataAndLoginLogoutFail() {
        HpkFacebookAndroidGLSocialLib.setHpkFacebookListener(r.as(FacebookListener.class));
        HpkFacebookAndroidGLSocialLib.Init();
        HpkFacebookAndroidGLSocialLib.Login("email");
        HpkFacebookAndroidGLSocialLib.Logout();
        // The expected list has no entry for PostToWall, so it must not call back at all.
        HpkFacebookAndroidGLSocialLib.PostToWall("m", true);
        // Init reports loaded data rather than an error, while login and logout each report an
        // error.
        assertEquals(asList("onDataLoad[Init Finished - Can't do silent login]",
                "onFailWithError[This is Fake Login, Please use HPK tool to Repack!]",
                "onFailWithError[This is Fake Logout, Please use HPK tool to Repack!]"), r.calls);
    }

    @Test
    public void gameApiCallsDoNotComplete() {
        HpkGameAPIAndroidGLSocialLib.setHpkGameAPIListener(r.as(GameAPIListener.class));
        HpkGameAPIAndroidGLSocialLib.InitGameAPI(true, true);
        HpkGameAPIAndroidGLSocialLib.ConnectToService();
        HpkGameAPIAndroidGLSocialLib.TryAutoConnectToService();
        HpkGameAPIAndroidGLSocialLib.DisconnectFromService();
        // Each of the four calls, init included, must produce exactly one incomplete result, in
        // call order.
        assertEquals(asList("onDidNotComplete[This is Fake Init GameAPI, Please use HPK tool to Repack!]",
                "onDidNotComplete[This is Fake Login, Please use HPK tool to Repack!]",
                "onDidNotComplete[This is Fake Auto Login, Please use HPK tool to Repack!]",
                "onDidNotComplete[This is Fake Logout, Please use HPK tool to Repack!]"), r.calls);
    }

    @Test
    public void huaweiCallsDoNotCompleteAndAutoConnectIsSilent() {
        HpkHuaweiAndroidGLSocialLib.setHpkHuaweiListener(r.as(HuaweiListener.class));
        HpkHuaweiAndroidGLSocialLib.InitHuawei(true, true);
        // TryAutoConnectToService must stay silent here: only init, connect and disconnect appear
        // in the expected list.
        HpkHuaweiAndroidGLSocialLib.TryAutoConnectToService();
        HpkHuaweiAndroidGLSocialLib.ConnectToService();
        HpkHuaweiAndroidGLSocialLib.DisconnectFromService();
        // Messages are compared exactly, case included, so any change to their wording breaks this
        // test.
        assertEquals(asList("onDidNotComplete[This is Fake HuaweiSnS Init, Please use HPK tool to Repack!]",
                "onDidNotComplete[This is Fake HuaweiSnS Login, Please use HPK tool to Repack!]",
                "onDidNotComplete[This is Fake HuaweiSnS Logout, Please use HPK tool to repack!]"), r.calls);
    }

    @Test
    public void discordLoginAndRelationshipsFail() {
        HpkDiscordAndroid.setHpkDiscordListener(r.as(DiscordListener.class));
        HpkDiscordAndroid.Login();
        HpkDiscordAndroid.GetRelationships();
        // These callbacks are recorded by name alone, with no bracketed arguments.
        assertEquals(asList("onLoginFailed", "onRelationshipsFailed"), r.calls);
    }
}
