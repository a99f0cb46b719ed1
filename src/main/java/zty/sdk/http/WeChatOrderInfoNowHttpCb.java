/*
 * Starts a WeChat payment through IpaynowPlugin with the order string from the server reply, and
 * maps the plugin's result code onto GameSDK pay results. A success also reports the amount to
 * several analytics reporters, each guarded by a GameSDK flag, using the order id, amount and coin
 * name held on the GameSDK singleton. Every reported result closes the payment Activity and shows
 * a toast describing the outcome.
 */
package zty.sdk.http;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.sydania.ads.gtch.google.com.playmadsdk.SydaNia;

import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 充值回调
 */

public class WeChatOrderInfoNowHttpCb implements HttpCallback<WeiXinOrderInfoNow> {//微信-现在调

	private Activity mContext;
	private IpaynowPlugin mIpaynowplugin;
	private IpaynowLoading mLoadingDialog; // 自定义Loading框

	public WeChatOrderInfoNowHttpCb(Activity context) {
		mContext = context;
	}

	@Override
	public void onSuccess(WeiXinOrderInfoNow object) {

		String tn = object.getOrderInfo();

		Log.e("hoban","weChat tn:" + tn);

		// Without an order string nothing is sent to the plugin; the user is asked to pick another
		// method and the Activity stays open.
		if (StringUtil.isEmpty(tn)) {
			Toast.makeText(mContext, "请更换其它支付方式，或稍后再试。", Toast.LENGTH_SHORT).show();
		} else {

			// 微信 ---调用现在接口

			mIpaynowplugin = IpaynowPlugin.getInstance().init(mContext);
			mIpaynowplugin.unCkeckEnvironment();

			// The result receiver is attached before pay(tn) starts the transaction, so the
			// plugin's answer comes back to this callback.
			mIpaynowplugin
					.setCustomLoading(null)
					.setCallResultReceiver(new ReceivePayResult() {
						@Override
						public void onIpaynowTransResult(ResponseParams arg0) {
							// A null response is ignored: no pay result is reported and the
							// Activity is not closed.
							if (arg0 != null) {
								String respCode = arg0.respCode;
								String errorCode = arg0.errorCode;
								String respMsg = arg0.respMsg;
								StringBuilder temp = new StringBuilder();
								// Codes map as "00" success, "02" cancel, "01" failure, "03"
								// unknown, and any other value unknown with the raw code shown in
								// the toast.
								if (respCode.equals("00")) {
									temp.append("交易状态:成功");
									// The SDK is told of success before any reporting, so a
									// reporter that throws cannot hold back the game's pay
									// notification.
									GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC,respMsg);

									SydaNia.getInstance().sendSigninEvent("微信-现在支付",1);

									// Each reporter below runs only when its flag is on: isTrack
									// true, or sendJRTTFlag or sendALHCFlag equal to "1"; each
									// sends requestAmount as the amount.
									if (GameSDK.getOkInstance().isTrack) {
										Tracking.setPayment(GameSDK.getOkInstance().cpOrderId, "微信",
												"CNY", GameSDK.getOkInstance().requestAmount);
										Util_G.debug("热云SDK上报数据--充值成功");
									}

									if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
										Util_G.debug("今日头条上报数据--充值成功");
										EventUtils.setPurchase("支付",GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName,
												GameSDK.getOkInstance().requestAmount,"微信-现在支付","RMB", true,GameSDK.getOkInstance().requestAmount);
									}

									if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
										GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(GameSDK.getOkInstance().requestAmount).contentName(GameSDK.getOkInstance().coinName).payChannelName("现在支付-微信").moneyType("RMB").build());
										Log.i("alhc_action","阿里汇川上报数据-支付");
										GameSDK.reportCostS(mContext, GameSDK.getOkInstance().requestAmount);
									}

									mContext.finish();
								} else if (respCode.equals("02")) {
									temp.append("交易状态:取消");
									GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_CANCEL,respMsg);
									mContext.finish();
								} else if (respCode.equals("01")) {
									temp.append("交易状态:失败").append("\n")
											.append("错误码:").append(errorCode)
											.append("原因:" + respMsg);
									GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL,respMsg);
									mContext.finish();
								} else if (respCode.equals("03")) {
									temp.append("交易状态:未知").append("\n")
											.append("原因:" + respMsg);
									GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW,respMsg);
									mContext.finish();
								} else {
									temp.append("respCode=").append(respCode)
											.append("\n").append("respMsg=")
											.append(respMsg);
									GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW,respMsg);
									mContext.finish();
								}

								// The toast uses the text built by whichever branch ran, and is
								// shown after finish has already been requested.
								Toast.makeText(mContext, temp.toString(),
										Toast.LENGTH_LONG).show();
							}
						}
					}).pay(tn);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// An HTTP failure while fetching the order only shows its message; no pay result is
		// reported to GameSDK.
		Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
