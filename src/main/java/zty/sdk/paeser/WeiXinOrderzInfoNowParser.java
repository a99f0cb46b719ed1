/*
 * Stores the reply string unparsed as the order info of a new WeiXinOrderzInfoNow; if building it
 * throws, the caller gets null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderzInfoNow;

public class WeiXinOrderzInfoNowParser implements
		ResponseParser<WeiXinOrderzInfoNow> {

	@Override
	public WeiXinOrderzInfoNow getResponse(String response) {
		try {
			WeiXinOrderzInfoNow mWeiXinOrderInfoNow = new WeiXinOrderzInfoNow();
			mWeiXinOrderInfoNow.setOrderInfo(response);
			return mWeiXinOrderInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
