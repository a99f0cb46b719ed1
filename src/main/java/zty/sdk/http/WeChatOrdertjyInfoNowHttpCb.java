/*
 * Starts a payment through ThirdApi.wxPay from an order reply and reports its outcome. onSuccess
 * parses the order info into ZpayInfo, map() copies it with app details into a parameter map, and
 * goto_url posts a message whose handler hands that map and payCallback to the SDK. zpayInfo and
 * map are fields shared between these steps. They are filled in onSuccess before the message is
 * posted and read when the handler runs.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sydania.ads.gtch.google.com.playmadsdk.SydaNia;

import com.alibaba.fastjson.JSON;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;
import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.ThirdApi;

import java.util.HashMap;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrdertjyInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.Util_G;

public class WeChatOrdertjyInfoNowHttpCb implements HttpCallback<WeiXinOrdertjyInfoNow> {

    private Activity mContext;

    public WeChatOrdertjyInfoNowHttpCb(Activity context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(WeiXinOrdertjyInfoNow object) {
        // The order info is converted to text and re-parsed by fastjson. Both map() and goto_url
        // read the stored zpayInfo, which is why it is assigned first.
        zpayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZpayInfo.class);
        map();
        // The key only reaches the log and msg.obj; the handler pays with the map built above.
        goto_url(zpayInfo.getKey()); // 支付
    }

    private ZpayInfo zpayInfo;

    /**
     * Rebuilt on each success and read by the handler when its message is handled.
     */
    private HashMap<String, String> map;

    private static String priciePointDec = "道具购买", priciePointId = "0";

    private void map() {
        map = new HashMap<String, String>();
        map.put("channelId", zpayInfo.getChannel_id());// 支付渠道
        map.put("key", zpayInfo.getKey());// 密钥
        map.put("appId", zpayInfo.getApp_id()); // 支付appid
        // gameName and coinName are read from the GameSDK instance at reply time, not stored per
        // order.
        map.put("appName", GameSDK.getOkInstance().gameName);// 应用名称
        map.put("appVersion", "4.1.4");// app版本
        map.put("packageName", mContext.getPackageName());// 包名
        // The amount is sent as the integer in fen turned to text, e.g. 600 becomes "600" for 6
        // yuan.
        map.put("money", String.valueOf(zpayInfo.getAmount())); // 分
        System.out.println("-------------------因为拓建源支付金额单位是分" + String.valueOf(zpayInfo.getAmount()));
        map.put("pricePointDec", priciePointDec); // 支付点描述
        map.put("pricePointName", GameSDK.getOkInstance().coinName);// 支付点名称
        map.put("qd", zpayInfo.getDp());// 渠道号
        map.put("cpParam", zpayInfo.getCp_param());// 扩展回调参数

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void goto_url(String result) {

        Util_G.debug_i("LINILQTEST", "wechat== " + result);
        Message message = handler.obtainMessage(1);
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built this callback. The
     * message code 1 is never checked, so any message it receives starts a payment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            ThirdApi.getInstance().wxPay(mContext, map, payCallback, false);

        }
    };
    /**
     * On success, reports the purchase to each analytics SDK whose flag is enabled, then finishes
     * the activity; failure tells the game and keeps the activity open.
     */
    IThirdCallback payCallback = new IThirdCallback() {
        @Override
        public void onPaySuccess() {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
            SydaNia.getInstance().sendSigninEvent("微信-拓建源支付", 1);
            // Each report is gated by its own flag; sendJRTTFlag and sendALHCFlag enable a report
            // only for the exact string "1".
            if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
                Util_G.debug("今日头条上报数据");
                EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount,
                        "拓建源支付-微信", "RMB", true, GameSDK.getOkInstance().requestAmount);
            }
            if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
                GismSDK.onEvent(
                        GismEventBuilder.onPayEvent()
                                .isPaySuccess(true)
                                .payAmount(GameSDK.getOkInstance().requestAmount)
                                .contentName(GameSDK.getOkInstance().coinName)
                                .payChannelName("拓建源支付-微信")
                                .moneyType("RMB")
                                .build());
                Log.i("alhc_action", "阿里汇川上报数据-支付");
                // reportCostS runs only inside the same flag branch as the Gism event.
                GameSDK.reportCostS(mContext, GameSDK.getOkInstance().requestAmount);
            }
            if (GameSDK.getOkInstance().isTrack) {
                Tracking.setPayment(GameSDK.getOkInstance().cpOrderId, "微信", "CNY", GameSDK.getOkInstance().requestAmount);
                Util_G.debug("热云SDK上报数据--充值成功");
            }
            // The game is told of success only after every enabled report, and the activity is
            // finished last.
            GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC, "");
            mContext.finish();
        }

        @Override
        public void onPayFailed(String fail_result) {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
            // The SDK's failure text is passed through as the reason, and the activity is not
            // finished.
            GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL, fail_result);
        }
    };
}
