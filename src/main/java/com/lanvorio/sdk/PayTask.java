/*
 * Runs WxPayTask with a null pay type, so ThirdManager's pay shows the method picker.
 */
package com.lanvorio.sdk;

import android.content.Context;

import java.util.Map;

/** Pay with the method picker. */
final class PayTask extends WxPayTask {

	PayTask(ThirdApi api, Context context, Map map, IThirdCallback callback, boolean usingBg) {
		super(context, map, callback, usingBg, null);
	}
}
