/*
 * Plain bean for one order. PayManager.prepayUrl reads all ten fields to build the prepay request
 * and its sign.
 */
package com.tellatix.zwx.sdk.bean;

/** One order, filled by ThirdActivity from the caller's map. money is in fen. */
public class PayInfo {
	private String appId;
	private String pricePointId;
	private String channelId;
	private String qd;
	/**
	 * The shared key: PayManager mixes it into the MD5 of
	 * appId+pricePointId+channelId+qd+money+key and never sends it as a parameter of its own.
	 */
	private String key;
	private String pricePointName;
	private String pricePointDec;
	/**
	 * Fen as a string, for example "600" for 6 yuan; it is sent as is and is also part of the sign
	 * input.
	 */
	private String money;
	private String cpParam;
	/**
	 * Sent as the payType parameter but, like the name, description and cpParam, not part of the
	 * sign.
	 */
	private String payType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPricePointId() {
		return pricePointId;
	}

	public void setPricePointId(String pricePointId) {
		this.pricePointId = pricePointId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getQd() {
		return qd;
	}

	public void setQd(String qd) {
		this.qd = qd;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPricePointName() {
		return pricePointName;
	}

	public void setPricePointName(String pricePointName) {
		this.pricePointName = pricePointName;
	}

	public String getPricePointDec() {
		return pricePointDec;
	}

	public void setPricePointDec(String pricePointDec) {
		this.pricePointDec = pricePointDec;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCpParam() {
		return cpParam;
	}

	public void setCpParam(String cpParam) {
		this.cpParam = cpParam;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
