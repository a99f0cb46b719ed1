/*
 * Holds the init answer: a packet number, server URLs and an outputLog flag. The report and fee
 * tasks read their URLs from it through GameSdk.getHelper().getInitResponse(). When a URL is
 * empty, each task falls back to a ServerConfig value.
 */
package zty.sdk.online.model;

public class InitResponse {
    /**
     * Unset fields stay null and outputLog stays 0. Callers test URLs with TextUtils.isEmpty,
     * which treats null the same as "". Leaving getPayInfoUrl, getExtraDataReportUrl or
     * getResultReportUrl unset therefore makes RequestFeeTask, UserExtraDataReportTask and
     * PayResultReportTask use their ServerConfig fallback.
     */
    private String packetNo;
    private String activateUrl;
    private String payInfoUrl;
    private String onlineReportUrl;
    private String extraDataReportUrl;
    private String resultReportUrl;
    private int outputLog;

    public String getPacketNo() {
        return packetNo;
    }

    public void setOutputLog(int outputLog) {
        this.outputLog = outputLog;
    }

    public void setPacketNo(String packetNo) {
        this.packetNo = packetNo;
    }

    public String getActivateUrl() {
        return activateUrl;
    }

    public void setActivateUrl(String activateUrl) {
        this.activateUrl = activateUrl;
    }

    public String getPayInfoUrl() {
        return payInfoUrl;
    }

    public void setPayInfoUrl(String payInfoUrl) {
        this.payInfoUrl = payInfoUrl;
    }

    public String getOnlineReportUrl() {
        return onlineReportUrl;
    }

    public void setOnlineReportUrl(String onlineReportUrl) {
        this.onlineReportUrl = onlineReportUrl;
    }

    public String getExtraDataReportUrl() {
        return extraDataReportUrl;
    }

    public void setExtraDataReportUrl(String extraDataReportUrl) {
        this.extraDataReportUrl = extraDataReportUrl;
    }

    public String getResultReportUrl() {
        return resultReportUrl;
    }

    public void setResultReportUrl(String resultReportUrl) {
        this.resultReportUrl = resultReportUrl;
    }

    public int getOutputLog() {
        return outputLog;
    }

    @Override
    public String toString() {
        return "InitResponse [packetNo=" + packetNo
                + ", activateUrl=" + activateUrl + ", payInfoUrl=" + payInfoUrl
                + ", onlineReportUrl=" + onlineReportUrl
                + ", extraDataReportUrl=" + extraDataReportUrl
                + ", resultReportUrl=" + resultReportUrl
                + ", outputLog=" + outputLog + "]";
    }

}
