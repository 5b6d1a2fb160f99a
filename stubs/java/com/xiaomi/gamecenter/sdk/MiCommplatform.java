/*
 * Stand-in for the shop's game-center SDK, which cannot be had here. Only the members that the
 * shop layer calls; no real sign-in or billing takes place.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Init ends its splash at once; login signs in one local account; exit confirms; pay answers
 * unpaid (-18003); role data and the user agreement are kept.
 */
public class MiCommplatform {

    private static MiCommplatform instance = new MiCommplatform();

    private MiAppInfo appInfo;
    private Activity agreedActivity;
    private RoleData roleData;

    protected MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.appInfo = appInfo;
        listener.onMiSplashEnd();
    }

    public void onUserAgreed(Activity activity) {
        agreedActivity = activity;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo("local-user", "Local Player", UUID.randomUUID().toString());
        listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS, account);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        this.roleData = roleData;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(-18003);
    }
}
