/*
 * Stores the reply string unparsed as the order info of a new WeiXinOrderzlyInfoNow; if building
 * it throws, the caller gets null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderzlyInfoNow;

public class WeiXinOrderzlyInfoNowParser implements
		ResponseParser<WeiXinOrderzlyInfoNow> {

	@Override
	public WeiXinOrderzlyInfoNow getResponse(String response) {
		try {
			WeiXinOrderzlyInfoNow mWeiXinOrderInfoNow = new WeiXinOrderzlyInfoNow();
			mWeiXinOrderInfoNow.setOrderInfo(response);
			return mWeiXinOrderInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
