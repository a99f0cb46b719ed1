/*
 * Fetches a signed order for WXPayManager and starts the payment the reply calls for.
 * doInBackground builds the request from the ThirdInfo passed in and returns whatever
 * manager.response holds once getAsync returns. onPostExecute closes the loading view, parses a
 * body containing "Android", and then either opens a web view for pay type 4 or calls
 * HeepayPlugin.pay for type 7. Failures go to manager.notifyPayFailed, which calls the callback at
 * once.
 */
package com.lanvorio.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.heepay.plugin.api.HeepayPlugin;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.common.utils.Md5SignUtils;
import com.zwxpay.android.h5_library.manager.WebViewManager;

final class WXOrderTask extends AsyncTask
{
	WXOrderTask(WXPayManager manager, ThirdInfo info, Context context)
	{
		this.manager = manager;
		this.info = info;
		this.context = context;
	}
	
	final WXPayManager manager;
	private final ThirdInfo info;
	private final Context context;

	@Override
	protected final Object doInBackground(Object... params)
	{
		//使用MD5加密生成请求地址
		
		String sign = Md5SignUtils.shenzhoufu_Md5(info.getPartnerId(), info.getQd(),
				info.getAppId(), info.getAppFeeId(), info.getPayType(), info.getKey());

		// The query's payType lists 7 and 4, the two pay types that onPostExecute acts on.
		String url = "http://pay.sdkserver.example:8000/sp/disanfangSDKJieKou.e?"
				+ "partnerId=" + info.getPartnerId()
				+ "&appFeeId=" + info.getAppFeeId()
				+ "&appId=" + info.getAppId()
				+ "&qn=" + info.getQd()
				+ "&currency=" + info.getPayType()
				+ "&sign=" + sign
				+ "&cpparam=" + info.getCpparam() + "&money="
				+ info.getMoney() + "&package_name=" + info.getPackageName() + "&app_name=" + info.getAppName()
				+ "&payType=" + "7,4" + "&mobileGenre=Android" + "&appFeeName=" + info.getPriciePointName();

		// no answer to this request leaves no order: the last one's is not replayed
		manager.response = null;
		//请求订单数据
		ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context),
				new WXResponseCallback(manager));
		return manager.response;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// A null result passes this cast and is treated as empty below.
		String body = (String) result;

		super.onPostExecute(body);
        
        // The loading view is closed before any branch, so it is dismissed on every outcome.
        ThirdManager.getInstance().closeLoading();

		if (!TextUtils.isEmpty(body))
		{ 
			if (body.contains("Android"))
			{
				WXInfo wxInfo = WXJsonParser.parse(body);

				if (wxInfo != null)
				{
					try {
						String payType = wxInfo.getPay_Type();
						// A pay type other than 4 or 7, such as 2, passes both checks and reports
						// nothing to the callback.
						if (payType.equals("4")) {

							final String prepayUrl = wxInfo.getPrepay_url();
							final String prepayId = wxInfo.getPrepay_id();
							String orderId = wxInfo.getOrderId();
							// All three values must be non-empty, otherwise 1013 is reported and
							// no web view opens.
							if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(prepayUrl)
									|| TextUtils.isEmpty(prepayId)) {
								manager.notifyPayFailed("1013");
							} else {
								new WebViewManager(context, true).showWebView(prepayUrl + "&type=android");
								// Success is reported right after the web view is opened, passing
								// prepayId as the first argument.
								this.manager.callback.payResult(prepayId, true, null);
							}
						} else if (payType.equals("7")) {
							String tokenId = wxInfo.getToken_ID();
							String orderId = wxInfo.getOrderId();
							String agentId = wxInfo.getAgentId();
							if (TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(orderId)
									|| TextUtils.isEmpty(agentId)) {
								manager.notifyPayFailed("1013");
							} else {
								// For example token T, agent A and order O give "T,A,O,30".
								String heepayParams = tokenId + "," + agentId + ","
										+ orderId + "," + "30";
								// The cast requires context to be an Activity; otherwise the
								// ClassCastException is caught below and reported as 1005. This
								// path sends no success call itself.
								HeepayPlugin.pay((Activity) context, heepayParams);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						manager.notifyPayFailed("1005");
					}
				}
				else
				{
					// parse returns null when the key is missing, the JSON is malformed or a field
					// is absent, and this is reported as 1025.
					manager.notifyPayFailed("1025");
				}
			}
			else
			{
				// For example a body of "1004" keeps code 1004, while any other text without
				// "Android" is reported as 1005.
				String errorCode = "1005";

				if ("1002".equals(body))
				{
					errorCode = "1002";
				}
				else if ("1003".equals(body))
				{
					errorCode = "1003";
				}
				else if ("1004".equals(body))
				{
					errorCode = "1004";
				}

				manager.notifyPayFailed(errorCode);
			}
		}
		else
		{
			// A null or empty body is reported as 1005.
			manager.notifyPayFailed("1005");
		}
		
	}
}
