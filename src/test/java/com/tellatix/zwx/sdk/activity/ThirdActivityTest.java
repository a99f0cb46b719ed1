/*
 * Drives ThirdActivity's confirm dialog against StubServer and reads each outcome from the
 * IZPayCallback registered in setUp. Each attempt validates an order map, starts the activity with
 * that map and a pay type, and presses the dialog's confirm, close or back button. confirm() waits
 * until the H5 WebViewActivity has been started, then pauses and resumes the pay activity; that
 * resume is where the test expects the order state to be read. CheckOderManager.paid decides
 * whether that state reads as paid, and tearDown resets it after each test.
 */
package com.tellatix.zwx.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.tellatix.zwx.sdk.IZPayCallback;
import com.tellatix.zwx.sdk.manager.CallbackManager;
import com.tellatix.zwx.sdk.util.OrderChecker;
import com.zwxpay.android.h5_library.WebViewActivity;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last message passed to the pay callback; showDialog clears it so that each attempt's outcome
     * is read fresh.
     */
    private String result;
    private ActivityController<ThirdActivity> pay;

    @Before
    public void setUp() {
        StubServer.start();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager, so the
        // activity finds it installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        CallbackManager.getInstance().setPayCallback(new IZPayCallback() {
            @Override
            public void paySuccess(String msg) {
                result = "paid: " + msg;
            }

            @Override
            public void payFailed(String msg) {
                result = msg;
            }
        });
    }

    @After
    public void tearDown() {
        // A static flag: if it were left true, the next test's first confirm would read as paid.
        CheckOderManager.paid = false;
    }

    private static HashMap<String, String> order() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", "A1");
        map.put("pricePointId", "PP1");
        map.put("channelId", "C1");
        map.put("qd", "Q1");
        map.put("key", "K1");
        map.put("pricePointName", "60 gems");
        map.put("pricePointDec", "gems");
        // The dialog shows 650 as 6.5元, which is 650 divided by 100, and the prepay request
        // carries 650 unchanged.
        map.put("money", "650");
        map.put("cpParam", "role 7");
        return map;
    }

    /** Starts the pay as the game does and returns its dialog. */
    private Dialog showDialog() {
        result = null;
        // The map must pass OrderChecker before the activity starts with it; the last test shows
        // that one empty value makes it fail.
        assertTrue(OrderChecker.getInstance().validate(app, order()));
        Intent intent = new Intent(app, ThirdActivity.class).putExtra("map", order()).putExtra("isShow", true)
                .putExtra("payType", "1000200010000000");
        // setup() takes the activity through create, start and resume, so its dialog is already
        // showing when getLatestDialog is read.
        pay = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms in the dialog; once the H5 page is open, the player comes back to the game. */
    private String confirm() throws InterruptedException {
        Dialog dialog = showDialog();
        assertEquals("6.5元", ((TextView) dialog.findViewById(com.tellatix.zwx.sdk.util.ResourceUtil.getId(app,
                "content_get_pay_money"))).getText().toString());
        dialog.findViewById(com.tellatix.zwx.sdk.util.ResourceUtil.getId(app, "comfirm_btn")).performClick();
        // Polls up to 250 times, 20 ms apart, which is about 5 s. Each pass drains the main looper
        // and checks whether the H5 page has been started.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(app).getNextStartedActivity();
            if (page != null && page.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                // The pause and resume model the player leaving for the H5 page and coming back;
                // the callback is expected to fire on this resume.
                pay.pause().resume();
                return result;
            }
            Thread.sleep(20);
        }
        // If the page never opens, the result is returned as it stands, possibly null, and the
        // caller's assertion fails.
        return result;
    }

    @Test
    public void confirmedPayIsPaidOnlyWhenTheOrderStateSaysSo() throws Exception {
        // With paid false, the first attempt reports 未支付 through payFailed. The second, with paid
        // true, reports through paySuccess and finishes the activity.
        assertEquals("未支付", confirm());
        CheckOderManager.paid = true;
        assertEquals("paid: 支付成功", confirm());
        assertTrue(pay.get().isFinishing());
        // Each confirm posts a prepay request; the last one recorded must carry the order's money
        // unchanged.
        List<StubServer.Request> sent = StubServer.requestsTo("/zwx/prepay");
        assertEquals("650", sent.get(sent.size() - 1).param("money"));
    }

    @Test
    public void closeAndBackCancelThePay() {
        Dialog dialog = showDialog();
        // Close gives payFailed with 用户取消 and finishes the activity; a back press on a new dialog
        // must give the same result.
        dialog.findViewById(com.tellatix.zwx.sdk.util.ResourceUtil.getId(app, "close_btn")).performClick();
        assertEquals("用户取消", result);
        assertTrue(pay.get().isFinishing());
        showDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户取消", result);
    }

    @Test
    public void anOrderWithAnEmptyValueFailsValidation() {
        HashMap<String, String> map = order();
        // A single empty value is enough for validate to return false.
        map.put("qd", "");
        assertFalse(OrderChecker.getInstance().validate(app, map));
    }
}
