/*
 * Turns a simulated payment reply into a pay result for GameSDK: the sign "Y" means success, "N"
 * failure and anything else unknown, after which the payment Activity is closed.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import zty.sdk.game.GameSDK;
import zty.sdk.model.TestPayInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.StringUtil;

/**
 * 获取模拟支付信息
 */

public class TestPayInfoHttpCb implements HttpCallback<TestPayInfo> {
	
	private Activity mContext;

	public TestPayInfoHttpCb(Activity activity) {
		mContext = activity;
	}

	/**
	 * Leaves mContext null; every method here calls through it, so they need an instance built
	 * with an Activity.
	 */
	public TestPayInfoHttpCb() {
	}

	public void getPayResult(String result) {
		if (result.equals("Y")) {
			GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC,"");
		} else if (result.equals("N")) {
			GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL,"");
		} else {
			GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW, "");
		}
		mContext.finish();
	}

	@Override
	public void onSuccess(TestPayInfo object) {
		System.out.println("-------------模拟支付返回数据");
		String paywaysign = object.getPaywaysign();
		// An empty sign only shows a toast and keeps the Activity open, so the user can leave and
		// retry.
		if (StringUtil.isEmpty(paywaysign)) {
			Toast.makeText(mContext, "您的操作过于频繁，请退出支付界面后重试！", Toast.LENGTH_SHORT).show();
		} else {
			getPayResult(paywaysign);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
