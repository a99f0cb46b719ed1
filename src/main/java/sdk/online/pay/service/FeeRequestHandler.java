/*
 * Takes an order cached by an earlier fee request and hands each of its fees to a payment channel
 * built from the fee's payClassId. Before paying, the channel is either initialised or given the
 * result handler. Runs on the main looper. Each message dispatches one order, then clears
 * FeeRequestQueue.requesting and starts the next queued request, so fee requests run one after
 * another. Payment results flow to the resultHandler given at construction.
 */
package sdk.online.pay.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.pay.FeeRequestQueue;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.pay.PaymentChannel;
import zty.sdk.online.pay.PaymentFactory;
import zty.sdk.online.util.Logger2;

public class FeeRequestHandler extends Handler {
    private Context context;
    private Handler resultHandler;

    public FeeRequestHandler(Context context, Handler handler) {
        super(Looper.getMainLooper());
        this.context = context;
        this.resultHandler = handler;
    }

    /**
     * Pulls one order from PayCacheManager and uses it without a null check, so a message must
     * only arrive once an order has been cached. initArg is passed on only to channels that still
     * need init.
     */
    private void dispatchFees(String initArg) {
        OrderInfo order = PayCacheManager.pollOrder();
        for (String feeOrderId : order.getFeeInfos().keySet()) {
            FeeInfo feeInfo = order.getFeeInfos().get(feeOrderId);
            StringBuilder sb = new StringBuilder();
            sb.append("ReqFeeHandler 准备分发计费（计费订单号：");
            sb.append(feeOrderId);
            Logger2.log("sky", sb.toString());
            String className = PaymentFactory.getClassName(feeInfo.getPayClassId());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("将商品信息与计费信息的订单号");
            sb2.append(feeOrderId);
            sb2.append("对应保存到Payment.payingProductMap中，后续使用");
            Logger2.log("", sb2.toString());
            // Maps each fee order id to the whole order, so a later result event carrying that id
            // can find the order JSON (cpOrderId, requestAmount) in PayResultHandler.
            PayCacheManager.putOrder(feeOrderId, order);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("ReqFeeHandler 准备分发计费（计费订单号：");
            sb3.append(feeInfo.getOrderId());
            sb3.append("）给 ");
            sb3.append(className);
            sb3.append("先判断初始化状态");
            Logger2.log("", sb3.toString());
            PaymentChannel payment = PaymentFactory.createPaymentFromClass(className);
            if (payment == null) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(className);
                sb4.append(" 不存在");
                Logger2.log("", sb4.toString());
                // Only this fee is skipped; the order's remaining fees are still dispatched.
                continue;
            }
            // An uninitialised channel is initialised with this context, resultHandler and
            // initArg. In both branches the fee is still added and payment attempted below.
            if (!payment.inited) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append("ReqFeeHandler ");
                sb5.append(className);
                sb5.append(" 还没有初始化，先执行初始化");
                Logger2.log("", sb5.toString());
                payment.init(this.context, this.resultHandler, initArg);
            } else {
                StringBuilder sb6 = new StringBuilder();
                sb6.append("ReqFeeHandler ");
                sb6.append(className);
                sb6.append(" 已初始化");
                Logger2.log("", sb6.toString());
                // A channel initialised earlier without a result handler gets resultHandler
                // attached here; otherwise its results would not reach PayResultHandler.
                if (payment.mzPayRetHandler == null) {
                    payment.mzPayRetHandler = this.resultHandler;
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append("ReqFeeHandler ");
                    sb7.append(className);
                    sb7.append(" 加入mzPayRetHandler，由于该instance初始化是激活时刷用户时调起的，当时并没有传入mzPayRetHandler");
                    Logger2.log("", sb7.toString());
                }
            }
            StringBuilder sb8 = new StringBuilder();
            sb8.append("分发计费（计费订单号：");
            sb8.append(feeInfo.getOrderId());
            sb8.append("）给 ");
            sb8.append(className);
            Logger2.log("", sb8.toString());
            payment.addFeeInfo(feeInfo);
            // A busy channel keeps the fee just added in its own list; only an idle channel is
            // told to pay, with the order's full JSON.
            if (!payment.isPaying) {
                StringBuilder sb9 = new StringBuilder();
                sb9.append("ReqFeeHandler ");
                sb9.append(className);
                sb9.append(" 目前未在计费状态，调起计费");
                Logger2.log("", sb9.toString());
                payment.pay(order.getOrderJson());
            } else {
                StringBuilder sb10 = new StringBuilder();
                sb10.append("ReqFeeHandler ");
                sb10.append(className);
                sb10.append(" 目前在计费，不必主动调起");
                Logger2.log("", sb10.toString());
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        dispatchFees((String) message.obj);
        // Cleared only after dispatch, so PayBinder.pay keeps queueing while this order is being
        // handed out; startNextRequest then runs the next waiting task.
        FeeRequestQueue.requesting = false;
        Logger2.log("", "ReqFeeHandler 本次取计费结束，尝试请求下一个计费");
        FeeRequestQueue.startNextRequest();
    }
}
