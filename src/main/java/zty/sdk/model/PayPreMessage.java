package zty.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the server says before a pay: the channels of its pay ways ("paywaysign"). */
public class PayPreMessage {
	private final List<PayWaySign> paywaysign = new ArrayList<>();

	public PayPreMessage(JSONObject json) throws JSONException {
		JSONArray signs = json.getJSONArray("paywaysign");
		for (int i = 0; i < signs.length(); i++) {
			JSONObject sign = signs.getJSONObject(i);
			paywaysign.add(new PayWaySign(sign.getString("alipay_type"), sign.getString("weixin_type")));
		}
	}

	public List<PayWaySign> getPaywaysign() {
		return paywaysign;
	}
}
