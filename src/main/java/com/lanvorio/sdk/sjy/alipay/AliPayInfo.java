/*
 * Plain bean holding the Alipay app-pay request's common parameters as the server returns them.
 * OrderInfoUtil2_0 turns every field except sign into a sorted, URL-encoded order string.
 */
package com.lanvorio.sdk.sjy.alipay;

/** The server's Alipay app-pay order, signed by the server. */
public class AliPayInfo {
	/**
	 * Kept apart from the rest because buildOrderParamMap leaves it out of the order string.
	 */
	private String sign;
	private String timestamp;
	/**
	 * Alipay's JSON business payload, which buildOrderParam URL-encodes as one value.
	 */
	private String biz_content;
	private String sign_type;
	private String notify_url;
	/**
	 * Passed on as received, but buildOrderParam encodes in UTF-8 whatever this says.
	 */
	private String charset;
	private String method;
	private String app_id;
	private String version;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getBiz_content() {
		return biz_content;
	}

	public void setBiz_content(String biz_content) {
		this.biz_content = biz_content;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
