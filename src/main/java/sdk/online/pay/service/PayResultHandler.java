/*
 * Turns payment events into broadcasts limited to the app's own package. Each bundle has type
 * "other", an order of notifySuc, notifyFail or notifyCancel, and a msg beginning with amount and
 * cpOrderId. handleMessage routes on what: a failed fee fetch is reported, a result is reported
 * and its fee dropped from the paying-fee cache, and a timeout marks the fee overtimed and reports
 * failure. Once a fee is overtimed, later success, fail or cancel results for it are not reported.
 * Success and fail reports remove the pending timeout posted with the same event object.
 */
package sdk.online.pay.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import zty.sdk.online.PayResult;
import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.data.PayEvent;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.util.Logger2;

public class PayResultHandler extends Handler {
    private Context context;

    public PayResultHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Receivers must listen for this action and read the bundle from the "extura" extra;
     * setPackage keeps delivery inside this app.
     */
    private void sendBroadcast(Bundle bundle) {
        Logger2.log("", "PayResultHandler sendBroadCast!!!");
        Intent intent = new Intent("mzpay.service.communicate");
        intent.putExtra("extura", bundle);
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
    }

    /**
     * optString and optInt give "" and 0 for missing keys. For example, requestAmount 600 and
     * cpOrderId "A1" give msg "600_A1_" followed by the fixed failure text.
     */
    private void notifyFeeFailed(JSONObject payJson) {
        Logger2.log("", "PayResultHandler 告知游戏取计费失败");
        String cpOrderId = payJson.optString("cpOrderId");
        int amount = payJson.optInt("requestAmount");
        Bundle bundle = new Bundle();
        bundle.putString("type", "other");
        bundle.putString("order", "notifyFail");
        StringBuilder sb = new StringBuilder();
        sb.append(amount);
        sb.append("_");
        sb.append(cpOrderId);
        sb.append("_");
        sb.append("取计费失败");
        bundle.putString("msg", sb.toString());
        bundle.putString("payJson", payJson.toString());
        sendBroadcast(bundle);
    }

    /**
     * Handles codes other than success, fail and cancel. 401, 2000 and 3000 are reported as
     * failures even when the fee is overtimed, and 4003 is only logged. Any other code is reported
     * unless the fee is overtimed; a null fee counts as not overtimed.
     */
    private void dispatchResult(FeeInfo feeInfo, PayEvent payEvent) {
        int code = payEvent.code;
        if (code == 401 || code == 2000 || code == 3000) {
            notifyPaymentFail(payEvent);
        } else if (code != 4003) {
            if (feeInfo != null) {
                if (!feeInfo.isOverTimed()) {
                    notifyPaymentFail(payEvent);
                }
            } else {
                notifyPaymentFail(payEvent);
            }
        } else {
            Logger2.log("", "YijiePayInstance 尚未初始化或初始化失败");
        }
    }

    /**
     * Runs after every result, so a timeout message for the same order later finds no fee and
     * handleTimeout returns early.
     */
    private void releasePayingFee(PayEvent payEvent) {
        if (!TextUtils.isEmpty(payEvent.orderId)) {
            FeeInfo payingFee = PayCacheManager.getPayingFee(payEvent.orderId);
            if (payingFee != null) {
                PayCacheManager.removePayingFee(payingFee);
            }
        }
    }

    /**
     * The event's message is replaced before reporting, so msg ends with the timeout text. For
     * example, requestAmount 600 and cpOrderId "A1" give "600_A1_支付超时". A fee flagged payfinished
     * keeps the overtimed mark but is not reported again.
     */
    private void handleTimeout(PayEvent payEvent) {
        Logger2.log("", "PayResultHandler 超时处理");
        FeeInfo payingFee = PayCacheManager.getPayingFee(payEvent.orderId);
        // A fee no longer cached had its result reported and was released: nothing to time out.
        if (payingFee == null) {
            return;
        }
        payingFee.setOverTimed(true);
        payEvent.message = "支付超时";
        if (payingFee.isPayfinished()) {
            Logger2.log("", "PayResultHandler 计费已经结束并通知过，不再通知");
            return;
        }
        notifyPaymentFail(payEvent);
    }

