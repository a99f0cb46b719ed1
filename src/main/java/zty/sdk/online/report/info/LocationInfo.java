/*
 * Holds four integer cell-location values, each defaulting to 0, and serializes them as a JSON
 * object under the same names.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {
    private int lac = 0;     // location area code
    private int cid = 0;  // cell id
    private int imcc = 0; // mobile country code
    private int imnc = 0; // mobile network code

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getImcc() {
        return imcc;
    }

    public void setImcc(int imcc) {
        this.imcc = imcc;
    }

    public int getImnc() {
        return imnc;
    }

    public void setImnc(int imnc) {
        this.imnc = imnc;
    }

    /**
     * Every value is a primitive int, so all four keys are always present. A location that was
     * never set appears as zeros rather than as missing keys.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lac", this.getLac());
            json.put("cid", this.getCid());
            json.put("imcc", this.getImcc());
            json.put("imnc", this.getImnc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
