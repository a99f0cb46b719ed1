/*
 * Reads ret, rows and msg with opt calls, so missing keys give false, null and an empty string
 * instead of throwing.
 */
package zty.sdk.model;

import org.json.JSONObject;

/** The unread counts: rows holds service_sum and sum. */
public class UnreadNewsInfo {
	private final boolean ret;
	private final Object rows;
	private final String msg;

	public UnreadNewsInfo(JSONObject json) {
		ret = json.optBoolean("ret");
		rows = json.optJSONObject("rows");
		msg = json.optString("msg");
	}

	public boolean isRet() {
		return ret;
	}

	public Object getRows() {
		return rows;
	}

	public String getMsg() {
		return msg;
	}
}
