/*
 * Runs Alipay pay through WxPayTask's flow, handing it its own fixed code.
 */
package com.lanvorio.sdk;

import android.content.Context;

import java.util.Map;

/** Alipay pay. */
final class AliPayTask extends WxPayTask {

	AliPayTask(ThirdApi api, Context context, Map map, IThirdCallback callback, boolean usingBg) {
		super(context, map, callback, usingBg, "1000200020000000");
	}
}
