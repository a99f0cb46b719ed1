package com.lanvorio.sdk.sjy.alipay;

import com.lanvorio.sdk.common.http.IThirdHttpListener;

/** Keeps the order body for AliPayOrderTask; an error leaves none. */
final class AliPayResponseCallback implements IThirdHttpListener {
	private final ZPayAliPayManager manager;

	AliPayResponseCallback(ZPayAliPayManager manager) {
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
