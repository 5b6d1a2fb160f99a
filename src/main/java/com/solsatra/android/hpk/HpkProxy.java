package com.solsatra.android.hpk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.solsatra.android.hpk.config.ExtraConfig;
import com.solsatra.android.hpk.config.SdkConfig;
import com.solsatra.android.hpk.app.ActivityListener;
import com.solsatra.android.hpk.app.ActivityResultHandler;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.dispatcher.HpkDispatcher;

/**
 * <pre>
 * HPKSDK Java层对外入口。
 * </pre>
 */
public class HpkProxy {

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static HpkProxy mInstance;

    private HpkProxy() {
    }

    /**
     * Every other method here forwards to HpkDispatcher, so the proxy itself holds no state
     * besides this instance.
     */
    public static HpkProxy getInstance() {
        if (mInstance == null) {
            mInstance = new HpkProxy();
        }

        return mInstance;
    }

    /**
     * 获取用户年龄
     * @return 年龄值
     */
    public static String getUserAge() {
        // Static, unlike most methods here, so it can be called without getInstance. The age is
        // returned as text through String.valueOf.
        return String.valueOf(HpkDispatcher.getInstance().getUserInfo().getAge());
    }

    /**
     * 获取用户实名认证状态
     * @return 是否完成实名认证
     */
    public static boolean getUserRealNameStatus() {
        // Static as well. Reads the same user info object that getUserInfo returns.
        return HpkDispatcher.getInstance().getUserInfo().isRealNameVerified();
    }

    /**
     * 获取SDK配置
     * @return SdkConfig对象
     */
    public SdkConfig getConfig() {
        return HpkDispatcher.getInstance().getConfig();
    }

    /**
     * 初始化sdk
     * @param activity 上下文
     */
    public void initialize(Activity activity) {
        // One of three initialization entry points, for an activity, an application or a plain
        // context. Each forwards to its own dispatcher method.
        HpkDispatcher.getInstance().initialize(activity);
    }

    /**
     * 给activity设置监听器
     * @param activity 上下文
     * @param listener 监听器
     */
    public void setActivityListener(Activity activity, ActivityListener listener) {
        HpkDispatcher.getInstance().setActivityListener(activity, listener);
    }

    /**
     * 分发activity结果
     * @param activity activity实例
     * @param targetActivity 目标activity
     * @param requestCode 请求码
     * @param data 返回数据
     */
    public void dispatchActivityResult(Activity activity, ActivityResultHandler targetActivity, int requestCode, Intent data) {
        // No result code is forwarded here. Only onActivityResult passes one to the dispatcher.
        HpkDispatcher.getInstance().dispatchActivityResult(activity, targetActivity, requestCode, data);
    }

    /**
     * 分发activity结果及配置
     * @param activity activity实例
     * @param targetActivity 目标activity
     * @param requestCode 请求码
     * @param data 返回数据
     * @param newConfig 配置
     */
    public void dispatchActivityResultWithConfig(Activity activity, ActivityResultHandler targetActivity, int requestCode, Intent data, Configuration newConfig) {
        // Same as dispatchActivityResult, with the new configuration passed along.
        HpkDispatcher.getInstance().dispatchActivityResultWithConfig(activity, targetActivity, requestCode, data, newConfig);
    }

    /**
     * 初始化sdk
     * @param application 上下文
     */
    public void initApplication(Application application) {
        HpkDispatcher.getInstance().initApplication(application);
    }

    /**
     * 初始化上下文
     * @param context 上下文
     */
    public void initContext(Context context) {
        HpkDispatcher.getInstance().initContext(context);
    }

    /**
     * 注册回调
     * @param eventCallback 回调
     */
    public void registerCallback(EventCallback eventCallback) {
        HpkDispatcher.getInstance().registerCallback(eventCallback);
    }

    /**
     * 注册观察者
     * @param eventObserver 观察者
     */
    public void registerObserver(EventObserver eventObserver) {
        HpkDispatcher.getInstance().registerObserver(eventObserver);
    }

    /**
     * 注册观察者和回调
     * @param eventObserver 观察者
     * @param targetEventCallback 目标事件回调
     */
    public void registerObserverWithCallback(EventObserver eventObserver, EventCallback targetEventCallback) {
        HpkDispatcher.getInstance().registerObserverWithCallback(eventObserver, targetEventCallback);
    }

    /**
     * 注册登录监听
     * @param loginCallback 登录回调
     */
    public void registerLoginCallback(LoginCallback loginCallback) {
        HpkDispatcher.getInstance().registerLoginCallback(loginCallback);
    }

    /**
     * 处理onActivityResult方法
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     * @return 是否处理
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The return value is the dispatcher's answer on whether it consumed this result.
        return HpkDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理自定义命令
     * @param command 命令
     * @return 是否处理
     */
    public boolean handleCommand(String command) {
        return HpkDispatcher.getInstance().handleCommand(command);
    }

    /**
     * 获取扩展配置
     * @return 扩展配置实例
     */
    public ExtraConfig getExtraConfig() {
        return HpkDispatcher.getInstance().getExtraConfig();
    }

    /**
     * 释放sdk资源
     * @param activity 上下文
     */
    public void releaseActivity(Activity activity) {
        // Release counterpart of initialize for an activity.
        HpkDispatcher.getInstance().releaseActivity(activity);
    }

    /**
     * 释放sdk资源
     * @param application 上下文
     */
    public void releaseApplication(Application application) {
        // Release counterpart of initApplication.
        HpkDispatcher.getInstance().releaseApplication(application);
    }

    /**
     * 是否已经完成初始化
     * @return 是否
     */
    public boolean isInitialized() {
        return HpkDispatcher.getInstance().isInitialized();
    }

    /**
     * 获取sdk版本
     * @return sdk版本号
     */
    public String getSdkVersion() {
        return HpkDispatcher.getInstance().getSdkVersion();
    }

    /**
     * 获取登录信息
     * @return 登录信息封装类对象
     */
    public LoginInfo getUserInfo() {
        return HpkDispatcher.getInstance().getUserInfo();
    }

    /**
     * 是否启用所有功能
     * @return 是否功能全开
     */
    public boolean isEnabled() {
        return HpkDispatcher.getInstance().isEnabled();
    }
}
