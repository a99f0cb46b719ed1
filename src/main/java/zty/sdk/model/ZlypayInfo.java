/*
 * Plain holder filled by its setters and read back by its getters, with no checks of its own.
 * Every field is text, so each one carries whatever format the server sent.
 */
package zty.sdk.model;

/** The DLPay WeChat order, read from the server's JSON. */
public class ZlypayInfo {
	private String appid;
	private String key;
	/**
	 * A String here, while ZpayInfo keeps its amount as an int in fen.
	 */
	private String amount;
	private String pay_no;
	private String notifyUrl;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPay_no() {
		return pay_no;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
