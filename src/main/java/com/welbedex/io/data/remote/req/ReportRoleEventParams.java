/*
 * Role event report: the common device fields plus account, role, server and currency values for
 * one event, all set through setters after construction. The numeric stats are ints that default
 * to 0 when not set, so an unset level and a real level 0 look the same. The report type is the
 * only field that can be read back.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class ReportRoleEventParams extends CommonParams {
    private String game_account;
    private String role_id;
    //玩家等级
    private int role_level;
    private String role_name;
    //玩家战力
    private int role_power;
    private String server_id;
    private String server_name;
    //VIP等级
    private int role_vip;
    private int role_gold;
    private int role_diamond;
    //上报类型 1.角色登录   2.角色等级提升 3.货币变化  4.选服上报
    private String report_type;

    public ReportRoleEventParams(Context context, String gameKey) {
        super(context, gameKey);
    }

    public void setGameAccount(String gameAccount) {
        this.game_account = gameAccount;
    }

    public void setRoleId(String roleId) {
        this.role_id = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.role_level = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.role_name = roleName;
    }

    public void setRolePower(int rolePower) {
        this.role_power = rolePower;
    }

    public void setServerId(String serverId) {
        this.server_id = serverId;
    }

    public void setServerName(String serverName) {
        this.server_name = serverName;
    }

    public void setRoleVip(int roleVip) {
        this.role_vip = roleVip;
    }

    public void setRoleGold(int roleGold) {
        this.role_gold = roleGold;
    }

    public void setRoleDiamond(int roleDiamond) {
        this.role_diamond = roleDiamond;
    }

    /**
     * The report type is stored as a string even though the codes listed above are numbers, so a
     * level-up is passed as "2".
     */
    public void setReportType(String reportType) { this.report_type = reportType; }

    public String getReportType() {
        return report_type;
    }

}
