/*
 * Turns a payment order reply into a payment run through the Ipaynow plugin. onSuccess passes the
 * order string to goto_url, or shows a retry toast when it is empty. goto_url registers a result
 * receiver and then calls pay. The receiver maps the plugin's respCode to GameSDK.notifyPayResult,
 * sends optional analytics reports gated by GameSDK flags, and toasts a summary.
 */
package zty.sdk.http;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.game.GameSDK;
import zty.sdk.model.BJNowAlipayOrderInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 北京现在支付回调类
 */

public class BJNowAlipayOrderInfoHttpCb implements HttpCallback<BJNowAlipayOrderInfo> {

    private Activity mContext;

    public BJNowAlipayOrderInfoHttpCb(Activity context) {
        this.mContext = context;
    }

    public BJNowAlipayOrderInfoHttpCb() {

    }

    public void goto_url(String result) {
        Util_G.debug_i("DEVTEST", "北京现在支付宝请求信息：" + result);
        // The receiver is attached in the same chain before pay(result), so the result callback is
        // in place when payment starts.
        IpaynowPlugin.getInstance().init(mContext).setCustomLoading(null).setCallResultReceiver(new ReceivePayResult() {
            @Override
            public void onIpaynowTransResult(ResponseParams responseParams) {
                //商户处理后续操作
                String preOrderId = responseParams.respCode;
                String resultInfo = responseParams.errorCode;
                String errorMsg = responseParams.respMsg;
                StringBuilder temp = new StringBuilder();
                // "00" is success: the optional reports fire first, then the game is notified, and
                // only this branch finishes the activity.
                if (preOrderId.equals("00")) {
                    // The reporting flags are strings and a report fires only on "1"; both reports
                    // use requestAmount and coinName from the shared GameSDK instance.
                    if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){
                        Util_G.debug("今日头条上报数据--充值成功");
                        EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "支付宝支付" , "RMB" , true , GameSDK.getOkInstance().requestAmount);
                    }
                    if(GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
                        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                                .isPaySuccess(true)
                                .payAmount(GameSDK.getOkInstance().requestAmount)
                                .contentName(GameSDK.getOkInstance().coinName)
                                .payChannelName("北京现在-支付宝")
                                .moneyType("RMB")
                                .build()
                        );
                        Log.i("alhc_action", "阿里汇川上报数据-支付");
                        // This cost report is sent only when `sendALHCFlag` is "1", alongside the
                        // event above.
                        GameSDK.reportCostS(mContext, GameSDK.getOkInstance().requestAmount);
                    }
                    temp.append("交易状态:" + "成功");
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC , errorMsg);
                    // `isTrack` gates a separate payment report keyed by `cpOrderId`.
                    if (GameSDK.getOkInstance().isTrack){
                        Tracking.setPayment(GameSDK.getOkInstance().cpOrderId, "支付宝", "CNY", GameSDK.getOkInstance().requestAmount);
                        Util_G.debug("热云SDK上报数据--充值成功");
                    }
                    mContext.finish();
                } else if (preOrderId.equals("02")) {
                    temp.append("交易状态:" + "取消");
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_CANCEL , errorMsg);
                } else if (preOrderId.equals("01")) {
                    temp.append("交易状态:" + "失败").append("\n");
                    temp.append("错误码:" + resultInfo);
                    temp.append("原因:" + errorMsg);
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL , errorMsg);
                } else if (preOrderId.equals("03")) {
                    temp.append("交易状态:" + "未知").append("\n");
                    temp.append("原因:" + errorMsg);
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW , errorMsg);
                } else {
                    temp.append("respCode=" + preOrderId).append("\n");
                    temp.append("respMsg=" + errorMsg);
                }
                // The toast is shown for every code, including after finish on success.
                Toast.makeText(mContext, "onIpaynowTransResult:" + temp.toString(), Toast.LENGTH_LONG).show();

            }
        }).pay(result);

    }

    @Override
    public void onSuccess(BJNowAlipayOrderInfo object) {
        System.out.println("-------------第三方（现在支付）支付宝返回数据");
        String orderInfo = object.getOrderInfo();
        // 对返回的数据进行空判断处理
        if (StringUtil.isEmpty(orderInfo)) {
            Toast.makeText(mContext, "您的操作过于频繁，请退出支付界面后重试！", Toast.LENGTH_SHORT).show();
        } else {
            goto_url(orderInfo);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

}