    /**
     * The fee is looked up only for a non-empty order id. With no fee, success, fail and cancel
     * are reported unconditionally.
     */
    private void handleOrderResult(PayEvent payEvent) {
        FeeInfo payingFee = !TextUtils.isEmpty(payEvent.orderId) ? PayCacheManager.getPayingFee(payEvent.orderId) : null;
        int code = payEvent.code;
        if (code == PayResult.PAY_SUCC) {
            OrderInfo orderInfo = PayCacheManager.getOrder(payEvent.orderId);
            Logger2.log("", "PayResultHandler订单成功，订单号：" + payEvent.orderId);
            if (orderInfo != null && orderInfo.getOrderJson() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("PayResultHandler订单成功,查到对应json：");
                sb.append(orderInfo.getOrderJson().toString());
                Logger2.log("", sb.toString());
                // When the order JSON is found, requestAmount replaces the event's own amount for
                // the success report; otherwise the event amount is kept.
                payEvent.amount = orderInfo.getOrderJson().optInt("requestAmount");
            }
            if (payingFee != null) {
                if (!payingFee.isOverTimed()) {
                    notifyPaymentSuccess(payEvent);
                }
            } else {
                notifyPaymentSuccess(payEvent);
            }
        } else if (code != PayResult.PAY_FAIL) {
            if (code != PayResult.PAY_CANCEL) {
                dispatchResult(payingFee, payEvent);
                return;
            }
            if (payingFee != null) {
                if (!payingFee.isOverTimed()) {
                    notifyPayCancel(payEvent);
                }
            } else {
                notifyPayCancel(payEvent);
            }
        } else if (payingFee != null) {
            if (!payingFee.isOverTimed()) {
                notifyPaymentFail(payEvent);
            }
        } else {
            notifyPaymentFail(payEvent);
        }
    }

