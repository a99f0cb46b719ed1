/*
 * Plain bean for the server's WeChat order response; which fields are filled depends on pay_Type.
 */
package com.lanvorio.sdk.wx;

/** The server's WeChat order: the zwxpay H5 page (payType 4) or the Heepay token (payType 7). */
public class WXInfo {
	/**
	 * Held as a String, so the 4 and 7 types arrive as text.
	 */
	private String pay_Type;
	private String prepay_url;
	private String prepay_id;
	private String orderId;
	private String app_ID;
	private String token_ID;
	private String agentId;

	public String getPay_Type() {
		return pay_Type;
	}

	public void setPay_Type(String pay_Type) {
		this.pay_Type = pay_Type;
	}

	public String getPrepay_url() {
		return prepay_url;
	}

	public void setPrepay_url(String prepay_url) {
		this.prepay_url = prepay_url;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Write-only: nothing in this class reads app_ID back.
	 */
	public void setApp_ID(String app_ID) {
		this.app_ID = app_ID;
	}

	public String getToken_ID() {
		return token_ID;
	}

	public void setToken_ID(String token_ID) {
		this.token_ID = token_ID;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
}
