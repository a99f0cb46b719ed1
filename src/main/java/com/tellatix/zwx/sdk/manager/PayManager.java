package com.tellatix.zwx.sdk.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvorio.sdk.common.http.IThirdHttpListener;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.tellatix.zwx.sdk.bean.PayInfo;
import com.tellatix.zwx.sdk.bean.PrepayResult;
import com.tellatix.zwx.sdk.util.DeviceInfo;
import com.tellatix.zwx.sdk.util.Md5Util;
import com.tellatix.zwx.sdk.util.PayInfoParser;
import com.zwxpay.android.h5_library.manager.WebViewManager;

/**
 * WeChat H5 pay: asks the server for the order's prepay (off the main thread), opens its zwxpay H5
 * page, and tells the activity to query the order's state when the player comes back.
 */
public class PayManager {
	private static final String PREPAY_URL = "http://zpay.sdkserver.example/zwx/prepay";
	private static PayManager instance;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public void pay(final Context context, PayInfo info, final IThirdCallback callback) {
		final String url = prepayUrl(context, info);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String[] body = new String[1];
				ThirdHttpManager.getAsync(url, new IThirdHttpListener() {
					@Override
					public void onResponse(Object response) {
						body[0] = (String) response;
					}

					@Override
					public void onError(Exception e) {
					}
				});
				main.post(new Runnable() {
					@Override
					public void run() {
						PrepayResult prepay = body[0] == null ? null : PayInfoParser.parsePrepay(body[0]);
						if (prepay == null || TextUtils.isEmpty(prepay.getPrepayUrl())
								|| TextUtils.isEmpty(prepay.getPrepayId())) {
							callback.payResult("", false, "\u652F\u4ED8\u5931\u8D25");
							return;
						}
						new WebViewManager(context, true).showWebView(prepay.getPrepayUrl() + "&type=android");
						callback.payResult(prepay.getPrepayId(), true, null);
					}
				});
			}
		}).start();
	}

	/** The order, its sign (the MD5 of the order's fields and the shared key, which is not sent) and the device. */
	private static String prepayUrl(Context context, PayInfo info) {
		Uri.Builder url = Uri.parse(PREPAY_URL).buildUpon()
				.appendQueryParameter("appId", info.getAppId())
				.appendQueryParameter("pricePointId", info.getPricePointId())
				.appendQueryParameter("channelId", info.getChannelId())
				.appendQueryParameter("qd", info.getQd())
				.appendQueryParameter("pricePointName", info.getPricePointName())
				.appendQueryParameter("pricePointDec", info.getPricePointDec())
				.appendQueryParameter("money", info.getMoney())
				.appendQueryParameter("cpParam", info.getCpParam())
				.appendQueryParameter("payType", info.getPayType())
				.appendQueryParameter("sign", Md5Util.md5(info.getAppId() + info.getPricePointId()
						+ info.getChannelId() + info.getQd() + info.getMoney() + info.getKey()))
				.appendQueryParameter("package", DeviceInfo.getAppPackage(context))
				.appendQueryParameter("channel", DeviceInfo.getChannel(context))
				.appendQueryParameter("netType", DeviceInfo.getNetworkType(context));
		try {
			// without the phone permission the device's ids stay out
			url.appendQueryParameter("imei", DeviceInfo.getDeviceId(context))
					.appendQueryParameter("imei2", DeviceInfo.getSecondDeviceId(context))
					.appendQueryParameter("imsi", DeviceInfo.getSubscriberId(context))
					.appendQueryParameter("mobile", DeviceInfo.getPhoneNumber(context));
		} catch (SecurityException e) {
			// the order goes without them
		}
		return url.build().toString();
	}
}
