package zty.sdk.online.task;

import android.app.Activity;

import org.json.JSONObject;

import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.listener.InitListener;
import zty.sdk.online.model.InitResponse;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.report.ReportResponse;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.Logger2;

/**
 * Init with the SDK server: posts the device and packet report to ServerConfig.initUrl and hands the
 * URLs, packet number and log switch of the answer to the listener, on this thread. An answer whose
 * retCode is not ReportResponse.SUCCESS_CODE, or no answer, is a failure.
 */
public class InitTask extends Thread {

    private Activity activity;
    private InitListener listener;

    public InitTask(Activity activity, InitListener listener) {
        super("InitTask");
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        InitResponse response;
        try {
            String body = DeviceInfo.getReportInfo(activity).toJson().toString();
            Logger2.debug("", "InitTask 请求地址：" + ServerConfig.initUrl + "  数据：" + body);
            JSONObject json = new JSONObject(HttpTask.post(ServerConfig.initUrl, body));
            if (json.optInt("retCode") != ReportResponse.SUCCESS_CODE) {
                listener.onFailure("init answered " + json);
                return;
            }
            response = new InitResponse();
            response.setPacketNo(json.optString("packetNo"));
            response.setActivateUrl(json.optString("activateUrl"));
            response.setPayInfoUrl(json.optString("payInfoUrl"));
            response.setOnlineReportUrl(json.optString("onlineReportUrl"));
            response.setExtraDataReportUrl(json.optString("extraDataReportUrl"));
            response.setResultReportUrl(json.optString("resultReportUrl"));
            response.setOutputLog(json.optInt("outputLog"));
        } catch (Exception e) {
            listener.onFailure(e.toString());
            return;
        }
        listener.onSuccess(response);
    }
}
