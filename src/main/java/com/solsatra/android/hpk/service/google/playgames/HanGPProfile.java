/*
 * Answers Play Games profile requests through NativePlayGamesOnProfileActionDone with -99999, a
 * per-request code and null data. Share and the Plus profile methods have empty bodies and report
 * nothing.
 */
package com.solsatra.android.hpk.service.google.playgames;

import com.solsatra.android.hpk.service.google.HanJNIBridge;

public class HanGPProfile {

        public static void RetrieveGamesProfile(String playerId) {

        // Codes differ per request: 2 for a given player, 0 for the current player and 4 for
        // friends; playerId is ignored.
        HanJNIBridge.NativePlayGamesOnProfileActionDone(-99999, 2, null);
    }

    public static void RetrieveCurrentGamesProfile() {

        HanJNIBridge.NativePlayGamesOnProfileActionDone(-99999, 0, null);
    }

    public static void RetrieveGamesFriends(boolean forceReload) {

        HanJNIBridge.NativePlayGamesOnProfileActionDone(-99999, 4, null);
    }

    public static void Share(String message, String mediaLink, String mediaPath) {
    }

    public static void RetrievePlusProfile(String playerId) {
    }

    public static void RetrieveCurrentPlusProfile() {
    }

    public static void RetrievePlusFriends(String playerId) {
    }
}
