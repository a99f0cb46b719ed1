/*
 * Holds SIM card values as strings, including two IMSI slots, and writes them as the simCardInfo
 * section of report JSON.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class SimCardInfo {

    private String imsi1 = "";
    private String imsi2 = "";
    private String simop = "";
    private String mobileNum = "";
    private String iccid = "";

    public String getImsi1() {
        return imsi1;
    }

    public void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }

    public String getImsi2() {
        return imsi2;
    }

    public void setImsi2(String imsi2) {
        this.imsi2 = imsi2;
    }

    /**
     * The simop and iccid getters map null to an empty string, while imsi1, imsi2 and mobileNum
     * return whatever was set.
     */
    public String getSimop() {
        if (this.simop == null) {
            return "";
        }
        return this.simop;
    }

    public void setSimop(String simop) {
        this.simop = simop;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getIccid() {
        if (this.iccid == null) {
            return "";
        }
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * Because put drops any key whose value is null, simop and iccid are always present. imsi1,
     * imsi2 or mobileNum disappear from the object if they were set to null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("imsi1", this.getImsi1());
            json.put("imsi2", this.getImsi2());
            json.put("simop", this.getSimop());
            json.put("mobileNum", this.getMobileNum());
            json.put("iccid", this.getIccid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

}
