/*
 * Stand-in for the shop's game-center SDK, which cannot be had here. Only the members that the
 * shop layer calls; no real sign-in or billing takes place.
 */
package com.xiaomi.gamecenter.sdk;

public class MiErrorCode {
    public static final int MI_XIAOMI_GAMECENTER_SUCCESS = 0;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CANCEL = -1;
    public static final int MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = -2;
}
