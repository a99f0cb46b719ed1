package com.lanvorio.sdk;

import android.content.Context;
import android.net.Uri;

import com.lanvorio.sdk.common.http.InitHttpManager;
import com.lanvorio.sdk.common.utils.ThirdInit;

import java.util.Map;

/**
 * SDK init, off the main thread: reads and stores the device's IMEI (ThirdInit) and reports the
 * app and the device to the SDK's server.
 */
final class InitTask implements Runnable {
	private final Context context;
	private final Map map;

	InitTask(ThirdApi api, Context context, Map map) {
		this.context = context;
		this.map = map;
	}

	@Override
	public void run() {
		String imei = ThirdInit.getImei(context);
		String url = Uri.parse("http://pay.sdkserver.example:8000/sp/init.e").buildUpon()
				.appendQueryParameter("appId", (String) map.get(ThirdApi.APP_ID))
				.appendQueryParameter("partnerId", (String) map.get(ThirdApi.CHANNEL_ID))
				.appendQueryParameter("qn", (String) map.get(ThirdApi.QD))
				.appendQueryParameter("package_name", context.getPackageName())
				.appendQueryParameter("imei", imei == null ? "" : imei)
				.build().toString();
		InitHttpManager.getInstance().initdate(url, context);
	}
}
