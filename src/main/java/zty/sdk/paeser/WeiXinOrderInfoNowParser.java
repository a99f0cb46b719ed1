/*
 * Stores the whole reply text, unparsed and unchecked, as the order info of a new
 * WeiXinOrderInfoNow; null comes back only if creating or filling it throws.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderInfoNow;

public class WeiXinOrderInfoNowParser implements
		ResponseParser<WeiXinOrderInfoNow> {

	@Override
	public WeiXinOrderInfoNow getResponse(String response) {
		try {
			WeiXinOrderInfoNow mWeiXinOrderInfoNow = new WeiXinOrderInfoNow();
			mWeiXinOrderInfoNow.setOrderInfo(response);
			return mWeiXinOrderInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
