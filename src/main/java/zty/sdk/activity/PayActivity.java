/*
 * Fetches the pay channels for the current order, shows the pay-way chooser, then places the order
 * with the channel of the way picked. On create it posts payParams() to URL_PAY_WAY. A non-empty
 * list goes into the shared GameSDK.paywaysign and PayManagerFrag is added; anything else reports
 * PAY_FAIL and closes the page. onPayitemClicked joins the pay way with the first channel entry's
 * type into a channel name, which picks a parser and callback pair for order(). Results that come
 * back as activity results, and the Back key, go to GameSDK.notifyPayResult.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Map;

import zty.sdk.fragment.PayChoicesFrag;
import zty.sdk.fragment.PayManagerFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.http.BJNowAlipayH5OrderInfoHttpCb;
import zty.sdk.http.BJNowAlipayOrderInfoHttpCb;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.HttpRequest;
import zty.sdk.http.ResponseParser;
import zty.sdk.http.TestPayInfoHttpCb;
import zty.sdk.http.WeChatOrderInfoNowHttpCb;
import zty.sdk.http.WeChatOrderfkhdInfoNowHttpCb;
import zty.sdk.http.WeChatOrderhyInfoNowHttpCb;
import zty.sdk.http.WeChatOrdertjyInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzlyInfoNowHttpCb;
import zty.sdk.http.WftAlipayOrderInfoHttpCb;
import zty.sdk.model.PayPreMessage;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.paeser.BJNowAlipayH5OrderInfoParser;
import zty.sdk.paeser.BJNowAlipayOrderInfoParser;
import zty.sdk.paeser.PayPreMsgPaser;
import zty.sdk.paeser.TestPayInfoParser;
import zty.sdk.paeser.WeiXinOrderInfoNowParser;
import zty.sdk.paeser.WeiXinOrderfkhdInfoNowParser;
import zty.sdk.paeser.WeiXinOrderhyInfoNowParser;
import zty.sdk.paeser.WeiXinOrdertjyInfoNowParser;
import zty.sdk.paeser.WeiXinOrderzInfoNowParser;
import zty.sdk.paeser.WeiXinOrderzlyInfoNowParser;
import zty.sdk.paeser.WftAlipayOrderInfoParser;
import zty.sdk.utils.Helper;

/**
 * The pay page: asks the server which channel serves each pay way, shows the chooser (PayManagerFrag) and
 * asks the picked way's channel for its order, which its …HttpCb hands to the channel's pay SDK. Results
 * that come back here (Heepay, SwiftPass) and Back go to GameSDK.notifyPayResult.
 */
public class PayActivity extends FragmentActivity implements PayChoicesFrag.onPayitemClickedListener {

	/** Heepay's result code in onActivityResult. */
	private static final int HEEPAY_RESULT = 4128;

