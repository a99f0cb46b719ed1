/*
 * Parses a JSON reply into an order pay state that holds its orderResult and message fields.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OrderPayState;
import zty.sdk.utils.Util_G;

public class CanOrderPayParser implements ResponseParser<OrderPayState> {
	
	@Override
	public OrderPayState getResponse(String response) {
		OrderPayState orderPayState = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			// Both keys are required: malformed JSON or a missing key throws JSONException, which
			// is printed and makes the result null. For example, {"orderResult":"1"} alone gives
			// null.
			JSONObject json = new JSONObject(response);
			orderPayState = new OrderPayState();
			orderPayState.setOrderResult(json.getString("orderResult"));  //响应码
			orderPayState.setMessage(json.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
			orderPayState = null;
		}
		return orderPayState;
	}

}
