package com.tellatix.zwx.sdk.bean;

/** The server's prepay: the zwxpay H5 page and the ids of the order. */
public class PrepayResult {
	private String prepayUrl;
	private String prepayId;
	private String orderId;

	public String getPrepayUrl() {
		return prepayUrl;
	}

	public void setPrepayUrl(String prepayUrl) {
		this.prepayUrl = prepayUrl;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
