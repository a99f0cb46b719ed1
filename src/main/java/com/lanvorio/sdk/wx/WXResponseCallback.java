package com.lanvorio.sdk.wx;

import com.lanvorio.sdk.common.http.IThirdHttpListener;

/** Keeps the order body for WXOrderTask; an error leaves none. */
final class WXResponseCallback implements IThirdHttpListener {
	private final WXPayManager manager;

	WXResponseCallback(WXPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(Object response) {
		manager.response = (String) response;
	}

	@Override
	public void onError(Exception e) {
		manager.response = null;
	}
}
