/*
 * Sends the game's role and server data to the server with the app number, packet number, IMEI and
 * IMSI. The body comes from the UserExtraData values. It is posted to the init answer's extra-data
 * URL, or ServerConfig.submitExtraDataUrl when that is empty. There is no parser or callback, so
 * the answer is ignored.
 */
package zty.sdk.online.report.task;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.util.AppIdentity;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.Logger2;

public class UserExtraDataReportTask {

    public void report(final UserExtraData userExtraData, Activity activity) {
        JSONObject dataJson = new JSONObject();
        // The packet number is read from the init response at each report.
        String packetNo=GameSdk.getHelper().getInitResponse().getPacketNo();
        try {
            dataJson.put("appNo", AppIdentity.getAppNo(activity));
            dataJson.put("packetNo", packetNo);
            dataJson.put("imei", DeviceInfo.getImei(activity));
            dataJson.put("imsi", DeviceInfo.getImsi(activity));
            dataJson.put("dataType", userExtraData.getDataType().getValue());
            dataJson.put("roleID", userExtraData.getRoleID());
            dataJson.put("roleName", userExtraData.getRoleName());
            dataJson.put("roleLevel", userExtraData.getRoleLevel());
            dataJson.put("serverID", userExtraData.getServerID());
            dataJson.put("serverName", userExtraData.getServerName());
            dataJson.put("moneyNum", userExtraData.getMoneyNum());
            dataJson.put("stageName", userExtraData.getStageName());
            dataJson.put("roleInfo", userExtraData.getRoleInfo());
        } catch (JSONException e) {
            Log.e("mzsdk", e.getMessage());
            return;
        }

        // The URL is chosen only after the body is built.
        String url = GameSdk.getHelper().getInitResponse().getExtraDataReportUrl();
        if (TextUtils.isEmpty(url)) {
            url = ServerConfig.submitExtraDataUrl;
        }
        // A fresh HttpTask is used for each report, so one UserExtraDataReportTask instance can
        // report repeatedly.
        new HttpTask<Object>(activity, null, null).execute(url, dataJson.toString());
        Logger2.debug("", "UserExtraDataReportTask 上报地址：" + url + "  上报数据：" + dataJson.toString());
    }
}