    private void notifyPayCancel(PayEvent payEvent) {
        Logger2.log("", "PayResultHandler notifyGamePayCancel,orderId：" + payEvent.orderId);
        String cpOrderId = "";
        int productIndex = payEvent.productIndex;
        OrderInfo orderInfo = new OrderInfo();
        String orderId = payEvent.orderId;
        int amount = 0;
        // If the order is not cached, msg falls back to amount 0 and an empty cpOrderId, giving
        // "0_", and payJson is left out.
        if (orderId != null && !payEvent.orderId.equals("")) {
            orderInfo = PayCacheManager.getOrder(payEvent.orderId);
            if (orderInfo != null && orderInfo.getOrderJson() != null) {
                cpOrderId = orderInfo.getOrderJson().optString("cpOrderId");
                amount = orderInfo.getOrderJson().optInt("requestAmount");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "other");
        bundle.putString("order", "notifyCancel");
        bundle.putInt("index", productIndex);
        StringBuilder sb = new StringBuilder();
        sb.append(amount);
        sb.append("_");
        sb.append(cpOrderId);
        bundle.putString("msg", sb.toString());
        if (orderInfo != null && orderInfo.getOrderJson() != null) {
            bundle.putString("payJson", orderInfo.getOrderJson().toString());
        }
        sendBroadcast(bundle);
    }

    /**
     * Public, so callers holding the handler can report a failure directly. msg is
     * amount_cpOrderId_message, with 0 and "" used when the order is not found.
     */
    public void notifyPaymentFail(PayEvent payEvent) {
        String cpOrderId = "";
        int productIndex = payEvent.productIndex;
        OrderInfo orderInfo = new OrderInfo();
        String orderId = payEvent.orderId;
        int amount = 0;
        if (orderId != null && !payEvent.orderId.equals("")) {
            StringBuilder sb = new StringBuilder();
            sb.append("移除orderId:");
            sb.append(payEvent.orderId);
            sb.append("超时消息：");
            Logger2.log("", sb.toString());
            // Handler.removeMessages matches both what 2 and the same object reference. This drops
            // a timeout queued with this event object so it cannot report a second failure later.
            removeMessages(2, payEvent);
            orderInfo = PayCacheManager.getOrder(payEvent.orderId);
            if (orderInfo != null && orderInfo.getOrderJson() != null) {
                cpOrderId = orderInfo.getOrderJson().optString("cpOrderId");
                amount = orderInfo.getOrderJson().optInt("requestAmount");
            }
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("notifyPaymentFail feeInfos 计费流程已走完，订单：");
        logBuilder.append(payEvent.orderId);
        Logger2.log("", logBuilder.toString());
        Bundle bundle = new Bundle();
        Logger2.log("", "PayResultHandler notifyPaymentFail!!!");
        bundle.putString("type", "other");
        bundle.putString("order", "notifyFail");
        bundle.putInt("index", productIndex);
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(amount);
        msgBuilder.append("_");
        msgBuilder.append(cpOrderId);
        msgBuilder.append("_");
        msgBuilder.append(payEvent.message);
        bundle.putString("msg", msgBuilder.toString());
        if (orderInfo != null && orderInfo.getOrderJson() != null) {
            bundle.putString("payJson", orderInfo.getOrderJson().toString());
        }
        sendBroadcast(bundle);
    }

    /**
     * Unlike the fail report, msg carries no message suffix, and the amount comes from the event
     * as set by handleOrderResult.
     */
    public void notifyPaymentSuccess(PayEvent payEvent) {
        int amount = payEvent.amount;
        String orderId = payEvent.orderId;
        int productIndex = payEvent.productIndex;
        StringBuilder sb = new StringBuilder();
        sb.append("PayResultHandler paymentFinish, orderId：");
        sb.append(orderId);
        sb.append(" amount：");
        sb.append(amount);
        sb.append(" productIndex：");
        sb.append(productIndex);
        Logger2.log("", sb.toString());
        String cpOrderId = "";
        OrderInfo orderInfo = new OrderInfo();
        if (orderId != null && !orderId.equals("")) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("移除orderId超时消息：");
            logBuilder.append(orderId);
            Logger2.log("", logBuilder.toString());
            // As on the fail path, only this event's timeout message is removed, not other orders'.
            removeMessages(2, payEvent);
            orderInfo = PayCacheManager.getOrder(orderId);
            if (orderInfo != null && orderInfo.getOrderJson() != null) {
                cpOrderId = orderInfo.getOrderJson().optString("cpOrderId");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "other");
        bundle.putString("order", "notifySuc");
        bundle.putInt("index", productIndex);
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(amount);
        msgBuilder.append("_");
        msgBuilder.append(cpOrderId);
        bundle.putString("msg", msgBuilder.toString());
        if (orderInfo != null && orderInfo.getOrderJson() != null) {
            bundle.putString("payJson", orderInfo.getOrderJson().toString());
        }
        sendBroadcast(bundle);
    }

    // what: 0 = pay result, 1 = fetching fee info failed, 2 = pay timeout
    @Override
    public synchronized void handleMessage(Message message) {
        int what = message.what;
        // A what of 1 carries a JSONObject; 0 and 2 carry a PayEvent. Any other value is ignored.
        if (what == 1) {
            notifyFeeFailed((JSONObject) message.obj);
            return;
        }
        switch (what) {
            case 0:
                PayEvent resultEvent = (PayEvent) message.obj;
                handleOrderResult(resultEvent);
                // The fee is released only after reporting, because handleOrderResult needs the
                // cached fee to check its overtimed flag.
                releasePayingFee(resultEvent);
                return;
            case 2:
                PayEvent timeoutEvent = (PayEvent) message.obj;
                handleTimeout(timeoutEvent);
                // The fee stays cached, marked overtimed, so the real result that comes later is
                // not reported again; that result releases it.
                return;
            default:
                return;
        }
    }
}
