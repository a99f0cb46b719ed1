/*
 * Holds three result strings that its only constructor fills from a JSONObject. Setters can change
 * them later, and toString prints all three.
 */
package zty.sdk.model;

import org.json.JSONObject;

public class subCardInfo {
	private String result;
	private String authenResult;
	private String authenResultMsg;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getAuthenResult() {
		return authenResult;
	}
	public void setAuthenResult(String authenResult) {
		this.authenResult = authenResult;
	}
	public String getAuthenResultMsg() {
		return authenResultMsg;
	}
	public void setAuthenResultMsg(String authenResultMsg) {
		this.authenResultMsg = authenResultMsg;
	}
	
	/**
	 * Each field is read with optString, so a missing key gives an empty string rather than an
	 * exception.
	 */
	public subCardInfo(JSONObject jsonobj){
		this.authenResult = jsonobj.optString("authenResult");
		this.authenResultMsg =jsonobj.optString("authenResultMsg");
		this.result =jsonobj.optString("result");
	}
	@Override
	public String toString() {
		return "subCardInfo [result=" + result + ", authenResult="
				+ authenResult + ", authenResultMsg=" + authenResultMsg + "]";
	}
	
	
}
