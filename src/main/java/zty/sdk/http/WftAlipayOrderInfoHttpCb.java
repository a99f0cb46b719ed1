/*
 * Loads the pay page for an order. onSuccess rejects empty order info, and goto_url parses the XML
 * reply. When its status is "0", it hands the token and the requested amount to
 * PayPlugin.unifiedH5Pay; any other status shows an order-failure toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WftAlipayOrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

// 威富通支付之支付宝H5支付（web支付）
public class WftAlipayOrderInfoHttpCb implements HttpCallback<WftAlipayOrderInfo> {

	private Activity mContext;

	public WftAlipayOrderInfoHttpCb(Activity context) {
		this.mContext = context;
	}

	public void goto_url(String result) {

		Util_G.debug_i("LINILQTEST", "支付宝 支付请求信息："+result);
		Map<String, String> retMap = XmlUtils.parse(result);
		// A reply without a status (or one that doesn't parse) is a failed order.
		if ("0".equalsIgnoreCase(retMap.get("status"))) { // 访问服务器成功
			Toast.makeText(mContext, "加载支付宝", Toast.LENGTH_LONG).show();

			RequestMsg msg = new RequestMsg();
			// The amount comes from GameSDK's requestAmount, not from the reply, and is turned
			// into a double through text, e.g. 600 becomes 600.0.
			int amount = GameSDK.getOkInstance().requestAmount;
			msg.setMoney(Double.parseDouble("" + amount));
			msg.setTokenId(retMap.get("token_id"));
			msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
			PayPlugin.unifiedH5Pay(mContext, msg);
		} else { // 服务器访问成功但出错
			Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(WftAlipayOrderInfo object) {
		System.out.println("-------------第三方支付宝返回数据");

		String preOrderInfo = object.getOrderInfo();
		// Only order info that StringUtil does not count as empty reaches the XML parser.
		if (StringUtil.isEmpty(preOrderInfo)) {
			Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			goto_url(preOrderInfo); // 支付
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
}
