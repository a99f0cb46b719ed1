/*
 * Pays an order through DLPayManager and relays the result to the game. onSuccess re-parses the
 * order info into ZlypayInfo; if that is not null, goPay starts the SDK with the order's key,
 * amount, pay number and notify URL. The SDK's callback packs its result code and text into a
 * Message for handler2, which shows a toast, sends analytics on success and notifies the game.
 * zlypayInfo is kept in a field so goPay can read it after onSuccess assigns it.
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
import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrderzlyInfoNow;
import zty.sdk.model.ZlypayInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.utils.Util_G;

public class WeChatOrderzlyInfoNowHttpCb implements HttpCallback<WeiXinOrderzlyInfoNow> {

    Activity mContext;

    public WeChatOrderzlyInfoNowHttpCb(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void onSuccess(WeiXinOrderzlyInfoNow object) {
        zlypayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZlypayInfo.class);
        // An order that parses to null starts nothing and sends no result to the game.
        if (zlypayInfo != null) {
            goPay();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    ZlypayInfo zlypayInfo;

    DLPayManager manager;

    private void goPay() {
        // The manager is obtained for the app id from the order, then kept in the manager field.
        manager = DLPayManager.getInstance(mContext, zlypayInfo.getAppid());
        // coinName fills both name arguments; the three empty strings and "wechat" are passed by
        // position as given.
        manager.startDLPaysdk(zlypayInfo.getKey(), GameSDK.getOkInstance().coinName, zlypayInfo.getAmount(), GameSDK.getOkInstance().coinName, zlypayInfo.getPay_no(), zlypayInfo.getNotifyUrl(), "", "", "", "wechat",
                new DLCallBack() {

                    @Override
                    public void dlPayResult(String payResultCode, String msgs) {
                        Message msg = new Message();
                        if (msgs != null && !msgs.equals("")) {
                            msg.obj = msgs;
                        } else {
                            msg.obj = "空值";
                        }
                        // The code arrives as text: "-1" becomes what -1 and picks the
                        // failure-with-message case. Text that is not an integer makes parseInt
                        // throw before anything is sent.
                        msg.what = Integer.parseInt(payResultCode);
                        handler2.sendMessage(msg);
                    }
                });
    }

    /**
     * Result codes: 0 success with analytics, 1 cancelled, 2 pending (unknown to the game), -1
     * failure with message; anything else is a plain failure. The activity is not finished here,
     * unlike the other channels.
     */
    private Handler handler2 = new Handler() {
        // Runs on the looper of the thread that constructed this callback, since no Looper was
        // passed.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    SydaNia.getInstance().sendSigninEvent("微信-掌灵云支付", 1);
                    // Each analytics report needs its own flag equal to "1"; isTrack is a plain
                    // boolean.
                    if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
                        Util_G.debug("今日头条上报数据");
                        EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount,
                                "微信-掌灵云支付", "RMB", true, GameSDK.getOkInstance().requestAmount);
                    }
                    if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
                        GismSDK.onEvent(
                                GismEventBuilder.onPayEvent()
                                        .isPaySuccess(true)
                                        .payAmount(GameSDK.getOkInstance().requestAmount)
                                        .contentName(GameSDK.getOkInstance().coinName)
                                        .payChannelName("掌灵云支付-微信")
                                        .moneyType("RMB")
                                        .build());
                        Log.i("alhc_action", "阿里汇川上报数据-支付");
                        // reportCostS is sent only together with the Gism event.
                        GameSDK.reportCostS(mContext, GameSDK.getOkInstance().requestAmount);
                    }
                    if (GameSDK.getOkInstance().isTrack) {
                        Tracking.setPayment(GameSDK.getOkInstance().cpOrderId, "微信", "CNY", GameSDK.getOkInstance().requestAmount);
                        Util_G.debug("热云SDK上报数据--充值成功");
                    }
                    // Success is reported to the game after the analytics calls, with an empty
                    // reason.
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_SUCC, "");
                    break;
                case 1:
                    Toast.makeText(mContext, "用户取消支付", Toast.LENGTH_SHORT).show();
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_CANCEL, "");
                    break;
                case 2:
                    Toast.makeText(mContext, "待支付", Toast.LENGTH_SHORT).show();
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW, "");
                    break;
                case -1:
                    Toast.makeText(mContext, "支付失败 " + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    // The reason is either the SDK text or the placeholder, so it is never null.
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL, msg.obj.toString());
                    break;
                // Any other code, e.g. 3, is reported as a failure with an empty reason.
                default:
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_FAIL, "");
                    break;
            }
        }
    };

}
