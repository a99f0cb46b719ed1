/*
 * Each execute call runs one activation on a new thread. The thread builds the report, posts it
 * with HttpTask.post and copies the answer into an ActivateResponse, then posts a single callback
 * to the main looper. The response object may be partly filled when a step fails, but the listener
 * then gets only the error text. Switch entries are applied in array order through updateCpSwitch
 * and updateMzSwitch.
 */
package zty.sdk.online.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.listener.ActivateListener;
import zty.sdk.online.model.ActivateResponse;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.report.ReportResponse;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.Logger2;

/**
 * Activation: posts the device and packet report to the activate URL of the init answer (else
 * ServerConfig.activateUrl), off the main thread, and tells the listener on the main thread. The
 * answer's "cpSwitch" and "mzSwitch" lists of {"topcp", "status"} pairs set the switches. An answer
 * whose retCode is not ReportResponse.SUCCESS_CODE, or no answer, is a failure.
 */
public class ActivateTask {

    private Activity activity;
    private ActivateListener listener;
    /**
     * Bound to the main looper, so the listener's methods run on the UI thread even though
     * activate runs on the worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActivateTask(Activity activity, ActivateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        new Thread("ActivateTask") {
            @Override
            public void run() {
                activate();
            }
        }.start();
    }

    private void activate() {
        final ActivateResponse response = new ActivateResponse();
        String error = null;
        try {
            // getInitResponse must already be set by init. If the helper or its response is null,
            // the NullPointerException is caught below and becomes a failure.
            String url = GameSdk.getHelper().getInitResponse().getActivateUrl();
            if (TextUtils.isEmpty(url)) {
                url = ServerConfig.activateUrl;
            }
            String body = DeviceInfo.getReportInfo(activity).toJson().toString();
            Logger2.debug("", "ActivateTask 请求地址：" + url + "  数据：" + body);
            JSONObject json = new JSONObject(HttpTask.post(url, body));
            response.setRetCode(json.optInt("retCode"));
            response.setRetMsg(json.optString("retMsg"));
            response.setCustomerNum(json.optString("customerNum"));
            response.setDescription(json.optString("description"));
            JSONArray cp = json.optJSONArray("cpSwitch");
            // The null check sits in the loop condition, so an answer without cpSwitch skips the
            // loop.
            for (int i = 0; cp != null && i < cp.length(); i++) {
                JSONObject item = cp.getJSONObject(i);
                // Each pair is passed together with the current switch set, one entry at a time. A
                // missing topcp or status arrives as an empty string.
                response.updateCpSwitch(response.getCpSwitch(), item.optString("topcp"), item.optString("status"));
            }
            JSONArray mz = json.optJSONArray("mzSwitch");
            for (int i = 0; mz != null && i < mz.length(); i++) {
                JSONObject item = mz.getJSONObject(i);
                response.updateMzSwitch(response.getMzSwitch(), item.optString("topcp"), item.optString("status"));
            }
            // Checked after every field is copied, so a refused answer still fills response,
            // although the listener receives only the error string.
            if (response.getRetCode() != ReportResponse.SUCCESS_CODE) {
                error = "activate answered " + json;
            }
        } catch (Exception e) {
            error = e.toString();
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(failure);
                }
            }
        });
    }
}
