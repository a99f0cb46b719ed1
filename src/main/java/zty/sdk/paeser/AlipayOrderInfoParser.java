/*
 * Returns the server's response text unchanged as the order information.
 */
package zty.sdk.paeser;

import zty.sdk.http.ResponseParser;

public class AlipayOrderInfoParser implements ResponseParser<String> {

	@Override
	public String getResponse(String response) {
		return response;
	}
}
