package com.lanvorio.sdk.sjy.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** Runs the Alipay SDK's pay (it blocks until Alipay answers) and hands its result to the manager's handler. */
final class AliPayPayRunnable implements Runnable {
	private final ZPayAliPayManager manager;
	private final Context context;
	private final String orderInfo;

	AliPayPayRunnable(ZPayAliPayManager manager, Context context, String orderInfo) {
		this.manager = manager;
		this.context = context;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
		Message msg = new Message();
		msg.what = 11;
		msg.obj = result;
		manager.mHandler.sendMessage(msg);
	}
}
