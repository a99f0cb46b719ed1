/*
 * Mutable holder of login-related settings and input strings, with a plain getter and setter per
 * field and no validation or logic. It has only the default constructor, so booleans start false,
 * integers 0 and strings null until a caller sets them. Callers alone decide what each integer
 * value means.
 */
package zty.sdk.model;

public class UserModelInfo {
	private boolean userregist;
	/**
	 * The field starts with a capital letter, so setPhoneName assigns it without this.
	 */
	private String PhoneName;
	private String pricePath;
	private boolean checkBind;
	private boolean showQueck;
	private int showShow;//是否显示登录覆盖层 登录窗口的显示的位置
	private int showNum;
	private int comeFrom;
	private int error;
	private String usnStr;
	/**
	 * This and usnStr are stored as given, with no trimming or checks.
	 */
	private String psdStr;
	private int type;
	
	
	
	public boolean isUserregist() {
		return userregist;
	}

	public void setUserregist(boolean userregist) {
		this.userregist = userregist;
	}

	public String getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(String phoneName) {
		PhoneName = phoneName;
	}

	public String getPricePath() {
		return pricePath;
	}

	
	public void setPricePath(String pricePath) {
		this.pricePath = pricePath;
	}

	public boolean isCheckBind() {
		return checkBind;
	}
	public void setCheckBind(boolean checkBind) {
		this.checkBind = checkBind;
	}
	public boolean isShowQueck() {
		return showQueck;
	}
	public void setShowQueck(boolean showQueck) {
		this.showQueck = showQueck;
	}
	public int getShowShow() {
		return showShow;
	}
	public void setShowShow(int showShow) {
		this.showShow = showShow;
	}
	public int getShowNum() {
		return showNum;
	}
	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}
	public int getComeFrom() {
		return comeFrom;
	}
	public void setComeFrom(int comeFrom) {
		this.comeFrom = comeFrom;
	}
	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}
	public String getUsnStr() {
		return usnStr;
	}
	public void setUsnStr(String usnStr) {
		this.usnStr = usnStr;
	}
	public String getPsdStr() {
		return psdStr;
	}
	public void setPsdStr(String psdStr) {
		this.psdStr = psdStr;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
