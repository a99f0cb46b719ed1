/*
 * Handler callback for PayController. what 1 reports an error, using arg1 as the code and obj as
 * the message, and what 4000 reports obj as a Bundle result. Both first remove any queued what-4
 * messages from the controller's handler, and any other code is ignored. Returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.unionpay.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.utils.LogUtil;

final class MessageHandler implements Handler.Callback {
    final PayController controller;

    MessageHandler(PayController payController) {
        this.controller = payController;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.controller.handler.removeMessages(4);
                LogUtil.log("uppay", "msg error");
                PayController.reportError(this.controller, message.arg1, (String) message.obj);
                break;
            case 4000:
                this.controller.handler.removeMessages(4);
                PayController.reportResult(this.controller, (Bundle) message.obj);
                break;
        }
        return false;
    }
}
