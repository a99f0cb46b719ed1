/*
 * Carries a user's account and binding data as strings, plus an integer isAuto. An instance can be
 * made empty and filled through setters, or filled in one step from a JSONObject whose keys match
 * the field names. toString prints every field for logging.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class PayFloat {
	private String username;
	private String bindState;
	private String bindPhone;
	private String bindMsg;
	private String mzAccount;
	private String updateName;
	private String sign;

	
	
	public String getUpdateName() {
		return updateName;
	}
	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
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
	public String getMzAccount() {
		return mzAccount;
	}
	public void setMzAccount(String mzAccount) {
		this.mzAccount = mzAccount;
	}
	public String getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	/**
	 * These two fields sit after some accessors, but field order in the class has no effect on
	 * behaviour.
	 */
	private String vipLevel;
	private int isAuto;
			
	public int getIsAuto() {
		return isAuto;
	}
	public void setIsAuto(int isAuto) {
		this.isAuto = isAuto;
	}
	public String getBindState() {
		return bindState;
	}
	public void setBindState(String bindState) {
		this.bindState = bindState;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public PayFloat(){
		
	}
	
	/**
	 * Each string field is read with optString, so a missing key gives an empty string rather than
	 * null or an exception.
	 */
	public PayFloat(JSONObject object){
		this.bindState = object.optString("bindState");
		// isAuto arrives as text and is parsed to an int. For example, "1" gives 1. A missing key
		// gives an empty string, and Integer.valueOf throws NumberFormatException for that or any
		// other non-numeric text, so the JSON must carry a numeric isAuto.
		this.isAuto = Integer.valueOf(object.optString("isAuto"));
		this.username = object.optString("username");
		this.bindPhone = object.optString("bindPhone");
		this.bindMsg = object.optString("bindMsg");
		this.mzAccount = object.optString("mzAccount");
		this.vipLevel = object.optString("vipLevel");
		this.updateName = object.optString("updateName");
		this.sign = object.optString("sign");
		
		
	}
	/**
	 * The output includes sign and every other field. isAuto is printed as a number.
	 */
	@Override
	public String toString() {
		return "PayFloat [bindState=" + bindState + ", isAuto=" + isAuto
				+ ", username=" + username + ", bindPhone=" + bindPhone + ", bindMsg=" + bindMsg + ", mzAccount=" + mzAccount + ", vipLevel=" + vipLevel + 
				", updateName=" + updateName + ", sign=" + sign + "]";
	}
	
	
}
