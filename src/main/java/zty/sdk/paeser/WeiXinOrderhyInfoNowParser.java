/*
 * Stores the reply string unparsed as the order info of a new WeiXinOrderhyInfoNow; if building it
 * throws, the caller gets null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderhyInfoNow;

public class WeiXinOrderhyInfoNowParser implements
		ResponseParser<WeiXinOrderhyInfoNow> {

	@Override
	public WeiXinOrderhyInfoNow getResponse(String response) {
		try {
			WeiXinOrderhyInfoNow mWeiXinOrderInfoNow = new WeiXinOrderhyInfoNow();
			mWeiXinOrderInfoNow.setOrderInfo(response);
			return mWeiXinOrderInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
