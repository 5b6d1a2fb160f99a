/*
 * Stand-in for the shop's game-center SDK, which cannot be had here. Only the members that the
 * shop layer calls; no real sign-in or billing takes place.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
