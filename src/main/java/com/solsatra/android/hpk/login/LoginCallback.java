/*
 * Receives the shop SDK's login success, login failure and logout events.
 */
package com.solsatra.android.hpk.login;

/**
 * <pre>
 * 登录回调。
 * </pre>
 */
public interface LoginCallback {

    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginFailed(String message);

    void onLogout();
}
