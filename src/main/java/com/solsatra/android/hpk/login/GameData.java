/*
 * Holds the game's role data. The constructor sets every field at once, and the class has getters
 * but no setters, so the values cannot change after construction. Every value is a string, level,
 * balance and vip included.
 */
package com.solsatra.android.hpk.login;

/**
 * <pre>
 * 游戏角色数据，由游戏提交。
 * </pre>
 */
public class GameData {

    private String roleId;

    private String roleName;

    private String level;

    private String serverId;

    private String serverName;

    private String balance;

    private String vip;

    private String partyName;

    /**
     * Argument order matters: all eight parameters are strings, so swapping two of them, such as
     * level and serverId, still compiles.
     */
    public GameData(String roleId, String roleName, String level, String serverId, String serverName,
                    String balance, String vip, String partyName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
        this.balance = balance;
        this.vip = vip;
        this.partyName = partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLevel() {
        return level;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyName() {
        return partyName;
    }
}
