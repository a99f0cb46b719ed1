/*
 * Turns a JSON report answer into a ReportResponse. It returns the response only when retCode is
 * 1. reportType changes only the label of the debug log: 0 to 4 name pay step, message, SMS code,
 * result and exception reports, and any other value gets a plain label.
 */
package zty.sdk.online.report;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.net.ResponseParser;
import zty.sdk.online.util.Logger2;

public class ReportTaskParser implements ResponseParser {
    private int reportType = 0;

    public ReportTaskParser(int reportType) {
        this.reportType = reportType;
    }

    @Override
    public Object parse(String responseStr) {
        return parseReportResponse(responseStr);
    }

    public ReportResponse parseReportResponse(String responseStr) {
        try {
            JSONObject object = new JSONObject(responseStr);
            ReportResponse response = new ReportResponse();

            // Every branch only logs, so all report types are parsed the same way.
            // PayResultReportTask builds this parser with 3.
            switch (reportType) {
                case 0:
                    Logger2.debug("sky", "ReportTaskParser PAY_STEP_REPORT "
                            + "getResponse() object: " + object.toString());
                    break;
                case 1:
                    Logger2.debug("sky", "ReportTaskParser PAY_MSG_REPORT "
                            + "getResponse() object: " + object.toString());
                    break;
                case 2:
                    Logger2.debug("sky", "ReportTaskParser PAY_SMSCODE_REPORT "
                            + "getResponse() object: " + object.toString());
                    break;
                case 3:
                    Logger2.debug("sky", "ReportTaskParser PAY_RESULT_REPORT "
                            + "getResponse() object: " + object.toString());
                    break;
                case 4:
                    Logger2.debug("sky", "ReportTaskParser PAY_EXCEPTION_REPORT "
                            + "getResponse() object: " + object.toString());
                    break;
                default:
                    Logger2.debug("sky", "ReportTaskParser "
                            + "getResponse() object: " + object.toString());
                    break;
            }

            // optInt gives 0 when retCode is missing or not numeric, so such an answer counts as a
            // failure.
            response.setRetCode(object.optInt("retCode"));
            response.setRetMsg(object.optString("retMsg"));
            // The Integer constant is unboxed for the comparison. For example, retCode 1 returns
            // the response, while 0 or 2 fall through to null.
            if (response.getRetCode() == ReportResponse.SUCCESS_CODE) {
                return response;
            }
        } catch (JSONException e) {
        }

        // Null is returned both for JSON that cannot be parsed and for a non-success code, so
        // callers cannot tell the two apart.
        return null;
    }

}
