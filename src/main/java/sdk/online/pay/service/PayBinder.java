/*
 * Binder handed to bound clients. Its constructor builds the result handler and the fee handler
 * that reports to it, and publishes the result handler in HandlerHolder. Each pay call becomes a
 * RequestFeeTask in FeeRequestQueue.
 */
package sdk.online.pay.service;

import android.content.Context;
import android.os.Binder;

import org.json.JSONObject;

import zty.sdk.online.pay.FeeRequestQueue;
import zty.sdk.online.task.RequestFeeTask;
import zty.sdk.online.util.Logger2;

public class PayBinder extends Binder {
    private Context context;
    private PayResultHandler resultHandler;
    private FeeRequestHandler feeHandler;

    public PayBinder(Context context) {
        this.context = context;
        this.resultHandler = new PayResultHandler(context);
        this.feeHandler = new FeeRequestHandler(context, this.resultHandler);
        HandlerHolder.resultHandler = this.resultHandler;
        initState();
        initCallbacks();
    }

    private void initState() {
    }

    private void initCallbacks() {
    }

    public void release() {
    }

    /**
     * Synchronized, so two callers on this binder cannot interleave enqueueing and checking the
     * flag and start two requests at once. While one request runs, the new task waits in the queue
     * until FeeRequestHandler starts it.
     */
    public synchronized void pay(JSONObject payJson) {
        Logger2.log("", "MBinder 开始计费,SDK传入参数:" + payJson.toString());
        FeeRequestQueue.enqueueRequest(new RequestFeeTask(this.feeHandler, this.context, payJson));
        if (!FeeRequestQueue.requesting) {
            FeeRequestQueue.startNextRequest();
        } else {
            Logger2.log("", "MBinder 当前是有计费请求正在执行，暂缓");
        }
    }
}
