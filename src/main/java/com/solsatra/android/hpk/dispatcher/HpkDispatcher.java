/*
 * A lazily created singleton that passes every call on to the ShopManager singleton, keeping only
 * a weak map from each activity to its exit listener. dispatchActivityResult turns an event code
 * into a ShopManager lifecycle call, sends codes of 100 and above to pay, and drops the rest; the
 * config variant handles code 5 itself. initApplication runs app creation, SDK setup and config
 * loading in that order and then raises ShopManager.initDone, which isInitialized reports.
 */
package com.solsatra.android.hpk.dispatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.solsatra.android.hpk.app.ActivityListener;
import com.solsatra.android.hpk.app.ActivityResultHandler;
import com.solsatra.android.hpk.config.ExtraConfig;
import com.solsatra.android.hpk.config.SdkConfig;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.shop.ShopManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * <pre>
 * HPKSDK核心分发：把HpkProxy的调用和activity事件码交给ShopManager。
 * </pre>
 */
public class HpkDispatcher {

    private static HpkDispatcher instance;

    /**
     * Weak keys let a discarded activity drop out of the map without releaseActivity; a second
     * listener for the same activity replaces the first.
     */
    private final Map<Activity, ActivityListener> activityListeners = new WeakHashMap<Activity, ActivityListener>();

    private HpkDispatcher() {
    }

    public static HpkDispatcher getInstance() {
        if (instance == null) {
            instance = new HpkDispatcher();
        }
        return instance;
    }

    private ShopManager shop() {
        return ShopManager.getInstance();
    }

    public void initialize(Activity activity) {
        shop().agreeUserPolicy(activity);
    }

    public void setActivityListener(Activity activity, ActivityListener listener) {
        activityListeners.put(activity, listener);
    }

    /**
     * 事件码：0 stop，1 new intent，2 restart，3 start，4 focus，5 configuration，6 back，10 create，
     * 11 resume，12 pause，13 destroy，14 activity result，15 attached，16 low memory，17 trim memory，
     * 18 base context，19 permissions，20 touch；100以上是计费请求，交给ShopManager.pay。
     */
    public void dispatchActivityResult(Activity activity, ActivityResultHandler targetActivity, int requestCode, Intent data) {
        // Codes below 100 that have no case, such as 2, 4, 5, 15 to 18 or 20, fall to default and
        // are dropped there.
        switch (requestCode) {
            case 0:
                shop().onStop(activity);
                break;
            case 1:
                shop().onNewIntent(activity, data);
                break;
            case 3:
                shop().onStart(activity);
                break;
            case 6:
                // Passes the listener registered for this activity; with none registered,
                // ShopManager.exit receives null.
                shop().exit(activity, activityListeners.get(activity));
                break;
            case 10:
                shop().onPostCreate(activity);
                break;
            case 11:
                shop().onResume(activity);
                break;
            case 12:
                shop().onPause(activity);
                break;
            case 13:
                shop().onDestroy(activity);
                break;
            case 14:
                // Codes 14 and 19 need a non-null data, because the real request and result codes
                // travel as int extras and each reads as 0 when absent.
                shop().onActivityResult(activity, data.getIntExtra("requestCode", 0), data.getIntExtra("resultCode", 0), data);
                break;
            case 19:
                // The permission names arrive under permission and the grant results under
                // paramArrayOfInt, next to the request code.
                shop().onRequestPermissionsResult(activity, data.getIntExtra("requestCode", 0),
                        data.getStringArrayExtra("permission"), data.getIntArrayExtra("paramArrayOfInt"), data);
                break;
            default:
                if (requestCode >= 100) {
                    shop().pay(activity, targetActivity, requestCode, data);
                }
                break;
        }
    }

    public void dispatchActivityResultWithConfig(Activity activity, ActivityResultHandler targetActivity, int requestCode, Intent data, Configuration newConfig) {
        // Only code 5 uses newConfig; every other code goes through dispatchActivityResult, which
        // would drop a 5.
        if (requestCode == 5) {
            shop().onConfigurationChanged(activity, newConfig);
        } else {
            dispatchActivityResult(activity, targetActivity, requestCode, data);
        }
    }

    public void initApplication(Application application) {
        shop().onAppCreate(application);
        shop().initSdk(application);
        shop().initConfigs(application);
        // Set only after all three steps return, so an exception in any of them leaves it false.
        ShopManager.initDone = true;
    }

    public void initContext(Context context) {
        // Loads only the configs, without the app-create and SDK steps and without setting
        // initDone.
        shop().initConfigs(context);
    }

    public void registerCallback(EventCallback eventCallback) {
        shop().setPayInfo(eventCallback);
    }

    public void registerObserver(EventObserver eventObserver) {
        shop().setPayCallback(eventObserver);
    }

    public void registerObserverWithCallback(EventObserver eventObserver, EventCallback targetEventCallback) {
        // registerCallback feeds setPayInfo and registerObserver feeds setPayCallback; this method
        // hands both objects to setPayHandlers together.
        shop().setPayHandlers(eventObserver, targetEventCallback);
    }

    public void registerLoginCallback(LoginCallback loginCallback) {
        shop().setLoginListener(loginCallback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return shop().handlePayResult(requestCode, resultCode, data);
    }

    /**
     * 命令即计费后端给出的商品id。
     */
    public boolean handleCommand(String command) {
        return shop().purchase(command);
    }

    public SdkConfig getConfig() {
        return shop().getGameInfo();
    }

    public ExtraConfig getExtraConfig() {
        return shop().getShopInfo();
    }

    public void releaseActivity(Activity activity) {
        // Removes the exit listener, so a later code 6 for this activity passes a null listener.
        activityListeners.remove(activity);
    }

    public void releaseApplication(Application application) {
        shop().onAppTerminate(application);
    }

    public boolean isInitialized() {
        // Reads the static flag that initApplication sets at its end; initContext alone never sets
        // it.
        return ShopManager.initDone;
    }

    /**
     * 版本号来自配置资源shop_version（ShopConfigs存入imageUrl）。
     */
    public String getSdkVersion() {
        return shop().getShopInfo().getImageUrl();
    }

    public LoginInfo getUserInfo() {
        return shop().getLoginInfo();
    }

    public boolean isEnabled() {
        return shop().isPayAvailable();
    }

    public void dispatchLogin(LoginInfo loginInfo) {
        // ShopLogin keeps the login (cleared by logout); getUserInfo reads it there
    }
}
