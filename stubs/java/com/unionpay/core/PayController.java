/*
 * Stand-in for the UnionPay pay plug-in's PayController (outside code that no registry serves), a
 * billing stand-in: nothing in the app starts a UnionPay pay, so it pays nothing. It keeps the
 * handler that the plug-in's MessageHandler serves and the last outcome that MessageHandler hands
 * back: an error (code and message, message 1) or a result bundle (message 4000). Message 4 is the
 * plug-in's pending timeout.
 */
package com.unionpay.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class PayController {
    final Handler handler = new Handler(Looper.getMainLooper(), new MessageHandler(this));
    int errorCode;
    String errorMessage;
    Bundle result;

    static void reportError(PayController controller, int code, String message) {
        controller.errorCode = code;
        controller.errorMessage = message;
    }

    static void reportResult(PayController controller, Bundle result) {
        controller.result = result;
    }
}
