/*
 * Plain holder of four string fields with matching getters and setters and no other logic, so any
 * time, count or flag kept here stays text and callers must parse it themselves.
 */
package zty.sdk.model;

public class OnlineTime {
	   private String  LoginOverTime;
	   private String  message;
	   private String  isMan;
	   private String  onlineTime;
	public String getLoginOverTime() {
		return LoginOverTime;
	}
	public void setLoginOverTime(String loginOverTime) {
		// The field name starts with a capital letter and the parameter does not, so this
		// assignment needs no this qualifier.
		LoginOverTime = loginOverTime;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getIsMan() {
		return isMan;
	}
	public void setIsMan(String isMan) {
		this.isMan = isMan;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	   
}
