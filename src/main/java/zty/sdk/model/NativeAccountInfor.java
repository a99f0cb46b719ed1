/*
 * Plain holder of one account kept on the device. Its fields are filled and read one by one
 * through setters and getters with no checks, so every string starts null and isauto starts 0
 * until set.
 */
package zty.sdk.model;

/**
 * An account kept on the device (NativeAccountDao): bstatus "true"/"false" for a bound phone, isauto
 * 1 for a guest account and 0 for a formal one.
 */
public class NativeAccountInfor {
	private String usn;
	private String psd;
	private String pnum;
	/**
	 * Holds the text "true" or "false" rather than a boolean, so it is null, neither value, until
	 * setBstatus runs.
	 */
	private String bstatus;
	/**
	 * Defaults to 0, so an account whose isauto is never set reads as a formal account, not a
	 * guest one.
	 */
	private int isauto;
	private String vip_level;
	private String userid;
	private String update_username;

	public String getUsn() {
		return usn;
	}
	public void setUsn(String usn) {
		this.usn = usn;
	}
	public String getPsd() {
		return psd;
	}
	public void setPsd(String psd) {
		this.psd = psd;
	}
	public String getPnum() {
		return pnum;
	}
	public void setPnum(String pnum) {
		this.pnum = pnum;
	}
	public String getBstatus() {
		return bstatus;
	}
	public void setBstatus(String bstatus) {
		this.bstatus = bstatus;
	}
	public int getIsauto() {
		return isauto;
	}
	public void setIsauto(int isauto) {
		this.isauto = isauto;
	}
	public String getVip_level() {
		return vip_level;
	}
	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUpdate_username() {
		return update_username;
	}
	public void setUpdate_username(String update_username) {
		this.update_username = update_username;
	}
}
