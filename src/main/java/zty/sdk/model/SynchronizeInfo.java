/*
 * Account sync data read from a JSONObject. The JSON constructor is the only one, so every
 * instance starts from JSON, and setters can change fields afterwards. bindState is a boolean,
 * vipLevel an int and the rest are strings. toString prints all fields, pass included.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class SynchronizeInfo {
	private boolean bindState;
	private String bindPhone;
	private String username;
	private int vipLevel ;
	private String bindMsg;
	private String pass;
	private String isAuto;
	private String updateName;
	
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public boolean isBindState() {
		return bindState;
	}
	public void setBindState(boolean bindState) {
		this.bindState = bindState;
	}
	public String getBindPhone() {
		return bindPhone;
	}
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	public String getBindMsg() {
		return bindMsg;
	}
	public void setBindMsg(String bindMsg) {
		this.bindMsg = bindMsg;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	public String getIsAuto() {
		return isAuto;
	}
	public void setIsAuto(String isAuto) {
		this.isAuto = isAuto;
	}
	public String getUpdateName() {
		return updateName;
	}
	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	@Override
	public String toString() {
		return "SynchronizeInfo [bindState=" + bindState + ", bindPhone="
				+ bindPhone + ", bindMsg=" + bindMsg + ", pass=" + pass
				+ ", vipLevel=" + vipLevel + ", isAuto=" + isAuto
				+ ", updateName=" + updateName + ", username=" + username + "]";
	}
	
	/**
	 * optBoolean, optInt and optString are used, so a missing key gives false, 0 or an empty
	 * string instead of throwing.
	 */
	public SynchronizeInfo(JSONObject jsonobject){
		this.bindState = jsonobject.optBoolean("bindState");
		// optInt already returns an int. Integer.valueOf boxes it and the assignment unboxes it
		// again, so 3 stays 3 and a missing key stays 0.
		this.vipLevel =Integer.valueOf(jsonobject.optInt("vipLevel"));
		this.bindPhone = jsonobject.optString("bindPhone");
		this.bindMsg = jsonobject.optString("bindMsg");
		this.pass = jsonobject.optString("pass");
		// Unlike PayFloat, isAuto is kept as a string here, so reading it cannot fail on
		// non-numeric text.
		this.isAuto = jsonobject.optString("isAuto");
		this.updateName =jsonobject.optString("updateName");
		this.username =jsonobject.optString("username");
		
	}
	
}
