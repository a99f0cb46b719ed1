/*
 * Keeps one shared instance holding the current order's info, callback and response, which the
 * order task and message handler read. pay stores info and callback before starting an
 * AliPayOrderTask, so a second call replaces the first call's values. notifyPayFailed posts
 * message 1 with the code to mHandler, which passes it to callback.onPayFailed.
 */
package com.lanvorio.sdk.sjy.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.common.ThirdInfo;

public class ZPayAliPayManager {

	private static ZPayAliPayManager instance = null;
	private ZPayAliPayManager() {}

	public static ZPayAliPayManager getInstance() {
		// Locking on the class makes concurrent first calls create only one instance.
		synchronized (ZPayAliPayManager.class) {
			if (instance == null) {
				instance = new ZPayAliPayManager();
			}
		}
		return instance;
	}

	//Handler 消息
    Handler mHandler = new AliPayMessageHandler(this);

    String response;
    ThirdInfo info;
    IThirdCallback callback;

    public void pay(Context context, ThirdInfo info,
                          IThirdCallback callback) {

        this.info = info;
        this.callback = callback;
        AliPayOrderTask aliPayOrderTask = new AliPayOrderTask(this, context);
        aliPayOrderTask.execute();
    }

    final void notifyPayFailed(String code){
        Message msg = new Message();
        msg.what = 1;
        msg.obj = code;
        mHandler.sendMessage(msg);
    }
}
