/*
 * A thread that reports one successful pay result to the server. PayResultRTManager.runNext starts
 * it and sets the running flag, so these tasks run one at a time. Results other than success, or
 * orders not in the paying cache when the task was built, end at once. Otherwise orderId and
 * result are posted with a ReportTaskParser(3) and PayResultCallback. On failure the callback
 * re-sends up to three times. After success or the last failure, finishTask clears the flag and
 * starts the next queued task.
 */
package zty.sdk.online.report.task;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.PayResult;
import zty.sdk.online.config.GameSdk;
import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.net.ResultCallback;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.report.PayResultRTManager;
import zty.sdk.online.report.ReportResponse;
import zty.sdk.online.report.ReportTaskParser;
import zty.sdk.online.util.Logger2;

public class PayResultReportTask extends Thread {
    private Context context;
    private int payResult = 0;
    private String orderId = "";

    private PayResultCallback callback;
    private boolean paying;

    public PayResultReportTask(Context context, String orderId, int payResult) {
        this.context = context;
        setOrderId(orderId);
        setPayResult(payResult);
        // Read now, before the result handler releases the fee, so the retries still send.
        paying = PayCacheManager.getPayingFee(orderId) != null;
        callback = new PayResultCallback();
    }

    private void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    private void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private int getPayResult() {
        return payResult;
    }

    private String getOrderId() {
        // Returns "" for a null order id, so the JSON body always has a string value.
        return orderId == null ? "" : orderId;
    }

    /**
     * Each early return calls finishTask. Without it, the running flag would stay true and later
     * queued reports would never start.
     */
    private void reportToServer() {
        // 仅上报 payResult 为 1000 的结果
        if (getPayResult() != PayResult.PAY_SUCC) {
            finishTask();
            return;
        }

        // An empty result URL from the init answer falls back to ServerConfig.payRetUrl.
        String url = GameSdk.getHelper().getInitResponse().getResultReportUrl();
        if (TextUtils.isEmpty(url)) {
            url = ServerConfig.payRetUrl;
        }

        // Orders that were not in the paying cache when the result came are not reported.
        if (!paying) {
            finishTask();
            return;
        }

        JSONObject jsonObject = buildJson();
        // 3: PAY_RESULT_REPORT
        @SuppressWarnings("unchecked")
        HttpTask<ReportResponse> task = new HttpTask<ReportResponse>(context, new ReportTaskParser(3), callback);
        task.execute(url, jsonObject.toString());
        Logger2.debug("", "PayResultReportTask 上报地址：" + url + "  上报数据：" + jsonObject.toString());
    }

    /**
     * 取消当前上报任务，继续开始下一个任务
     */
    private void finishTask() {
        // runNext starts a task only when the flag is false, so the flag is cleared first.
        PayResultRTManager.running = false;
        Logger2.info("", "PayResultReportTask 本次上报任务结束，尝试下一个上报任务");
        PayResultRTManager.runNext();
    }

    /**
     * For example, a payResult of 1000 and an orderId of "A1" give
     * {"payRetState":1000,"orderId":"A1"}.
     */
    public JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payRetState", getPayResult());
            jsonObject.put("orderId", getOrderId());
        } catch (JSONException e) {
            // The exception is only printed, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void run() {
        Logger2.info("", "PayResultReportTask 上报");
        reportToServer();
    }

    private class PayResultCallback implements
            ResultCallback<ReportResponse> {

        /**
         * Each task builds its own callback, so the count is per report.
         */
        private int retryCount = 0;

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // 上报失败重试，最多重试三次，若再失败则不再试，开始执行下一个上报任务
            if (retryCount < 3) {
                Logger2.info("", "PayResultReportTask" + "上报失败，再试一次  reportCount: "
                        + retryCount);
                // The re-send passes the same checks as the first send, because payResult and
                // paying never change after construction.
                reportToServer();
                retryCount++;

            } else {
                retryCount = 0;
                finishTask();
            }
        }

        @Override
        public void onSuccess(ReportResponse response) {
            retryCount = 0;
            finishTask();
        }

    }

}
