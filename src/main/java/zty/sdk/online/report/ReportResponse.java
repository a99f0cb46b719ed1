/*
 * Holds a report answer's code and message. ReportTaskParser returns it only when retCode equals
 * SUCCESS_CODE, which is 1.
 */
package zty.sdk.online.report;

public class ReportResponse {
    public static Integer SUCCESS_CODE = 1;
    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
