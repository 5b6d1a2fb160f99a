/*
 * Acts as a single facade over the shop SDK: most methods forward straight to the ShopPay,
 * ShopLogin and ShopConfigs singletons, and the rest call MiCommplatform directly. initSdk
 * registers the app with MiCommplatform in the main process only. It also sets the static
 * splashEnded flag when the SDK splash finishes, and SplashActivity polls that flag.
 * agreeUserPolicy records the activity that ShopPay later passes to the payment call, so it has to
 * run before any purchase.
 */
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

public class ShopManager {
    public static MiAppInfo appInfo;
    private static ShopManager instance;
    /**
     * Host activity, set by agreeUserPolicy and null until then; getActivity hands it to ShopPay
     * for the payment screen.
     */
    private Activity activity;
    public boolean userAgreed;
    public static boolean initDone = false;
    /**
     * Written from the SDK init callback and read by SplashActivity's polling loop; it stays false
     * until the SDK reports that its splash ended.
     */
    public static boolean splashEnded = false;
    private ShopManager() {
        this.userAgreed = false;
    }

    public void onAppCreate(Application application) {
    }

    public SdkConfig getGameInfo() {
        return ShopConfigs.getGameInfo();
    }

    public void initLogin(Activity activity) {
        ShopLogin.getInstance().login(activity);
    }


    /**
     * This and the following lifecycle and result hooks have empty bodies, so calling them changes
     * nothing.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRestoreState(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onAppTerminate(Application application) {
    }

    public void onPostCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onUserLeave(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPostStart(Activity activity) {
    }

    public boolean isPayAvailable() {
        return ShopPay.getInstance().isPayEnabled();
    }

    /**
     * Shows the SDK exit prompt. The listener is called, with true, only when the user confirms,
     * and hears nothing for any other code.
     */
    public void exit(final Activity activity,final ActivityListener listener){
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: the user confirmed leaving the game
                if (code == 10001) {
                    listener.onExit(activity,true);
                }
            }
        });
    }
    public void pay(Activity activity, ActivityResultHandler handler, int requestCode, Intent data) {
        ShopPay.getInstance().startPay(activity, handler, requestCode, data);
    }

    /**
     * Despite its name, this only hands the role data to ShopLogin.submitGameData; sign-in starts
     * from initLogin.
     */
    public void login(Activity activity, GameData data) {
        ShopLogin.getInstance().submitGameData(activity, data);
    }

    public void initSdk(Application application) {
        // Initialisation runs only in the process named after the package, so secondary app
        // processes skip it and appInfo stays null there.
        if (!isMainProcess(application)) {
            return;
        }
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");  //替换成游戏自己的AppID
        appInfo.setAppKey("YOUR_MI_APP_KEY");  //替换成游戏自己的 AppKEY
        // finishInitProcess ignores the login methods and config it receives; only the splash-end
        // event changes state here.
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethods, int gameConfig) {
            }

            @Override
            public void onMiSplashEnd() {
                splashEnded = true;
            }
        });
    }

    /**
     * Finds the current process by matching its pid in the running-process list, returning null
     * when no entry matches.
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

    private boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String mProcessName = getProcessName(context);
        // A null name, meaning the pid was not found, counts as not the main process.
        return mProcessName != null && mProcessName.equals(pkgName);
    }

    /**
     * Lazily creates the single instance on the first call; every later call returns the same
     * object.
     */
    public static ShopManager getInstance() {
        if (ShopManager.instance == null) {
            ShopManager.instance = new ShopManager();
        }
        return ShopManager.instance;
    }

    public void initConfigs(Context context) {
        ShopConfigs.Init(context);
    }

    public void setPayInfo(EventCallback payInfo) {
        ShopPay.getInstance().setPayInfo(payInfo);
    }

    public void setPayCallback(EventObserver callback) {
        ShopPay.getInstance().setCallback(callback);
    }

    public void setLoginListener(LoginCallback listener) {
        ShopLogin.getInstance().setLoginCallback(listener);
    }

    public ExtraConfig getShopInfo() {
        return ShopConfigs.getShopInfo();
    }

    public void logout(Activity activity) {
        ShopLogin.getInstance().logout(activity);
    }

    public String getPayChannel() {
        return ShopPay.getInstance().getPayChannel();
    }

    public void setPayHandlers(EventObserver callback, EventCallback payInfo) {
        ShopPay.getInstance().setPayHandlers(callback, payInfo);
    }

    public LoginInfo getLoginInfo() {
        return ShopLogin.getInstance().getLoginInfo();
    }

    public boolean hasPendingPay() {
        return ShopPay.getInstance().isPaying();
    }

    /**
     * ShopPay.onPayActivityResult returns false, so this reports every activity result as
     * unhandled.
     */
    public boolean handlePayResult(int requestCode, int resultCode, Intent data) {
        return ShopPay.getInstance().onPayActivityResult(requestCode, resultCode, data);
    }

    /**
     * True means a payment attempt started, not that it succeeded. The outcome arrives through the
     * EventObserver set with setPayCallback or setPayHandlers.
     */
    public boolean purchase(String productId) {
        return ShopPay.getInstance().purchase(productId);
    }

    public GameData getUserInfo() {
        return ShopLogin.getInstance().getGameData();
    }

    public void agreeUserPolicy(Activity activity) {
        // Stored before the SDK is notified, so that ShopPay.startOrderPayment can pass this
        // activity to miUniPay.
        this.activity = activity;
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public Activity getActivity(){
        return this.activity;
    }

}
