package zty.sdk.online.model;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import zty.sdk.online.GameSDK;
import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.util.AppIdentity;
import zty.sdk.online.util.Logger2;

public class RequestFeeTask {
    private int state;
    private int reqTime;
    private String orderId;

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
     * Missing fields fall back to optInt zero and optString empty, so an absent orderId registers
     * the fee under the empty-string key.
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
        productInfo.getFeeInfos().put(getOrderId(), fee);

        Logger2.debug("", "RequestFeeTask将cp与sdk传入的计费相关参数赋给 productInfo.payRequestJson= " + payRequestJson);
        Logger2.debug("", "商品信息productInfo加入Payment中");
        // The order is cached before the handler is told, so a receiver of message 1 can already
        // find it in PayCacheManager.
        PayCacheManager.addCallback(productInfo);
        Message msg = Message.obtain();
        // what 1 carries the app info as obj; the receiving handler must expect exactly that pair.
        msg.what = 1;
        msg.obj = AppIdentity.getAppInfo(GameSDK
                .getApplicationContext());
        handler.sendMessage(msg);
    }

    public void setReqTime(int reqTime) {
        this.reqTime = reqTime;
    }
}
