/*
 * Callback that receives the outcome of a payment as a JSON order object.
 */
package zty.sdk.online.listener;

import org.json.JSONObject;

public abstract interface GameSDKPayResultListener {
	public abstract void onPayResult(JSONObject orderInfo);
}
