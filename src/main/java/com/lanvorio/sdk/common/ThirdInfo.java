/*
 * Plain bean holding one order's fields as strings, each with a getter and setter except
 * priciePointDec. Being Serializable, it can be put whole into an Intent or Bundle, which is how
 * it can reach another activity.
 */
package com.lanvorio.sdk.common;

import java.io.Serializable;

/** One order, filled by ThirdManager from the caller's map and handed to the pay activity. */
public class ThirdInfo implements Serializable {

	private String appId;
	private String appFeeId;
	private String partnerId;
	private String qd;
	private String key;
	private String priciePointName;
	private String priciePointDec;
	/**
	 * Amount in fen as digits: the picker's Integer.parseInt(money) / 100.0 turns "600" into 6.0元,
	 * and a decimal such as "6.00" throws NumberFormatException.
	 */
	private String money;
	private String cpparam;
	private String appName;
	private String packageName;
	private String payType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppFeeId() {
		return appFeeId;
	}

	public void setAppFeeId(String appFeeId) {
		this.appFeeId = appFeeId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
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

	public String getPriciePointName() {
		return priciePointName;
	}

	public void setPriciePointName(String priciePointName) {
		this.priciePointName = priciePointName;
	}

	/**
	 * Write-only: nothing in this class reads priciePointDec back.
	 */
	public void setPriciePointDec(String priciePointDec) {
		this.priciePointDec = priciePointDec;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCpparam() {
		return cpparam;
	}

	public void setCpparam(String cpparam) {
		this.cpparam = cpparam;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
