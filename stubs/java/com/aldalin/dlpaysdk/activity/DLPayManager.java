/*
 * Stand-in for the DLPay SDK's DLPayManager (outside code that no registry serves), a billing
 * stand-in: it keeps the started activity, app id, order number and callback in the SDK's
 * UrlConstant as the SDK does, opens no pay page and asks no server, and answers the callback on the
 * main looper with "1" (cancelled), or the code a test has set in resultCode ("0" paid, "2" pending,
 * "-1" failed).
 */
package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.net.UrlConstant;

public class DLPayManager {
    private static final DLPayManager instance = new DLPayManager();

    /** Set only by a test's own call. */
    public static String resultCode = "1";

    public static DLPayManager getInstance(Activity activity, String appid) {
        UrlConstant.mactivity = activity;
        UrlConstant.app_id = appid;
        return instance;
    }

    public void startDLPaysdk(String key, String goodsName, String amount, String goodsDesc, String payNo, String notifyUrl,
                              String extra1, String extra2, String extra3, String payType, DLCallBack callback) {
        UrlConstant.sdkOrderNo = payNo;
        UrlConstant.callback = callback;
        final String code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UrlConstant.callback.dlPayResult(code, "0".equals(code) ? "paid" : "not paid");
            }
        });
    }
}
