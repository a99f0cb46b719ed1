package com.lanvorio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvorio.sdk.common.manager.ThirdManager;

import java.util.Map;

/**
 * WeChat pay, and the base of AliPayTask and PayTask: hands the order to ThirdManager on the main
 * thread, where its handlers, dialogs and the pay activity belong.
 */
class WxPayTask implements Runnable {
	private final Context context;
	private final Map map;
	private final IThirdCallback callback;
	private final boolean usingBg;
	/** The pay type code; null shows the method picker. */
	private final String payType;

	WxPayTask(ThirdApi api, Context context, Map map, IThirdCallback callback, boolean usingBg) {
		this(context, map, callback, usingBg, "1000200010000000");
	}

	WxPayTask(Context context, Map map, IThirdCallback callback, boolean usingBg, String payType) {
		this.context = context;
		this.map = map;
		this.callback = callback;
		this.usingBg = usingBg;
		this.payType = payType;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (payType == null) {
					ThirdManager.getInstance().pay(context, map, callback, usingBg);
				} else {
					ThirdManager.getInstance().pay(context, map, callback, payType, usingBg);
				}
			}
		});
	}
}
