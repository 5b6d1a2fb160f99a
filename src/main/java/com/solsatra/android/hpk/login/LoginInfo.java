/*
 * Carries a user's login as the shop SDK reports it. The four-argument constructor delegates to
 * the five-argument one with an empty session id.
 */
package com.solsatra.android.hpk.login;

/**
 * <pre>
 * 登录信息封装类。
 * </pre>
 */
public class LoginInfo {

    /**
     * 渠道（商店）标识
     */
    private String shop;

    private String userId;

    private String nickname;

    /**
     * 登录时间（毫秒）
     */
    private String loginTime;

    private String sessionId;

    /**
     * 用户年龄，渠道未提供时为0
     */
    private int age;

    /**
     * 是否完成实名认证
     */
    private boolean realNameVerified;

    public LoginInfo(String shop, String userId, String nickname, String loginTime) {
        this(shop, userId, nickname, loginTime, "");
    }

    /**
     * Neither constructor sets age or realNameVerified, so they keep the defaults 0 and false.
     */
    public LoginInfo(String shop, String userId, String nickname, String loginTime, String sessionId) {
        this.shop = shop;
        this.userId = userId;
        this.nickname = nickname;
        this.loginTime = loginTime;
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getAge() {
        return age;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }
}
