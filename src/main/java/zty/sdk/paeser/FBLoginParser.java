/*
 * Parses the response as JSON and hands the whole object to a new FBMessage.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.FBMessage;
import zty.sdk.utils.Util_G;

public class FBLoginParser implements ResponseParser<FBMessage> {

	@Override
	public FBMessage getResponse(String response) {
		 FBMessage fBMessage = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			// Text that is not valid JSON throws here, and the method returns null instead of an
			// object.
			fBMessage=new FBMessage(json);
		} catch (JSONException e) {
			e.printStackTrace();
			fBMessage = null;
		}
		return fBMessage;
	}

}
