/*
 * Carries the order parameters of one payment: amount, product index and name, and two ids.
 * fromJson copies only the keys that are present, so a missing key keeps its previous value.
 * toJson writes the values under different names, so requestAmount becomes amount and productIndex
 * becomes index.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {

    private int amount = 0;
    private int index = 0;
    private String productName = "";
    /**
     * Unlike the other fields, these two start as null, so toJson leaves them out until they are
     * set.
     */
    private String cpOrderId;
    private String userId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void fromJson(JSONObject json) {
        // A null json leaves every field untouched.
        if (json != null) {
            if (json.has("requestAmount")) {
                // optInt coerces numeric strings, so "600" yields 600, and it returns 0 for values
                // it cannot convert. has() is checked first so that a missing key does not
                // overwrite the current value with that 0.
                setAmount(json.optInt("requestAmount"));
            }
            if (json.has("productIndex")) {
                setIndex(json.optInt("productIndex"));
            }
            if (json.has("productName")) {
                // optString turns a non-string value into its string form, so a numeric
                // productName of 5 becomes "5".
                setProductName(json.optString("productName"));
            }
            if (json.has("cpOrderId")) {
                setCpOrderId(json.optString("cpOrderId"));
            }
            if (json.has("userId")) {
                setUserId(json.optString("userId"));
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("amount", this.getAmount());
            json.put("index", this.getIndex());
            json.put("productName", this.getProductName());
            json.put("cpOrderId", this.getCpOrderId());
            json.put("userId", this.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
