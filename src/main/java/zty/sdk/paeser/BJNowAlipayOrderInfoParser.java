package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.BJNowAlipayOrderInfo;

public class BJNowAlipayOrderInfoParser implements ResponseParser<BJNowAlipayOrderInfo> {

	@Override
	public BJNowAlipayOrderInfo getResponse(String response) {
		BJNowAlipayOrderInfo pi = null;

		try {
			// Wraps the whole response unparsed; the catch only covers a failure in the model
			// setter.
			pi = new BJNowAlipayOrderInfo();
			pi.setOrderInfo(response);
		} catch (Exception e) {
			pi = null;
		}

		return pi;
	}

}
