package com.solsatra.android.hpk.shop;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.solsatra.android.hpk.config.SdkConfig;
import com.solsatra.android.hpk.config.ExtraConfig;
import com.solsatra.android.hpk.app.ActivityListener;
import com.solsatra.android.hpk.app.ActivityResultHandler;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.login.GameData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

/**
 * Singleton front for the shop layer. Pay, login and config calls are passed to ShopPay, ShopLogin
 * and ShopConfigs. The activity lifecycle hooks below do nothing.
 */
public class ShopManager {
    public static MiAppInfo appInfo;
    private static ShopManager instance;
    private Activity activity;
    public boolean userAgreed;
    public static boolean initDone = false;
    /**
     * Set to true only from the SDK init listener in initSdk. SplashActivity polls it and holds
     * the app on the splash screen until it turns true.
     */
    public static boolean splashEnded = false;
    private ShopManager() {
        this.userAgreed = false;
    }

    public void onAppCreate(Application x0) {
    }

    public SdkConfig getGameInfo() {
        return ShopConfigs.getGameInfo();
    }

    public void initLogin(Activity x0) {
        ShopLogin.getInstance().login(x0);
    }


    public void onActivityResult(Activity x0, int x1, int x2, Intent x3) {
    }

    public void onRequestPermissionsResult(Activity x0, int x1, String[] x2, int[] x3, Intent x4) {
    }

    public void onConfigurationChanged(Activity x0, Configuration newConfig) {
    }

    public void onRestoreState(Activity x0) {
    }

    public void onResume(Activity x0) {
    }

    public void onPause(Activity x0) {
    }

    public void onStop(Activity x0) {
    }

    public void onDestroy(Activity x0) {
    }

    public void onAppTerminate(Application x0) {
    }

    public void onPostCreate(Activity x0) {
    }

    public void onStart(Activity x0) {
    }

    public void onUserLeave(Activity x0) {
    }

    public void onNewIntent(Activity x0, Intent x1) {
    }

    public void onPostStart(Activity x0) {
    }

    public boolean isPayAvailable() {
        return ShopPay.getInstance().isPayEnabled();
    }

    /**
     * The listener runs only when the SDK reports 10001. For any other result code, the listener
     * is not called and the game keeps running.
     */
    public void exit(final Activity activity,final ActivityListener listener){
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                // 10001: the user confirmed leaving the game
                if (i == 10001) {
                    listener.onExit(activity,true);
                }
            }
        });
    }
    public void pay(Activity x0, ActivityResultHandler x1, int x2, Intent x3) {
        ShopPay.getInstance().startPay(x0, x1, x2,x3);
    }

    public void login(Activity x0, GameData data) {
        ShopLogin.getInstance().submitGameData(x0, data);
    }

    /**
     * Application.onCreate runs once in every process of the app. This guard means MiCommplatform
     * is initialised only in the main process. In other processes, appInfo stays null.
     */
    public void initSdk(Application x0) {
        if (!isMainProcess(x0)) {
            return;
        }
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");  //替换成游戏自己的AppID
        appInfo.setAppKey("YOUR_MI_APP_KEY");  //替换成游戏自己的 AppKEY
        MiCommplatform.Init(x0, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> arg0, int arg1) {
            }

            @Override
            public void onMiSplashEnd() {
                splashEnded = true;
            }
        });
    }

    /**
     * Finds this process's name by matching our pid against the running app processes. Returns
     * null when no entry matches.
     */
    private String getProcessName(Context context) {
        int currentPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == currentPid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * The main process is named after the package, e.g. "com.example.game". A secondary process
     * would be "com.example.game:remote" and fails the equals check. A null name also counts as
     * not main.
     */
    private boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String mProcessName = getProcessName(context);
        return mProcessName != null && mProcessName.equals(pkgName);
    }

    /**
     * Lazily created on first call and kept for the life of the process.
     */
    public static ShopManager getInstance() {
        if (ShopManager.instance == null) {
            ShopManager.instance = new ShopManager();
        }
        return ShopManager.instance;
    }

    public void initConfigs(Context x0) {
        ShopConfigs.Init(x0);
    }

    public void setPayInfo(EventCallback x0) {
        ShopPay.getInstance().setPayInfo(x0);
    }

    public void setPayCallback(EventObserver x0) {
        ShopPay.getInstance().setCallback(x0);
    }

    public void setLoginListener(LoginCallback x0) {
        ShopLogin.getInstance().setLoginCallback(x0);
    }

    public ExtraConfig getShopInfo() {
        return ShopConfigs.getShopInfo();
    }

    public void logout(Activity x0) {
        ShopLogin.getInstance().logout(x0);
    }

    public String getPayChannel() {
        return ShopPay.getInstance().getPayChannel();
    }

    public void setPayHandlers(EventObserver x0, EventCallback x1) {
        ShopPay.getInstance().setPayHandlers(x0, x1);
    }

    public LoginInfo getLoginInfo() {
        return ShopLogin.getInstance().getLoginInfo();
    }

    public boolean hasPendingPay() {
        return ShopPay.getInstance().isPaying();
    }

    public boolean handlePayResult(int x0, int x1, Intent x2) {
        return ShopPay.getInstance().onPayActivityResult(x0, x1, x2);
    }

    public boolean purchase(String x0) {
        return ShopPay.getInstance().purchase(x0);
    }

    public GameData getUserInfo() {
        return ShopLogin.getInstance().getGameData();
    }

    /**
     * The activity stored here is used by ShopPay as the host for miUniPay. Call this before
     * purchase so getActivity() has a value.
     */
    public void agreeUserPolicy(Activity activity) {
        this.activity = activity;
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public Activity getActivity(){
        return this.activity;
    }

}
