package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.GetMSMResult;

public class GetMSMResultParser implements ResponseParser<GetMSMResult> {
	@Override
	public GetMSMResult getResponse(String result) {

		GetMSMResult response = null;
		try {
			JSONObject obj = new JSONObject(result);
			response = new GetMSMResult();
			// optString leaves missing fields as empty strings; only a body that is not JSON gives
			// null.
			response.setNum(obj.optString("num"));
			response.setContent(obj.optString("content"));
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
			response = null;
		}

		return response;
	}
}
