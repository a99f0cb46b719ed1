/*
 * Holds one pay request JSON object and an insertion-ordered map of fee items; setPayRequestJson
 * and getOrderJson read and write the same field.
 */
package zty.sdk.online.data;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import zty.sdk.online.model.FeeInfo;

public class OrderInfo {
    private JSONObject json;
    private LinkedHashMap<String, FeeInfo> items = new LinkedHashMap<String, FeeInfo>();

    public JSONObject getOrderJson() {
        return json;
    }

    public void setPayRequestJson(JSONObject json) {
        this.json = json;
    }

    public LinkedHashMap<String, FeeInfo> getFeeInfos() {
        return items;
    }
}
