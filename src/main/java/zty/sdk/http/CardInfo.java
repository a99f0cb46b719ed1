/*
 * Holds the reply of a real-name check as plain strings, filled once from a JSONObject and then
 * read by the real-name callbacks, which compare these values with codes such as "yes", "0" and
 * "1".
 */
package zty.sdk.http;

import org.json.JSONObject;

//实名认证
public class CardInfo {

    private String result;
    private String resultMsg;
    private String forceAuthen;
    private String authType;
    private String authHeadMsg;
    /**
     * Read from the JSON key of the same capitalised name; the real-name payment callback compares
     * it with "0" and "1" to decide whether the pending screen opens at once or goes through
     * GameSDK.canOrderPay.
     */
    private String PayNonageFlag;
    private String isChild;

    public String getPayNonageFlag() {
        return PayNonageFlag;
    }

    public void setPayNonageFlag(String payNonageFlag) {
        PayNonageFlag = payNonageFlag;
    }

    public String getAuthHeadMsg() {
        return authHeadMsg;
    }

    public void setAuthHeadMsg(String authHeadMsg) {
        this.authHeadMsg = authHeadMsg;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getForceAuthen() {
        return forceAuthen;
    }

    public void setForceAuthen(String forceAuthen) {
        this.forceAuthen = forceAuthen;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getIsChild() {
        return isChild;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    /**
     * Each field comes from optString, so a missing key yields an empty string rather than null;
     * for example {"result":"beginCollectData"} gives result "beginCollectData" and every other
     * field "". The force flag is read from the lower-case key "forceauthen".
     */
    public CardInfo(JSONObject json) {
        this.result = json.optString("result");
        this.resultMsg = json.optString("resultMsg");
        this.forceAuthen = json.optString("forceauthen");
        this.authType = json.optString("authType");
        this.authHeadMsg = json.optString("authHeadMsg");
        this.PayNonageFlag = json.optString("PayNonageFlag");
        this.isChild = json.optString("isChild");
    }

    @Override
    public String toString() {
        return "CardInfo [result=" + result + ", resultMsg=" + resultMsg
                + ", forceAuthen=" + forceAuthen + ", authType=" + authType
                + ", authHeadMsg=" + authHeadMsg + ", PayNonageFlag="
                + PayNonageFlag + ", isChild=" + isChild + "]";
    }
}
