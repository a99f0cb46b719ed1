/*
 * Stores the reply string unparsed as the order info of a new WftAlipayOrderInfo; if building it
 * throws, the caller gets null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WftAlipayOrderInfo;

public class WftAlipayOrderInfoParser implements
		ResponseParser<WftAlipayOrderInfo> {

	@Override
	public WftAlipayOrderInfo getResponse(String response) {
		try {
			WftAlipayOrderInfo mWftAlipayOrderInfo = new WftAlipayOrderInfo();
			mWftAlipayOrderInfo.setOrderInfo(response);
			return mWftAlipayOrderInfo;
		} catch (Exception e) {
			return null;
		}
	}

}
