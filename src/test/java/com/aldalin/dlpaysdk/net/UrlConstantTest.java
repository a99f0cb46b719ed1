package com.aldalin.dlpaysdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.callback.DLCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlConstantTest {
    private String result;
    private final DLCallBack callback = new DLCallBack() {
        @Override
        public void dlPayResult(String code, String msg) {
            result = code;
        }
    };

    @After
    public void tearDown() {
        DLPayManager.resultCode = "1";
    }

    private String pay(Activity game, String payNo) {
        DLPayManager.getInstance(game, "A1").startDLPaysdk("K1", "gems", "6", "gems", payNo,
                "http://notify.example/zly", "", "", "", "wechat", callback);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void payIsNotPaidUnlessTheTestSetsIt() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("1", pay(game, "N1"));
        assertSame(game, UrlConstant.mactivity);
        assertEquals("A1", UrlConstant.app_id);
        assertEquals("N1", UrlConstant.sdkOrderNo);
        assertSame(callback, UrlConstant.callback);

        DLPayManager.resultCode = "0";
        assertEquals("0", pay(game, "N2"));
    }
}
