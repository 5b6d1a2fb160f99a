package com.solsatra.android.hpk.social.discord;

/**
 * Callbacks run on whichever thread called the matching HpkDiscordAndroid method.
 */
public interface DiscordListener {
    void onLoginSucceeded();

    void onLoginFailed();

    void onRelationshipsSucceeded();

    void onRelationshipsFailed();
}
