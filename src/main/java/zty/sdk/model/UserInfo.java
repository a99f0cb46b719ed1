/*
 * Built from the server's JSON in one pass, and every field is read with an opt call, so a missing
 * key never throws. There are no setters, so the values stay as the answer gave them.
 */
package zty.sdk.model;

import org.json.JSONObject;

/**
 * The server's answer to login and register: result "000" is success, otherwise message says why.
 */
public class UserInfo {
	private String result;
	private String message;
	private int userId;
	private String loginAccount;
	private String timestamp;
	private String sign;
	private String hoverFlag;
	private String isReportReg;
	private String b_status;
	private String pnum;
	private int isAuto;
	/**
	 * An int here but a String in NativeAccountInfor, so copying it across needs a conversion.
	 */
	private int vip_level;
	private String UPDATE_LOGIN_ACCOUNT;
	private String noturl;

	public UserInfo(JSONObject json) {
		result = json.optString("result");
		message = json.optString("message");
		// A missing or non-numeric userId, isAuto or vip_level reads as 0.
		userId = json.optInt("userId");
		loginAccount = json.optString("loginAccount");
		timestamp = json.optString("timestamp");
		sign = json.optString("sign");
		// hoverFlag and isReportReg default to "0" and b_status to "false" when absent, the same
		// text NativeAccountInfor's bstatus uses. The other strings default to an empty string.
		hoverFlag = json.optString("hoverFlag", "0");
		isReportReg = json.optString("isReportReg", "0");
		b_status = json.optString("b_status", "false");
		pnum = json.optString("pnum");
		isAuto = json.optInt("isAuto");
		vip_level = json.optInt("vip_level");
		UPDATE_LOGIN_ACCOUNT = json.optString("UPDATE_LOGIN_ACCOUNT");
		noturl = json.optString("noturl");
	}

	public String getResult() {
		return result;
	}
	public String getMessage() {
		return message;
	}
	public int getUserId() {
		return userId;
	}
	public String getLoginAccount() {
		return loginAccount;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getSign() {
		return sign;
	}
	public String getHoverFlag() {
		return hoverFlag;
	}
	public String getIsReportReg() {
		return isReportReg;
	}
	public String getB_status() {
		return b_status;
	}
	public String getPnum() {
		return pnum;
	}
	public int getIsAuto() {
		return isAuto;
	}
	public int getVip_level() {
		return vip_level;
	}
	public String getUPDATE_LOGIN_ACCOUNT() {
		return UPDATE_LOGIN_ACCOUNT;
	}
	public String getNoturl() {
		return noturl;
	}
}
