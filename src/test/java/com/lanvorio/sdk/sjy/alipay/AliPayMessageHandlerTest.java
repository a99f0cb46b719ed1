/*
 * Checks which SDK callback the pay manager's handler gives for each resultStatus in a result map.
 * answer() installs a callback that records the outcome and posts message 11 carrying the map to
 * the manager's handler. It then idles the main looper so the message is handled before the
 * recorded outcome is returned.
 */
package com.lanvorio.sdk.sjy.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvorio.sdk.IThirdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayMessageHandlerTest {
    /**
     * Written by whichever callback method the handler calls; answer() reads it only after the
     * looper has been drained.
     */
    private String result;

    private String answer(String resultStatus) {
        ZPayAliPayManager manager = ZPayAliPayManager.getInstance();
        manager.callback = new IThirdCallback() {
            @Override
            public void onPaySuccess() {
                result = "paid";
            }

            @Override
            public void onPayFailed(String code) {
                result = code;
            }
        };
        manager.mHandler.obtainMessage(11, Collections.singletonMap("resultStatus", resultStatus)).sendToTarget();
        // sendToTarget only queues the message; idling the main looper runs it now, so result is
        // already set when answer returns.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void alipayStatusesMapToTheSdkResults() {
        assertEquals("paid", answer("9000"));
        assertEquals("1022", answer("6001"));
        assertEquals("1023", answer("8000"));
    }
}
