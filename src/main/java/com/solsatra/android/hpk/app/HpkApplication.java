/*
 * At process start it keeps the application context in a static field for getContext, then hands
 * the application to HpkProxy for SDK setup.
 */
package com.solsatra.android.hpk.app;

import android.app.Application;
import android.content.Context;

import com.solsatra.android.hpk.HpkProxy;

/**
 * <pre>
 * 应用入口，保存上下文并初始化SDK。
 * </pre>
 */
public class HpkApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        HpkProxy.getInstance().initApplication(this);
    }
}
