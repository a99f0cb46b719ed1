/*
 * Static slot that PayBinder fills with its result handler; each new binder overwrites it.
 */
package sdk.online.pay.service;

import android.os.Handler;

public class HandlerHolder {
    public static Handler resultHandler;
}
