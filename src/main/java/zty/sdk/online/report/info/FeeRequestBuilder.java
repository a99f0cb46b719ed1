/*
 * The constructor parses the pay JSON into a PayInfo straight away. The ReportInfo is kept by
 * reference, so its sections are read only when toJson runs and reflect any changes made after
 * construction.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the fee request taken from the pay JSON with the device and session report sections.
 */
public class FeeRequestBuilder {

    private ReportInfo report;
    private PayInfo feeOrigin;

    public FeeRequestBuilder(ReportInfo report, JSONObject payJson) {
        super();
        this.report = report;
        this.feeOrigin = new PayInfo();
        this.feeOrigin.fromJson(payJson);
    }

    /**
     * Builds a fresh object on each call, holding reqTime plus one nested object per section. The
     * section keys match ReportInfo.toJson, with feeOriginInfo added. If an exception is thrown,
     * it is printed and the partial object is returned.
     */
    public JSONObject toJson(int reqTime) {
        JSONObject object = new JSONObject();

        try {
            object.put("reqTime", reqTime);
            object.put("feeOriginInfo", this.getFeeOrigin().toJson());
            object.put("deviceInfo", this.getReport().getDeviceInfo().toJson());
            object.put("packetInfo", this.getReport().getPacketInfo().toJson());
            object.put("simCardInfo", this.getReport().getSimCardInfo().toJson());
            object.put("locationInfo", this.getReport().getLocationInfo().toJson());
            object.put("roleInfo", this.getReport().getRoleInfo().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public PayInfo getFeeOrigin() {
        return feeOrigin;
    }

    public ReportInfo getReport() {
        return report;
    }
}
