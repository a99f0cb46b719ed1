/*
 * Maps an order state string, matched case-insensitively, onto its ThirdActivity: SUCCESS goes to
 * the callback, and every other value, including null or an unknown one, reaches payFailed with a
 * code.
 */
package com.lanvorio.sdk;

import com.zwxpay.android.h5_library.manager.CheckOderManager;

final class QueryPayStateListener implements CheckOderManager.QueryPayListener {

	final ThirdActivity activity;

	QueryPayStateListener(ThirdActivity thirdActivity) {
		activity = thirdActivity;
	}

	@Override
	public void getPayState(String state) {
		if ("SUCCESS".equalsIgnoreCase(state)){
			//SUCCESS—支付成功  
			activity.callback.onPaySuccess();
		} else if ("NOTPAY".equalsIgnoreCase(state)) {
			//NOTPAY—未支付 
			activity.payFailed("1012");
		} else if ("CLOSED".equalsIgnoreCase(state)) {
			//CLOSED—已关闭 
			activity.payFailed("1014");
		} else if ("PAYERROR".equalsIgnoreCase(state)) {
			//PAYERROR—支付失败
			activity.payFailed("1013");
		} else {
			activity.payFailed("1013");
		}
		
		// Cleared on every outcome so that a later onResume starts no further check.
		activity.pendingCheck = false;
	}
}
