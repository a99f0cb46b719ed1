/*
 * Handles messages whose what is 2, 3 or 4 by passing that same number to
 * ViewFactory.payListener.pay on this handler's thread, and ignores any other what.
 */
package com.lanvorio.sdk.common.view;

import android.os.Handler;
import android.os.Message;

final class PayMessageHandler extends Handler
{
    @Override
	public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2:
                ViewFactory.payListener.pay(2);
                break;
            case 3:
                ViewFactory.payListener.pay(3);
                break;
            case 4:
                ViewFactory.payListener.pay(4);
                break;

            default:
                break;
        }
    }
}
