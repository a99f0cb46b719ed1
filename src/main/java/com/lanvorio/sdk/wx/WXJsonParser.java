/*
 * Reads an order reply as JSON and fills a WXInfo from its "Android" object, choosing fields by
 * that object's payType. Type 4 reads prepay_url, prepay_id and orderId; type 2 reads appId and
 * tokenId; type 7 reads tokenId, agent_id and agent_bill_id, the last stored as the order id. Any
 * other payType leaves only the pay type set.
 */
package com.lanvorio.sdk.wx;

import org.json.JSONException;
import org.json.JSONObject;

public class WXJsonParser {

	public static WXInfo parse(String strJson) {
		WXInfo info = null;
		try {
			JSONObject json = new JSONObject(strJson);
			if (json.has("Android")) {
				JSONObject anroidJson = json.getJSONObject("Android");
				info = new WXInfo();

				// A missing payType, or a missing field for the chosen type, throws and makes the
				// result null.
				String payType = anroidJson.getString("payType");
				info.setPay_Type(payType);
				if (payType.equals("4"))
				{
					info.setPrepay_url(anroidJson.getString("prepay_url"));
					info.setPrepay_id(anroidJson.getString("prepay_id"));
					info.setOrderId(anroidJson.getString("orderId"));
				}
				else if (payType.equals("2"))
				{
					info.setApp_ID(anroidJson.getString("appId"));
					info.setToken_ID(anroidJson.getString("tokenId"));
				}
				else if (payType.equals("7"))
				{
					info.setToken_ID(anroidJson.getString("tokenId"));
					info.setAgentId(anroidJson.getString("agent_id"));
					info.setOrderId(anroidJson.getString("agent_bill_id"));
				}
			} else {
				info = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
