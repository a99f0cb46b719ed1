/*
 * Keeps one shared instance holding the latest callback and response. sendRequest stores the
 * callback and runs a WXOrderTask, and notifyPayFailed reports a code to that callback directly as
 * payResult(null, false, code).
 */
package com.lanvorio.sdk.wx;

import android.content.Context;

import com.lanvorio.sdk.common.ThirdInfo;

public class WXPayManager {

	private static WXPayManager instance = null;

	private WXPayManager() {

	}

	public static WXPayManager getInstance() {
		synchronized (WXPayManager.class) {
			if (instance == null) {
				instance = new WXPayManager();
			}
		}
		return instance;
	}

	String response;
	ActivityCallback callback;

	public void sendRequest(Context context, ThirdInfo info,
			ActivityCallback callback) {

		this.callback = callback;

		WXOrderTask orderTask = new WXOrderTask(this, info, context);
		orderTask.execute();
	}

	final void notifyPayFailed(String code){
		// Calling this before any sendRequest throws, because callback is still null.
		callback.payResult(null, false, code);
	}
}
