package com.solsatra.android.hpk.config;

/**
 * <pre>
 * 封装的配置类。
 * </pre>
 */

public class SdkConfig {

    /**
     * 渠道号
     */
    private String channel;

    /**
     * 产品号
     */
    private String appKey;

    /**
     * 游戏会话
     */
    private String sessionId;

    /**
     * 合作方id
     */
    private String partnerId;

    /**
     * 用户年龄
     */
    private String userAge;

    /**
     * 游戏id
     */
    private String gameId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 登录票据
     */
    private String token;

    /**
     * 区号
     */
    private String region;

    /**
     * 语言
     */
    private String language;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 版本
     */
    private String version;

    /**
     * 返回游戏会话
     * @return 游戏会话
     */
    public String getSessionId() {
        // Every field in this class is a plain string that stays null until its setter runs. No
        // setter checks, trims or converts its value.
        return sessionId;
    }

    /**
     * 设置游戏会话
     * @param sessionId 游戏会话
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 返回合作方id
     * @return 合作方id
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * 设置合作方id
     * @param partnerId 合作方id
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * 返回产品号
     * @return 产品号
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 设置产品号
     * @param appKey 产品号
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 获取用户年龄
     * @return 用户年龄
     */
    public String getUserAge() {
        // The age is kept as text here. It is separate from the age HpkProxy.getUserAge reads from
        // the dispatcher's user info.
        return userAge;
    }

    /**
     * 设置用户年龄
     * @param userAge 用户年龄
     */
    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    /**
     * 获取游戏id
     * @return 游戏id
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * 设置游戏id
     * @param gameId 游戏id
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * 获取渠道号
     * @return 渠道号
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 设置渠道号
     * @param channel 渠道号
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 获取设备id
     * @return 设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备id
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取登录票据
     * @return 登录票据
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置登录票据
     * @param token 登录票据
     */
    public void setToken(String token) {
        // The token is stored exactly as given, including null or empty.
        this.token = token;
    }

    /**
     * 设置区号
     * @param region 区号
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 获取区号
     * @return 区号
     */
    public String getRegion() {
        // Region and language are independent strings. Setting one never changes the other.
        return this.region;
    }

    /**
     * 获取语言
     * @return 语言
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * 设置语言
     * @param language 语言
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 获取昵称
     * @return 昵称
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 设置版本
     * @param version 版本
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 设置昵称
     * @param nickname 昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
