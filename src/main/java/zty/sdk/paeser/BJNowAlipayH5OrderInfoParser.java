/*
 * Extracts the tn value from a query-style response into an order object, or returns null when
 * that value cannot be found.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.BJNowAlipayH5OrderInfo;

public class BJNowAlipayH5OrderInfoParser implements ResponseParser<BJNowAlipayH5OrderInfo> {

	@Override
	public BJNowAlipayH5OrderInfo getResponse(String response) {
		BJNowAlipayH5OrderInfo orderInfo = null;
		try {
			String strTemp = response.substring(response.indexOf("tn="), response.length());
			// For example, "a=1&tn=XYZ&b=2" gives "XYZ"; a missing "tn=" or a missing "&" after it
			// throws, and the method returns null.
			strTemp = strTemp.substring(3, strTemp.indexOf("&"));
			orderInfo = new BJNowAlipayH5OrderInfo();
			orderInfo.setTnUrl(strTemp);
		} catch (Exception e) {
			orderInfo = null;
		}

		return orderInfo;
	}

}
