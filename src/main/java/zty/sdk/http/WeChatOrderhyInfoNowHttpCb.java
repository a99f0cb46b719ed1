/*
 * Turns an order reply into a HeepayPlugin payment. The order info is re-parsed into HYpayInfo and
 * stored, a message is posted to a Handler, and the handler joins fields of the stored object into
 * the plugin's parameter string. The handler reads hYpayInfo, not the message text, so the field
 * must be set before goto_url posts.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.heepay.plugin.api.HeepayPlugin;

import zty.sdk.model.HYpayInfo;
import zty.sdk.model.WeiXinOrderhyInfoNow;
import zty.sdk.utils.Util_G;

public class WeChatOrderhyInfoNowHttpCb implements
        HttpCallback<WeiXinOrderhyInfoNow> {

    private Activity mContext;

    @Override
    public void onSuccess(WeiXinOrderhyInfoNow object) {
        hYpayInfo = JSON.parseObject(object.getOrderInfo().toString(),
                HYpayInfo.class);
        goto_url(hYpayInfo.getToken_id());
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private HYpayInfo hYpayInfo;

    public WeChatOrderhyInfoNowHttpCb(Activity context) {
        this.mContext = context;
    }

    public void goto_url(String result) {

        Util_G.debug_i("LINILQTEST", "wechat== " + result);
        Message message = handler.obtainMessage(1);
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs this callback,
     * and the plugin is started on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tokenId = (String) msg.obj;
            // The order is token_id, agent_id, billno, pay_type, joined by commas, e.g. "T,A,B,C".
            String payParams = hYpayInfo.getToken_id() + "," + hYpayInfo.getAgent_id() + "," + hYpayInfo.getBillno() + "," + hYpayInfo.getPay_type();
            System.out.println("-----------------" + tokenId);
            HeepayPlugin.pay(mContext, payParams);

        }
    };

}
