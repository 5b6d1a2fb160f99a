/*
 * Tests that the Google Play Games, invite and advertising-id wrappers report to their JNI bridge
 * listeners when no real service answers. Each call's result is recorded by a Recorder proxy and
 * compared in call order. The ad-id part checks the status codes before and after initialisation.
 */
package com.solsatra.android.hpk.service.google;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.solsatra.android.hpk.Recorder;
import com.solsatra.android.hpk.service.google.invite.GoogleInvite;
import com.solsatra.android.hpk.service.google.invite.InviteCallback;
import com.solsatra.android.hpk.service.google.playgames.HanGPAchievements;
import com.solsatra.android.hpk.service.google.playgames.HanGPLeaderboards;
import com.solsatra.android.hpk.service.google.playgames.HanGPProfile;
import com.solsatra.android.hpk.service.google.playgames.HanGooglePlayGames;
import com.solsatra.android.hpk.service.google.playgames.PlayGamesCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
    private final Recorder r = new Recorder();

    @Test
    public void playGamesReportFailureToTheListener() {
        // The listener is stored statically on HanJNIBridge, and every Play Games class reports
        // through it.
        HanJNIBridge.SetHanGPGameListener(r.as(PlayGamesCallback.class));
        HanGooglePlayGames.Start();
        HanGooglePlayGames.GetAccessToken();
        HanGPAchievements.RevealAchievement("a", true);
        HanGPAchievements.ResetAchievement("a", "t");
        HanGPLeaderboards.SubmitScore("l", 5, true);
        HanGPLeaderboards.LoadCurrentPlayerScore("l", 0, 0);
        HanGPAchievements.ShowAchievements();
        HanGPLeaderboards.ShowLeaderboars("l", 0, 0);
        HanGPProfile.RetrieveGamesFriends(false);
        HanGPProfile.Share("m", null, null);
        // The second Start runs with the listener cleared and must not throw.
        HanJNIBridge.SetHanGPGameListener(null);
        HanGooglePlayGames.Start();
        // Failures carry -99999 as their code where the callback has one. The access token failure
        // carries a message text in place of a token.
        assertEquals(asList("onSignStateChanged[false]",
                "onAccessTokenReceived[false, Exception thrown: this is fake function]",
                "onAchievementActionDone[-99999, a, 2]", "onAchievementReset[a, false]",
                "onLeaderboardSubmitDone[-99999, l]",
                "onLeaderboardRowLoaded[-99999, 0, 0, 0, null, null, null, null, null]",
                "onSignInFinished[false]", "onAchievementsResetDone[false]",
                "onProfileActionDone[-99999, 4, null]"), r.calls);
    }

    @Test
    public void invitesReportToTheInviteListener() {
        HanJNIBridge.SetHanGoogleInviteListener(r.as(InviteCallback.class));
        // Launching an invite and converting one both report failure. NativeAppRefferalUpdate
        // passes its three arguments to onInvitationResult unchanged.
        GoogleInvite.launchInvitationIntent("d", "m", "t", "i", "c");
        GoogleInvite.convertInvitation("id");
        HanJNIBridge.NativeAppRefferalUpdate("inviter", "gcm", true);
        assertEquals(asList("onInviteStatus[false, null]", "onConvertResult[false]",
                "onInvitationResult[inviter, gcm, true]"), r.calls);
    }

    @Test
    public void adIdStatusIsNotRetrievedThenInitialised() {
        // The status is static, so it is reset first to make the check independent of earlier
        // tests.
        GoogleAd.resetGoogleAdIdStatus();
        assertEquals(-1, GoogleAd.getGoogleAdIdStatus());
        GoogleAd.InitGoogleAdId(RuntimeEnvironment.getApplication());
        // After initialising, the status changes from -1 to -2 and the ad id is an empty string.
        assertEquals(-2, GoogleAd.getGoogleAdIdStatus());
        assertEquals("", GoogleAd.getGoogleAdId());
    }
}
