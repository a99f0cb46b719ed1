/*
 * Handles the reply to a pay-order request. When the reply reports success, its pay info is opened
 * as a URL in WebViewActivity and the calling activity is finished. Otherwise the reply's error
 * text, or the failure message, is shown as a toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import zty.sdk.activity.WebViewActivity;
import zty.sdk.model.WeiXinOrderfkhdInfoNow;
import zty.sdk.utils.Util_G;

public class WeChatOrderfkhdInfoNowHttpCb implements HttpCallback<WeiXinOrderfkhdInfoNow> {

	private Activity mContext;

	public WeChatOrderfkhdInfoNowHttpCb(Activity context) {
		this.mContext = context;
	}

	public WeChatOrderfkhdInfoNowHttpCb() {
	}

	/**
	 * The string travels under the "URL" extra. Finishing mContext after starting the web view
	 * drops the calling screen, so backing out of the page does not return to it.
	 */
	public void goto_url(String result) {

		Util_G.debug_i("LINILQTEST", "飞客互动微信请求信息："+result);
		Intent intent = new Intent(mContext, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", result);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		mContext.finish();
	}

	@Override
	public void onSuccess(WeiXinOrderfkhdInfoNow object) {
		System.out.println("-------------第三方（飞客互动）微信返回数据");

		boolean isSuccess = object.isSuccess();
		String error = object.getError();
		String payInfo = object.getPay_info();
		if (isSuccess) {
			goto_url(payInfo); // 支付
		} else {
			Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

	}
}
