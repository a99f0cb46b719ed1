/*
 * Stores the reply string as it is, with no parsing, as the order info of a new WeiXinOrderInfo;
 * an exception while building it yields null.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderInfo;

public class WeiXinOrderInfoParser implements ResponseParser<WeiXinOrderInfo> {

	@Override
	public WeiXinOrderInfo getResponse(String response) {
		try {
			WeiXinOrderInfo mWeiXinOrderInfo = new WeiXinOrderInfo();
			mWeiXinOrderInfo.setOrderInfo(response);
			return mWeiXinOrderInfo;
		} catch (Exception e) {
			return null;
		}
	}

}
