/*
 * Holds the order's four string fields, each with a plain getter and setter and no checks.
 */
package zty.sdk.model;

/** The Heepay WeChat order, read from the server's JSON. */
public class HYpayInfo {
	/**
	 * Each field stays null until its setter runs.
	 */
	private String token_id;
	private String agent_id;
	private String billno;
	private String pay_type;

	public String getToken_id() {
		return token_id;
	}

	public void setToken_id(String token_id) {
		this.token_id = token_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
}
