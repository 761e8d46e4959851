/* Stand-in for the channel SDK's role record, which no registry serves. */
package com.melvetro.unisdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class UniGameData {

    private String accountId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private final Map<String, String> data = new LinkedHashMap<>();

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        return "UniGameData{accountId=" + accountId + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName
                + ", data=" + data + "}";
    }
}
