/*
 * Runs a payment request on one of two channels, chosen either directly by pay type or by the user
 * in an engine dialog. Each pay() call stores the context, callback and loading flag on the
 * singleton and parses the data map into payInfo, overwriting the previous call's state. The typed
 * overload goes straight to startPay. The other overload posts message 1 so the handler shows the
 * dialog, whose listener later calls startPay or reports failure. Channel 2 starts ThirdActivity
 * in a new task, and channel 3 hands off to the Alipay manager.
 */
package com.lanvorio.sdk.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.ThirdActivity;
import com.lanvorio.sdk.ThirdApi;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.common.log.Logger;
import com.lanvorio.sdk.common.log.LoggerFactory;
import com.lanvorio.sdk.common.utils.AppCheckUtils;
import com.lanvorio.sdk.common.view.ThirdEngineDialog;
import com.lanvorio.sdk.common.view.ThirdLoadingDialog;
import com.lanvorio.sdk.sjy.alipay.ZPayAliPayManager;
import com.lanvorio.sdk.wx.ActivityCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ThirdManager {

    private static Logger logger = LoggerFactory.getInstance(ThirdManager.class.getSimpleName());

    private static ThirdManager instance;

    /**
     * Both helpers keep a reference to this manager and read and write its package-private fields.
     * The handler is created during construction, so it binds to the looper of the thread that
     * first calls getInstance.
     */
    IThirdEngineEvent engineListener = new ThirdEngineListener(this);

    Handler mHandler = new ThirdHandler(this);

    ThirdEngineDialog engineDialog;

    ThirdLoadingDialog loadingDialog;

    Context mContext;

    ThirdInfo payInfo;

    IThirdCallback callback;

    // 是否显示loading
    private boolean showLoading = false;

    private ThirdManager() {

    }

    public static ThirdManager getInstance() {

        // Locks on the ThirdApi class rather than on this one. The null check and the creation
        // both sit inside the lock, so concurrent first calls make only one instance.
        synchronized (ThirdApi.class) {
            if (instance == null) {
                instance = new ThirdManager();
            }
        }

        return instance;
    }

    /**
     * Only channels 2 and 3 are handled. Any other value neither pays nor calls the callback.
     */
    void startPay(int channel) {
        switch (channel) {
            case 2:
                if (this.showLoading) {
                    mHandler.sendEmptyMessage(3);
                }
                
                // This pay type is the same code that the typed pay() maps to channel 2, so both
                // routes leave payInfo in the same state.
                payInfo.setPayType("1000200010000000");
                Intent intent = new Intent(mContext,
                        ThirdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payInfo", payInfo);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case 3:
                payInfo.setPayType("1000200020000000");
                // When the Alipay app is not installed, the call reports code 1021 without showing
                // a loading dialog.
                if (AppCheckUtils.checkApp(mContext,
                        "com.eg.android.AlipayGphone")) {
                    
                    if (this.showLoading) {
                        mHandler.sendEmptyMessage(3);
                    }
                    
                    ZPayAliPayManager.getInstance().pay(mContext, payInfo,
                            callback);
                } else {
                    callback.onPayFailed("1021");
                }
                break;
        }

    }

    /**
     * Every key read here must map to a String, otherwise the cast or the trim throws, including
     * inside encodeUtf8. The pricePointName, cpParam, appName and packageName values are
     * URL-encoded, while the other values are only trimmed.
     */
    private void fillPayInfo(Map data) {
        HashMap params = (HashMap) data;
        payInfo = new ThirdInfo();
        payInfo.setAppId(((String) params.get("appId")).trim());
        payInfo.setAppFeeId("0");
        payInfo.setPartnerId(((String) params.get("channelId"))
                .trim());

        payInfo.setQd(((String) params.get("qd"))
                .trim());

        payInfo.setKey(((String) params.get("key")).trim());

        payInfo.setPriciePointName(encodeUtf8(((String) params
                .get("pricePointName")).trim()));
        payInfo.setPriciePointDec(((String) params.get("pricePointDec"))
                .trim());

        payInfo.setMoney(((String) params.get("money")).trim());
        payInfo.setCpparam(encodeUtf8((String) params
                .get("cpParam")));
        payInfo.setAppName(encodeUtf8((String) params
                .get("appName")));
        payInfo.setPackageName(encodeUtf8((String) params
                .get("packageName")));
    }

    private static String encodeUtf8(String s) {

        try {
            // Uses form-style encoding, so "a b" becomes "a+b" and non-ASCII text becomes
            // percent-escaped UTF-8 bytes.
            s = URLEncoder.encode(s.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return s;
    }

    public void closeLoading() {
        this.mHandler.sendEmptyMessage(4);
    }

    public void pay(Context context, Map data, IThirdCallback callback,
            String payType, boolean showLoading) {
        mContext = context;
        this.callback = callback;
        
        this.showLoading =  showLoading;  
        
        fillPayInfo(data);
        // payInfo is parsed before the type is checked, so a bad map throws even for an unknown
        // type. An unknown type reports code 1000, and a null payType throws here.
        if (payType.equals("1000200010000000")) {
            startPay(2);
        } else if(payType.equals("1000200020000000")) {
            startPay(3);
        }else
        {
            callback.onPayFailed("1000");
        }
    }

    public void pay(Context context, Map data, IThirdCallback callback, boolean showLoading) {
        mContext = context;
        this.callback = callback;
        
        this.showLoading =  showLoading;
        
        fillPayInfo(data);
        // The dialog is not created here. Message 1 defers that work to the handler thread.
        mHandler.sendEmptyMessage(1);
    }

    public void setThirdCallback(ActivityCallback wxpayApiCallback) {
        // Passes along whichever callback the most recent pay() stored, which is null if pay() has
        // not been called yet.
        wxpayApiCallback.setPayCallback(callback);
    }

}
