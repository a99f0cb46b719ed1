/*
 * Stores device fields that callers set and serializes them into the flat deviceInfo object
 * through toJson. The getters for brand, model, IMEI and MAC turn a null field into an empty
 * string, so those keys always carry a string. netType and sysApi are returned exactly as stored.
 */
package zty.sdk.online.report.info;

import android.net.ConnectivityManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {

    /** 手机品牌 */
    private String phoneBrand = "";
    private String netType = "";

    private String phoneModel = "";
    private String sysApi = "";
    private String imei = "";
    private String mac = "";

    private final String wifiValue = "wifi";
    private final String otherValue = "other";

    public String getPhoneBrand() {
        if (this.phoneBrand == null) {
            return "";
        }
        return this.phoneBrand;
    }

    /**
     * Collapses the Android connectivity type to two labels. TYPE_WIFI becomes "wifi", and every
     * other value, including mobile, becomes "other". Until this is called, netType stays an empty
     * string.
     */
    public void setNetType(int type) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            netType = wifiValue;
        } else {
            netType = otherValue;
        }
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getNetType() {
        return netType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneModel() {
        if (this.phoneModel == null) {
            return "";
        }
        return this.phoneModel;
    }

    public void setSysApi(String sysApi) {
        this.sysApi = sysApi;
    }

    public String getSysApi() {
        return this.sysApi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        if (this.imei == null) {
            return "";
        }
        return this.imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        if (this.mac == null) {
            return "";
        }
        return this.mac;
    }

    /**
     * These keys form the deviceInfo section of both the report and the fee request JSON. A null
     * value passed to put removes that key, so a sysApi set to null is left out of the object. A
     * JSONException is only printed, and the object is returned with whatever keys were added
     * before it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("phoneBrand", this.getPhoneBrand());
            json.put("netType", this.getNetType());
            json.put("phoneModel", this.getPhoneModel());
            json.put("sysApi", this.getSysApi());
            json.put("imei", this.getImei());
            json.put("mac", this.getMac());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
