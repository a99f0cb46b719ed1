/*
 * Runs on its own thread. It gathers device report info and the current role fields from the
 * GameSdk instance, then sends the request with HttpTask.post. A parsed answer goes to
 * handleResponse, which caches the order in PayCacheManager and sends the caller's handler a
 * message. On the failure path, FeeRequestQueue.requesting is cleared and the next request is
 * started inside a Runnable posted to feeHandler, so that work runs on the handler's thread rather
 * than this one.
 */
package zty.sdk.online.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import sdk.online.pay.service.HandlerHolder;
import zty.sdk.online.GameSDK;
import zty.sdk.online.config.GameSdk;
import zty.sdk.online.config.ServerConfig;
import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.net.HttpTask;
import zty.sdk.online.pay.FeeRequestQueue;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.report.info.FeeRequestBuilder;
import zty.sdk.online.report.info.ReportInfo;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.AppIdentity;
import zty.sdk.online.util.Logger2;

/**
 * One fee request: posts the FeeRequestBuilder body for the game's pay JSON to the pay-info URL of
 * the init answer (else ServerConfig.requestUrl) and hands the answer to handleResponse. When it
 * fails, PayResultHandler gets "fee failed" (what 1 with the pay JSON) and the queue goes on to the
 * next request.
 */
public class RequestFeeTask extends Thread {
    /**
     * These three fields are filled from the server answer in handleResponse.
     */
    private int state;
    private int reqTime;
    private String orderId;

    private final Handler feeHandler;
    private final Context context;
    private final JSONObject payJson;

    public RequestFeeTask(Handler feeHandler, Context context, JSONObject payJson) {
        super("RequestFeeTask");
        this.feeHandler = feeHandler;
        this.context = context;
        this.payJson = payJson;
    }

    @Override
    public void run() {
        JSONObject answer;
        try {
            String url = GameSdk.getHelper().getInitResponse().getPayInfoUrl();
            if (TextUtils.isEmpty(url)) {
                url = ServerConfig.requestUrl;
            }
            ReportInfo report = DeviceInfo.getReportInfo(context);
            GameSdk sdk = GameSdk.getInstance();
            // The role fields are copied at request time, so a role change after the task starts
            // is not in the body.
            report.getRoleInfo().setRoleId(sdk.roleId);
            report.getRoleInfo().setRoleName(sdk.roleName);
            report.getRoleInfo().setSdkRoleId(sdk.sdkRoleId);
            report.getRoleInfo().setSdkRoleName(sdk.sdkRoleName);
            // The timestamp is the current time in whole seconds, cast to int; for example 12,345
            // ms gives 12.
            String body = new FeeRequestBuilder(report, payJson).toJson((int) (System.currentTimeMillis() / 1000)).toString();
            Logger2.debug("", "RequestFeeTask 请求地址：" + url + "  数据：" + body);
            // A failed post, a body that is not JSON, or any error earlier in the block all reach
            // the catch below.
            answer = new JSONObject(HttpTask.post(url, body));
        } catch (Exception e) {
            Logger2.debug("", "RequestFeeTask 取计费失败：" + e);
            HandlerHolder.resultHandler.obtainMessage(1, payJson).sendToTarget();
            feeHandler.post(new Runnable() {
                @Override
                public void run() {
                    FeeRequestQueue.requesting = false;
                    FeeRequestQueue.startNextRequest();
                }
            });
            return;
        }
        // This call is outside the try, so an exception in handleResponse does not send the
        // failure message or restart the queue.
        handleResponse(answer, feeHandler, payJson);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    /**
     * Missing fields default to 0 for state and reqTime and "" for orderId. An answer without
     * orderId therefore caches its fee under the key "".
     */
    public void handleResponse(JSONObject object, Handler handler, JSONObject payRequestJson) {

        Logger2.debug("", "parseResponseJson() 获取计费成功，开始解析");
        setState(object.optInt("state"));
        setReqTime(object.optInt("reqTime"));
        setOrderId(object.optString("orderId"));
        FeeInfo fee = new FeeInfo();
        fee.setOrderId(getOrderId());
        OrderInfo productInfo = new OrderInfo();
        productInfo.setPayRequestJson(payRequestJson);
        // The FeeInfo is stored in the order's fee map under its own order id, and payRequestJson
        // keeps the game's original pay parameters with the order.
        productInfo.getFeeInfos().put(getOrderId(), fee);

        Logger2.debug("", "RequestFeeTask将cp与sdk传入的计费相关参数赋给 productInfo.payRequestJson= " + payRequestJson);
        Logger2.debug("", "商品信息productInfo加入Payment中");
        // The order is added to the cache before the message is sent, so the handler finds it when
        // it handles what 1.
        PayCacheManager.addOrder(productInfo);
        // The message uses what 1 with app info from the application context. It goes to the
        // handler passed in, not to resultHandler, which gets what 1 with the pay JSON on failure.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = AppIdentity.getAppInfo(GameSDK
                .getApplicationContext());
        handler.sendMessage(msg);
    }

    public void setReqTime(int reqTime) {
        this.reqTime = reqTime;
    }
}
