/*
 * Plain holder filled by setters and read by getters, with no checks of its own. Unset strings
 * read null.
 */
package zty.sdk.model;

/** The order of the "tjy" and "z" WeChat channels (com.lanvorio.sdk), read from the server's JSON; amount in fen. */
public class ZpayInfo {
	private String channel_id;
	private String key;
	private String app_id;
	/**
	 * An int in fen, so 1000 means ten yuan. It reads 0 until setAmount is called.
	 */
	private int amount;
	private String dp;
	/**
	 * Holds whatever text setCp_param is given and passes it back unchanged through getCp_param.
	 */
	private String cp_param;

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getDp() {
		return dp;
	}

	public void setDp(String dp) {
		this.dp = dp;
	}

	public String getCp_param() {
		return cp_param;
	}

	public void setCp_param(String cp_param) {
		this.cp_param = cp_param;
	}
}
