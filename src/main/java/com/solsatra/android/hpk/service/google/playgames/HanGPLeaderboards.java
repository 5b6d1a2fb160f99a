/*
 * Answers leaderboard requests by calling the matching HanJNIBridge result callback at once,
 * without showing any screen or reaching a server. Display and reset report false, and score
 * submission reports -99999 with the leaderboard id. The three score-list loads and the
 * player-score load send -99999 with zeros and nulls in place of row data.
 */
package com.solsatra.android.hpk.service.google.playgames;

import android.content.Intent;

import com.solsatra.android.hpk.service.google.HanJNIBridge;

public class HanGPLeaderboards {

        public static boolean OnActivityResult(int requestCode, int responseCode, Intent data) {

        // Always false, so callers treat the activity result as not handled here.
        return false;
    }

    public static void ShowLeaderboars(String leaderboardId, int timeSpan, int collection) {

        HanJNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(false);
    }

    public static void SubmitScore(String leaderboardId, long score, boolean immediate) {

        HanJNIBridge.NativePlayGamesOnLeaderboardSubmitScoreDone(-99999, leaderboardId);
    }

    public static void ResetLeaderboardScore(String leaderboardId, String token) {

        HanJNIBridge.NativePlayGamesOnLeaderboardScoreReset(leaderboardId, false);
    }

    public static void LoadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {

        // All three list loaders send this same empty row, whatever timeSpan, collection,
        // maxResults or forceReload say.
        HanJNIBridge.NativePlayGamesOnLeaderboardRowLoaded(-99999, 0, 0, null, null, null, null, null);
    }

    public static void LoadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {

        HanJNIBridge.NativePlayGamesOnLeaderboardRowLoaded(-99999, 0, 0, null, null, null, null, null);
    }

    public static void LoadMoreScores(String leaderboardId, int timeSpan, int collection, int maxResults) {

        HanJNIBridge.NativePlayGamesOnLeaderboardRowLoaded(-99999, 0, 0, null, null, null, null, null);
    }

    public static void LoadCurrentPlayerScore(String leaderboardId, int timeSpan, int collection) {

        HanJNIBridge.NativePlayGamesOnScoreLoaded(-99999, 0, 0, 0, null, null, null, null, null);
    }
}
