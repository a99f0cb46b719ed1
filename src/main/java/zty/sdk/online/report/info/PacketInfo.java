/*
 * Stores string fields describing the SDK and the game package and writes them as the packetInfo
 * section of report JSON.
 */
package zty.sdk.online.report.info;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketInfo {

    private String sdkVer = "";
    private String appNo = "";
    private String packetNo = "";
    private String gameVerCode = "";
    private String gameName = "";

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getPacketNo() {
        return packetNo;
    }

    public void setPacketNo(String packetNo) {
        this.packetNo = packetNo;
    }

    public String getGameVerCode() {
        return gameVerCode;
    }

    public void setGameVerCode(String gameVerCode) {
        this.gameVerCode = gameVerCode;
    }

    /**
     * Only gameName has a null guard. The other getters return null unchanged if a setter was
     * passed null.
     */
    public String getGameName() {
        if (this.gameName == null) {
            return "";
        }
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * A null value passed to put removes that key. So sdkVer, appNo, packetNo or gameVerCode set
     * to null are absent from the output rather than empty, while gameName is always present.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkVer", this.getSdkVer());
            json.put("appNo", this.getAppNo());
            json.put("packetNo", this.getPacketNo());
            json.put("gameVerCode", this.getGameVerCode());
            json.put("gameName", this.getGameName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
