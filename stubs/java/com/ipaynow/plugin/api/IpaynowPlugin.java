/*
 * Stand-in for the iPayNow pay plug-in's IpaynowPlugin (outside code that no registry serves), a
 * billing stand-in: it takes the order string and answers the result receiver on the main looper
 * with respCode "02" (cancelled), or the code a test has set in respCode ("00" paid, "01" failed,
 * "03" unknown). It opens no pay app and checks no environment.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();

    /** Set only by a test's own call. */
    public static String respCode = "02";

    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String orderInfo) {
        final ReceivePayResult to = receiver;
        final ResponseParams result = new ResponseParams();
        result.respCode = respCode;
        result.errorCode = respCode;
        result.respMsg = "00".equals(respCode) ? "paid" : "not paid";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                to.onIpaynowTransResult(result);
            }
        });
    }
}
