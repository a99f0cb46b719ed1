/*
 * Checks how PayController's handler routes messages. Message 1 sets errorCode from arg1 and
 * errorMessage from obj, and message 4000 sets result from its Bundle. Either message removes a
 * delayed message 4 that was queued before it. Each step idles the main looper so the sent message
 * runs before the fields are read.
 */
package com.unionpay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageHandlerTest {

    @Test
    public void errorAndResultReachTheControllerAndCancelThePendingTimeout() {
        PayController controller = new PayController();
        // Queued 60 s ahead so it is still pending when message 1 is handled; hasMessages(4) then
        // shows that the handler removed it.
        controller.handler.sendEmptyMessageDelayed(4, 60000);
        controller.handler.obtainMessage(1, 7, 0, "order refused").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, controller.errorCode);
        assertEquals("order refused", controller.errorMessage);
        assertNull(controller.result);
        assertFalse(controller.handler.hasMessages(4));

        Bundle result = new Bundle();
        controller.handler.sendEmptyMessageDelayed(4, 60000);
        controller.handler.obtainMessage(4000, result).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the controller keeps the very Bundle instance it was sent.
        assertSame(result, controller.result);
        assertFalse(controller.handler.hasMessages(4));
    }
}