	/**
	 * The singleton shared with the pay fragments. paywaysign and payway are read from it here, so
	 * they must be set before a pay item is clicked.
	 */
	private final GameSDK sdk = GameSDK.getOkInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FrameLayout content = new FrameLayout(this);
		// The container takes the "zty_content" id because BaseFragment.startFragment replaces
		// whatever is in that id, so pages opened from PayManagerFrag land in this layout.
		content.setId(Helper.getResId(this, "zty_content"));
		setContentView(content);
		new HttpRequest<>(GameSDK.URL_PAY_WAY, sdk.payParams(), new PayPreMsgPaser(), new HttpCallback<PayPreMessage>() {
			@Override
			public void onSuccess(PayPreMessage message) {
				// An empty channel list is treated as a failure. This keeps onPayitemClicked from
				// calling get(0) on an empty list.
				if (message == null || message.getPaywaysign().isEmpty()) {
					onFailure(4001, "访问网络成功但是返回信息有异常");
					return;
				}
				sdk.paywaysign = message.getPaywaysign();
				// commitAllowingStateLoss lets the chooser still be added when the network answer
				// arrives after the activity has saved its state.
				getSupportFragmentManager().beginTransaction().add(content.getId(), new PayManagerFrag()).commitAllowingStateLoss();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				Toast.makeText(PayActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				// A failed channel lookup ends the pay: the game hears PAY_FAIL with the error
				// message and the page closes.
				sdk.notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL, errorMessage);
				finish();
			}
		}).send(this);
	}

	@Override
	public void onPayitemClicked(boolean isMz, String payway, Object payChoicesFrag) {
		boolean ali = "alipay".equals(payway);
		// Only the first PayWaySign entry is consulted. For example, payway "wxpay" with a
		// weixin_type of "hy" gives the channel "wxpay_hy".
		String type = ali ? sdk.paywaysign.get(0).getAlipay_type() : sdk.paywaysign.get(0).getWeixin_type();
		String channel = payway + "_" + type;
		// Each channel name maps to its own parser and callback, and names the order endpoint. For
		// example, "wxpay_hy" posts to URL_PAY + "wxpay_hy.do".
		switch (channel) {
			case "alipay_now":
				order(channel, isMz, new BJNowAlipayOrderInfoParser(), new BJNowAlipayOrderInfoHttpCb(this));
				break;
			case "alipay_nowh5":
				order(channel, isMz, new BJNowAlipayH5OrderInfoParser(), new BJNowAlipayH5OrderInfoHttpCb(this));
				break;
			case "alipay_wft":
				order(channel, isMz, new WftAlipayOrderInfoParser(), new WftAlipayOrderInfoHttpCb(this));
				break;
			case "wxpay_now":
				order(channel, isMz, new WeiXinOrderInfoNowParser(), new WeChatOrderInfoNowHttpCb(this));
				break;
			case "wxpay_fkhd":
				order(channel, isMz, new WeiXinOrderfkhdInfoNowParser(), new WeChatOrderfkhdInfoNowHttpCb(this));
				break;
			case "wxpay_hy":
				order(channel, isMz, new WeiXinOrderhyInfoNowParser(), new WeChatOrderhyInfoNowHttpCb(this));
				break;
			case "wxpay_tjy":
				order(channel, isMz, new WeiXinOrdertjyInfoNowParser(), new WeChatOrdertjyInfoNowHttpCb(this));
				break;
			case "wxpay_z":
				order(channel, isMz, new WeiXinOrderzInfoNowParser(), new WeChatOrderzInfoNowHttpCb(this));
				break;
			case "wxpay_zly":
				order(channel, isMz, new WeiXinOrderzlyInfoNowParser(), new WeChatOrderzlyInfoNowHttpCb(this));
				break;
			case "alipay_test":
			case "wxpay_test":
				order(channel, isMz, new TestPayInfoParser(), new TestPayInfoHttpCb(this));
				break;
			// An unknown channel only shows a toast. The page stays open and no pay result is
			// sent.
			default:
				sdk.makeToast("当前支付无法使用");
		}
	}

	/**
	 * Posts the order to the channel's endpoint with payParams() and the fields below. The generic
	 * T ties the parser's output type to the callback's input type.
	 */
	private <T> void order(String channel, boolean isMz, ResponseParser<T> parser, HttpCallback<T> callback) {
		Map<String, String> params = sdk.payParams();
		// The payway sent is the one kept by GameSDK.savePayway, not the string passed to
		// onPayitemClicked.
		params.put("payway", sdk.payway);
		params.put("isMz", isMz ? "1" : "0");
		new HttpRequest<>(GameSDK.URL_PAY + channel + ".do", params, parser, callback).send(this);
	}

	/** Heepay answers with its respCode, SwiftPass with the result code of its H5 page. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayInfoEnum.PayResult result;
		// For Heepay, respCode "01" is success and "-1" is failure. Any other code, for example
		// "02", counts as cancel.
		if (resultCode == HEEPAY_RESULT) {
			String respCode = data.getStringExtra("respCode");
			result = "01".equals(respCode) ? PayInfoEnum.PayResult.PAY_SUCC
					: "-1".equals(respCode) ? PayInfoEnum.PayResult.PAY_FAIL : PayInfoEnum.PayResult.PAY_CANCEL;
		} else {
			// For other results, RESULT_OK is success and RESULT_CANCELED is cancel. Every other
			// code, for example a custom 2, is a failure.
			result = resultCode == Activity.RESULT_OK ? PayInfoEnum.PayResult.PAY_SUCC
					: resultCode == Activity.RESULT_CANCELED ? PayInfoEnum.PayResult.PAY_CANCEL : PayInfoEnum.PayResult.PAY_FAIL;
		}
		sdk.notifyPayResult(result, "");
		finish();
	}

	/** Leaving the page before a result cancels the pay. */
	@Override
	public void onBackPressed() {
		// The super call finishes the activity; the game then hears PAY_CANCEL.
		super.onBackPressed();
		sdk.notifyPayResult(PayInfoEnum.PayResult.PAY_CANCEL, "");
	}
}
