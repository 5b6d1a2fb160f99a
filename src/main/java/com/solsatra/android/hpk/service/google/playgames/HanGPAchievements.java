/*
 * Answers achievement requests by calling native result callbacks in HanJNIBridge straight away,
 * without contacting any service. Single-achievement actions report through
 * NativePlayGamesOnAchievementActionDone with -99999 and a per-action code. Multi-achievement
 * actions report false, and display, reset and load report their own false or -99999 results. The
 * immediate, steps and token arguments are never read.
 */
package com.solsatra.android.hpk.service.google.playgames;

import com.solsatra.android.hpk.service.google.HanJNIBridge;

public class HanGPAchievements {

        public static void ShowAchievements() {

        HanJNIBridge.NativePlayGamesOnAchievementDisplayScreen(false);
    }

    public static void RevealAchievement(String achievementId, boolean immediate) {

        // The third argument is the action code: 2 here, 1 for unlock, 3 for set steps and 4 for
        // increment, so each action reports a distinct value.
        HanJNIBridge.NativePlayGamesOnAchievementActionDone(-99999, achievementId, 2);
    }

    public static void UnlockAchievement(String achievementId, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementActionDone(-99999, achievementId, 1);
    }

    public static void SetAchievementSteps(String achievementId, int steps, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementActionDone(-99999, achievementId, 3);
    }

    public static void IncrementAchievement(String achievementId, int steps, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementActionDone(-99999, achievementId, 4);
    }

    public static void ResetAchievement(String achievementId, String token) {

        // Reports the reset as failed for the same achievementId; token is unused.
        HanJNIBridge.NativePlayGamesOnAchievementReset(achievementId, false);
    }

    public static void LoadAchievements() {

        // Passes only -99999; no achievement list is loaded or sent.
        HanJNIBridge.NativePlayGamesOnAchievementsLoaded(-99999);
    }

    public static void RevealMultipleAchievements(String[] achievementIds, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(false);
    }

    public static void UnlockMultipleAchievements(String[] achievementIds, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(false);
    }

    public static void SetStepsOnMultipleAchievements(String[] achievementIds, int[] steps, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(false);
    }

    public static void IncrementMultipleAchievements(String[] achievementIds, int[] steps, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnAchievementMultipleActionsDone(false);
    }
}
