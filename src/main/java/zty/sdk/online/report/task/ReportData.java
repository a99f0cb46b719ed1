/*
 * Carries one online-time report. The string fields default to "", except url, which stays null
 * until set. getImei and getImsi also map a null set later back to "", while packetNo and appNo
 * are returned as set.
 */
package zty.sdk.online.report.task;

public class ReportData {
    private String url;
    private String imei = "";
    private String packetNo = "";
    private String appNo = "";
    private String imsi = "";
    private Integer time = 0;

    public String getUrl() {
        return url;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPacketNo() {
        return packetNo;
    }

    public void setPacketNo(String packetNo) {
        this.packetNo = packetNo;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getImsi() {
        return imsi == null ? "" : imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public Integer getTime() {
        return time;
    }
}
