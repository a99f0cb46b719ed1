/*
 * Parses the response as JSON into a CardInfo, passing it the whole object.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.CardInfo;
import zty.sdk.http.ResponseParser;
import zty.sdk.utils.Util_G;

public class RealNameParser implements ResponseParser<CardInfo> {

	@Override
	public CardInfo getResponse(String response) {
		CardInfo cardInfo = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			// Malformed JSON is printed and gives null rather than an empty CardInfo.
			cardInfo = new CardInfo(json);
		} catch (JSONException e) {
			e.printStackTrace();
			cardInfo = null;
		}

		return cardInfo;
	}

}
