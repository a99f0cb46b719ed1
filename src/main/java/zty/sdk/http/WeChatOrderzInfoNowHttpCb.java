/*
 * Sends a payment request through ThirdApi.wxPay once an order reply arrives, then reports the
 * result to the game and to analytics. onSuccess re-parses the order info into ZpayInfo, map()
 * builds the SDK parameter map from it, and goto_url posts a message whose handler calls wxPay
 * with that map and payCallback. The fields zpayInfo and map carry data from onSuccess to the
 * handler, so map() must run before the post.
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
import zty.sdk.model.WeiXinOrderzInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.Util_G;

public class WeChatOrderzInfoNowHttpCb implements HttpCallback<WeiXinOrderzInfoNow> {

    private Activity mContext;

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private Handler mhandler;

    public WeChatOrderzInfoNowHttpCb(Handler handler, Activity acticity) {
        this.mhandler = handler;
        this.mContext = acticity;
    }

    public WeChatOrderzInfoNowHttpCb(Activity context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(WeiXinOrderzInfoNow object) {
        // Re-parsing the order info's text through fastjson yields the ZpayInfo that map() and the
        // handler depend on.
        zpayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZpayInfo.class);
        map();
        // The key is only logged and carried as msg.obj; the payment itself uses the map.
        goto_url(zpayInfo.getKey()); // 支付
    }

    private ZpayInfo zpayInfo;

    private HashMap<String, String> map;

    private static String priciePointDec = "道具购买", priciePointId = "0";

    private void map() {
        // A fresh map is built for each reply; its keys are the parameter names wxPay receives.
        map = new HashMap<String, String>();
        map.put("channelId", zpayInfo.getChannel_id());// 支付渠道
        map.put("key", zpayInfo.getKey());// 密钥
        map.put("appId", zpayInfo.getApp_id()); // 支付appid
        // appName and pricePointName come from the GameSDK instance at the moment the reply
        // arrives.
        map.put("appName", GameSDK.getOkInstance().gameName);// 应用名称
        map.put("appVersion", "4.1.4");// app版本
        map.put("packageName", mContext.getPackageName());// 包名
        // The amount is sent as fen in text form: an amount of 1000 becomes "1000", i.e. 10 yuan.
        map.put("money", String.valueOf(zpayInfo.getAmount())); // 分
        System.out.println("--------------------因为掌支付金额单位是分" + String.valueOf(zpayInfo.getAmount()));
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
     * Bound to the looper of the constructing thread, since no Looper is given. msg.what is not
     * checked, so any message it receives starts a payment with the current map.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            System.out.println("--------------" + msg);
            System.out.println("--------------" + map);
            ThirdApi.getInstance().wxPay(mContext, map, payCallback, false);

        }
    };
    /**
     * Success reports to each enabled analytics SDK and finishes the activity; a failure tells the
     * game and leaves it open.
     */
    IThirdCallback payCallback = new IThirdCallback() {
        @Override
        public void onPaySuccess() {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
            SydaNia.getInstance().sendSigninEvent("微信-掌支付", 1);
            // Only the string "1" in each flag turns that report on; isTrack is a plain boolean.
            if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
                Util_G.debug("今日头条上报数据");
                EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount,
                        "掌支付-微信", "RMB", true, GameSDK.getOkInstance().requestAmount);
            }
            if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
                GismSDK.onEvent(
                        GismEventBuilder.onPayEvent()
                                .isPaySuccess(true)
                                .payAmount(GameSDK.getOkInstance().requestAmount)
                                .contentName(GameSDK.getOkInstance().coinName)
                                .payChannelName("掌支付-微信")
                                .moneyType("RMB")
                                .build());
                Log.i("alhc_action", "阿里汇川上报数据-支付");
                // reportCostS is tied to the same flag as the Gism event.
                GameSDK.reportCostS(mContext, GameSDK.getOkInstance().requestAmount);
            }
            if (GameSDK.getOkInstance().isTrack) {
                // Tracking is keyed by the game's cpOrderId rather than by any id from the reply.
                Tracking.setPayment(GameSDK.getOkInstance().cpOrderId, "微信", "CNY", GameSDK.getOkInstance().requestAmount);
                Util_G.debug("热云SDK上报数据--充值成功");
            }
            // Success reaches the game after the reports, and finish() closes the activity last.
            GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC, "");
            mContext.finish();
        }

        @Override
        public void onPayFailed(String fail_result) {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
            // The failure text from the SDK is forwarded to the game as the reason.
            GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL, fail_result);
        }
    };
}
