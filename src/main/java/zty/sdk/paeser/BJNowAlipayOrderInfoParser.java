/*
 * Wraps the whole response text, unparsed, in an order object; null is returned only if building
 * that object throws.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.BJNowAlipayOrderInfo;

public class BJNowAlipayOrderInfoParser implements ResponseParser<BJNowAlipayOrderInfo> {

	@Override
	public BJNowAlipayOrderInfo getResponse(String response) {
		BJNowAlipayOrderInfo orderInfo = null;

		try {
			orderInfo = new BJNowAlipayOrderInfo();
			orderInfo.setOrderInfo(response);
		} catch (Exception e) {
			orderInfo = null;
		}

		return orderInfo;
	}

}
