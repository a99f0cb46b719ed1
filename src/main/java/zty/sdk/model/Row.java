/*
 * Plain holder for one account record: mostly strings, plus the integers isAuto and viplevel. It
 * has only the default constructor and one getter and setter per field, with no parsing or
 * checking, so values stay exactly as set. Upper-case field names keep their case in accessor
 * names, such as getACCOUNT_ID and setUPDATE_LOGIN_PASSWORD.
 */
package zty.sdk.model;

public class Row {
	private String ACCOUNT_ID;
	private String LOGIN_ACCOUNT;
	private String account_type;
	private String bindstatus;
	private String hoverFlag;
	/**
	 * Until a setter runs, the int fields hold 0 and the String fields hold null.
	 */
	private int isAuto;
	private String is_newAccount;
	private String needUpgrade;
	private String pass;
	private String pnum;
	private String sign;
	/**
	 * viplevel is an int here. PayFloat keeps its VIP level as a String and SynchronizeInfo as an
	 * int, so converting between them needs parsing.
	 */
	private int viplevel;
	private String UPDATE_LOGIN_PASSWORD;
	private String UPDATE_LOGIN_ACCOUNT;
	private String timestamp; 
	
	

	public String getHoverFlag() {
		return hoverFlag;
	}

	public void setHoverFlag(String hoverFlag) {
		this.hoverFlag = hoverFlag;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUPDATE_LOGIN_PASSWORD() {
		return UPDATE_LOGIN_PASSWORD;
	}

	/**
	 * Field and parameter differ only in the case of their first letter, so the assignment reaches
	 * the field without this.
	 */
	public void setUPDATE_LOGIN_PASSWORD(String uPDATE_LOGIN_PASSWORD) {
		UPDATE_LOGIN_PASSWORD = uPDATE_LOGIN_PASSWORD;
	}

	public String getUPDATE_LOGIN_ACCOUNT() {
		return UPDATE_LOGIN_ACCOUNT;
	}

	public void setUPDATE_LOGIN_ACCOUNT(String uPDATE_LOGIN_ACCOUNT) {
		UPDATE_LOGIN_ACCOUNT = uPDATE_LOGIN_ACCOUNT;
	}

	public String getACCOUNT_ID() {
		return ACCOUNT_ID;
	}

	public void setACCOUNT_ID(String aCCOUNT_ID) {
		ACCOUNT_ID = aCCOUNT_ID;
	}

	public String getLOGIN_ACCOUNT() {
		return LOGIN_ACCOUNT;
	}

	public void setLOGIN_ACCOUNT(String lOGIN_ACCOUNT) {
		LOGIN_ACCOUNT = lOGIN_ACCOUNT;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getBindstatus() {
		return bindstatus;
	}

	public void setBindstatus(String bindstatus) {
		this.bindstatus = bindstatus;
	}

	public int getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(int isAuto) {
		this.isAuto = isAuto;
	}

	public String getIs_newAccount() {
		return is_newAccount;
	}

	public void setIs_newAccount(String is_newAccount) {
		this.is_newAccount = is_newAccount;
	}

	public String getNeedUpgrade() {
		return needUpgrade;
	}

	public void setNeedUpgrade(String needUpgrade) {
		this.needUpgrade = needUpgrade;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

}
