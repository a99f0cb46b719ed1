/*
 * Parses the response as JSON and passes the whole object to a new MZbalance.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.MZbalance;
import zty.sdk.utils.Util_G;

public class MZbalanceParser implements ResponseParser<MZbalance> {

	@Override
	public MZbalance getResponse(String response) {
		MZbalance mzbalance = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			// Malformed JSON throws before this constructor runs; the exception is printed and the
			// method returns null.
			mzbalance=new MZbalance(json);
		} catch (JSONException e) {
			e.printStackTrace();
		    mzbalance = null;
		}
		return mzbalance;
	}

}
