/*
 * Stores the reply string unparsed as the order info of a new WeiXinOrdertjyInfoNow; if building
 * it throws, the caller gets null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrdertjyInfoNow;

public class WeiXinOrdertjyInfoNowParser implements
		ResponseParser<WeiXinOrdertjyInfoNow> {

	@Override
	public WeiXinOrdertjyInfoNow getResponse(String response) {
		try {
			WeiXinOrdertjyInfoNow mWeiXinOrderInfoNow = new WeiXinOrdertjyInfoNow();
			mWeiXinOrderInfoNow.setOrderInfo(response);
			return mWeiXinOrderInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
