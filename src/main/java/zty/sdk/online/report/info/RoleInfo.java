/*
 * Holds the game's role id and name together with the SDK-side role id and name, all defaulting to
 * empty strings, and serializes them as the roleInfo section.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo {

    private String roleId = "";
    private String roleName = "";
    private String sdkRoleId = "";
    private String sdkRoleName = "";

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSdkRoleId() {
        return sdkRoleId;
    }

    public void setSdkRoleId(String sdkRoleId) {
        this.sdkRoleId = sdkRoleId;
    }

    public String getSdkRoleName() {
        return sdkRoleName;
    }

    public void setSdkRoleName(String sdkRoleName) {
        this.sdkRoleName = sdkRoleName;
    }

    /**
     * The JSON keys spell ID in capitals (roleID, sdkRoleID), unlike the field names, so readers
     * of the output must use these spellings. None of the getters guard against null, so a field
     * set to null drops its key.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("roleID", this.getRoleId());
            json.put("roleName", this.getRoleName());
            json.put("sdkRoleID", this.getSdkRoleId());
            json.put("sdkRoleName", this.getSdkRoleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
