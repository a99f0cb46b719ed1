/*
 * Collects an online-time report when constructed: device IMEI and IMSI, packet number, app
 * number, a time value and the target URL. send turns them into a JSON body and posts it with an
 * HttpTask that has no parser and no callback. No answer or failure is acted on.
 */
package zty.sdk.online.report.task;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.util.AppIdentity;
import zty.sdk.online.util.ConfigStore;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.Logger2;

public class OnlineTimeReportTask {
    private ReportData reportData;
    private Activity activity;

    public OnlineTimeReportTask(int onlinetime, Activity activity) {
        this.activity = activity;
        initReportData(onlinetime, activity);
    }

    private void initReportData(int onlinetime, Activity activity) {
        String imei = DeviceInfo.getImei(activity);
        // The URL comes from the stored "onlineReportUrl" value. An empty or missing value falls
        // back to ServerConfig.onlineTimeReportUrl.
        String url = ConfigStore.getInstance(activity).getString("onlineReportUrl", new String[]{""});
        if (TextUtils.isEmpty(url)) {
            url = ServerConfig.onlineTimeReportUrl;
        }

        // The packet number is read once here, so later changes to the init response are not seen
        // by this task.
        String packetNo=GameSdk.getHelper().getInitResponse().getPacketNo();
        reportData = new ReportData();
        reportData.setUrl(url);
        reportData.setImei(imei);
        reportData.setPacketNo(packetNo);
        reportData.setAppNo(AppIdentity.getAppNo(activity));
        reportData.setImsi(DeviceInfo.getImsi(activity));
        // Integer division truncates the value; for example 65999 becomes 65.
        reportData.setTime(onlinetime / 1000);
    }

    /**
     * If any put fails, the error is logged and nothing is sent.
     */
    public void send() {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("packetNo", reportData.getPacketNo());
            dataJson.put("appNo", reportData.getAppNo());
            dataJson.put("imei", reportData.getImei());
            dataJson.put("imsi", reportData.getImsi());
            dataJson.put("time", reportData.getTime());
        } catch (JSONException e) {
            Log.e("mzsdk", e.getMessage());
            return;
        }
        // Null parser and callback: the request is not retried and its answer is not read. The log
        // line runs after execute is called.
        new HttpTask<Object>(activity, null, null).execute(reportData.getUrl(), dataJson.toString());
        Logger2.debug("", "OnlineTimeReportTask 上报地址：" + reportData.getUrl() + "  上报数据：" + dataJson.toString());
    }
}
