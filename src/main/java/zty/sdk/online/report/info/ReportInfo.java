/*
 * Groups the five report sections. Each is created once in the constructor and never replaced, so
 * the getters always return the same non-null instances, which callers fill in place. toJson nests
 * each section's own JSON under a fixed key, and FeeRequestBuilder reuses those keys when it adds
 * the fee data.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {

    private DeviceInfo deviceInfo;
    private PacketInfo packetInfo;
    private SimCardInfo simCardInfo;
    private LocationInfo locationInfo;
    private RoleInfo roleInfo;

    public ReportInfo() {
        deviceInfo = new DeviceInfo();
        packetInfo = new PacketInfo();
        simCardInfo = new SimCardInfo();
        locationInfo = new LocationInfo();
        roleInfo = new RoleInfo();
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public PacketInfo getPacketInfo() {
        return packetInfo;
    }

    public SimCardInfo getSimCardInfo() {
        return simCardInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * Each call serializes the current values of the sections into a new object, so an object
     * built before the setters run will not show later changes.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceInfo", this.getDeviceInfo().toJson());
            json.put("packetInfo", this.getPacketInfo().toJson());
            json.put("simCardInfo", this.getSimCardInfo().toJson());
            json.put("locationInfo", this.getLocationInfo().toJson());
            json.put("roleInfo", this.getRoleInfo().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
