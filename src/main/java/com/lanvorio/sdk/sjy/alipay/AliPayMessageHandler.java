/*
 * Delivers payment results to the manager's callback on this handler's thread: message 11 carries
 * a raw result map to check, and message 1 carries a failure code string.
 */
package com.lanvorio.sdk.sjy.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

final class AliPayMessageHandler extends Handler
{
	AliPayMessageHandler(ZPayAliPayManager manager)
    {
        this.manager = manager;
    }

    final ZPayAliPayManager manager;
    
    @Override
	public final void handleMessage(Message msg) 
    {
		switch (msg.what) {
		case 11:
			// The cast assumes obj is a string map; a null map gives a null status, which matches
			// neither code and falls to the 1023 branch.
			AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = aliPayResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000"))
            {
                manager.callback.onPaySuccess();
            }
            else if(TextUtils.equals(resultStatus, "6001"))
            {
            	 // Unlike the other branches, this one goes through notifyPayFailed, which posts
            	 // message 1 to the manager's handler, so the callback runs on a later pass.
            	 manager.notifyPayFailed("1022");
            }
            else {
                // 其他值判断为支付失败
                manager.callback.onPayFailed("1023");
            }
			break;
        case 1:
            manager.callback.onPayFailed((String)msg.obj);
            break;
		default:
			break;
		}
	}
}
