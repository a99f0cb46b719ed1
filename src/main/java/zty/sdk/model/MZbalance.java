/*
 * Reads mz_balance from the server's JSON once, and a missing or non-numeric key throws
 * JSONException.
 */
package zty.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The account's MZ-coin balance. */
public class MZbalance {
	private final int mz_balance;

	public MZbalance(JSONObject json) throws JSONException {
		mz_balance = json.getInt("mz_balance");
	}

	public int getMz_balance() {
		return mz_balance;
	}
}
