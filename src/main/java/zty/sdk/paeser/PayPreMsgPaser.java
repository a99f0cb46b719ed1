/*
 * Parses the response as JSON and passes the whole object to a new PayPreMessage; invalid JSON
 * text gives null.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.PayPreMessage;
import zty.sdk.utils.Util_G;

public class PayPreMsgPaser implements ResponseParser<PayPreMessage> {

	@Override
	public PayPreMessage getResponse(String response) {
		PayPreMessage payPreMessage = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			// Any JSONException raised in this block is printed before null is returned.
			payPreMessage = new PayPreMessage(json);
		} catch (JSONException e) {
			e.printStackTrace();
			payPreMessage = null;
		}
		return payPreMessage;
	}

}
