/*
 * Robolectric tests of ThirdApi's pay and init calls against a local stub server whose replies
 * LanvorioRoutes sets. Every pay call answers through one shared IThirdCallback that stores "paid"
 * or the failure code in result. The helpers idle the main looper in 20 ms steps until a result or
 * an expected activity start shows up. Flags on the payment libraries (HeepayPlugin.paid,
 * CheckOderManager.paid) decide the outcome, and tearDown resets them and the stub routes so that
 * each test starts from the same replies. The tests check which codes reach the callback, what the
 * order request carried, and that bad input sends no order.
 */
package com.lanvorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.heepay.plugin.api.HeepayPlugin;
import com.lanvorio.sdk.common.http.IThirdHttpListener;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stub.server.LanvorioRoutes;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdApiTest {
    /**
     * The host activity the SDK is called from; a fresh one is set up before each test.
     */
    private Activity game;
    /**
     * Stays null until the callback answers; each pay helper clears it first.
     */
    private String result;
    private final IThirdCallback callback = new IThirdCallback() {
        @Override
        public void onPaySuccess() {
            result = "paid";
        }

        @Override
        public void onPayFailed(String code) {
            result = code;
        }
    };

    @Before
    public void setUp() {
        // The stub's request log is read by count or by its last entry, so requests left from
        // earlier tests don't affect the checks.
        StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts with the WeChat package installed on the shadow package manager, so
        // wxPay finds the WeChat app present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        HeepayPlugin.paid = false;
        CheckOderManager.paid = false;
        // Puts back the default route that the Heepay test relies on; the other tests set 4 for
        // the H5 page path and 2 for an order that ends in 1004.
        LanvorioRoutes.wechatVia = "7";
        LanvorioRoutes.orderReply = null;
    }

    /**
     * Builds a complete order; tests change only money and appName, and money is given as a string
     * of whole units, since "6.00" is refused.
     */
    private static HashMap<String, String> order(String money) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", "A1");
        map.put("channelId", "C1");
        map.put("qd", "Q1");
        map.put("key", "K1");
        map.put("pricePointName", "60 gems");
        map.put("pricePointDec", "gems");
        map.put("money", money);
        map.put("cpParam", "role 7");
        map.put("appName", "木指游戏");
        map.put("packageName", "zty.sdk.online");
        return map;
    }

    /** Runs the main looper until the SDK has answered, or the time is up. */
    private boolean waitForResult() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; idling the main looper runs the callbacks
        // the SDK posted.
        for (int i = 0; i < 250 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result != null;
    }

    /**
     * Takes started intents off the application's queue until one for the given class appears;
     * each intent taken is removed, so an earlier start can't be matched twice.
     */
    private Intent waitForStart(Class<?> activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(activity.getName())) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activity + " not started");
    }

    /** wxPay up to the order's result; pay pages that are opened are left with Back at once. */
    private String wxPay(HashMap<String, String> map) throws InterruptedException {
        // Cleared so that waitForResult waits for this call's answer, not a previous one.
        result = null;
        ThirdApi.getInstance().wxPay(game, map, callback, true);
        // The SDK must launch ThirdActivity; the test builds that activity from the very intent
        // the SDK started.
        ActivityController<ThirdActivity> pay = Robolectric.buildActivity(ThirdActivity.class, waitForStart(ThirdActivity.class)).setup();
        // This branch runs only on the H5 route when no result has come yet. The SDK must open
        // WebViewActivity at a URL ending in &type=android, and pausing and resuming the pay page
        // stands for the user coming back.
        if (LanvorioRoutes.wechatVia.equals("4") && !waitForResult()) {
            assertTrue(waitForStart(WebViewActivity.class).getStringExtra("url").endsWith("&type=android"));
            pay.pause().resume();
        }
        waitForResult();
        return result;
    }

    @Test
    public void weChatThroughHeepayIsPaidOnlyWhenHeepaySaysSo() throws Exception {
        // With HeepayPlugin.paid false the order ends in 1012; with the flag set, the second call
        // succeeds.
        assertEquals("1012", wxPay(order("600")));
        HeepayPlugin.paid = true;
        assertEquals("paid", wxPay(order("600")));
        // The last recorded order must carry money, cpParam under the lower-case name cpparam, and
        // the fixed currency value the WeChat path sends.
        java.util.List<StubServer.Request> orders = StubServer.requestsTo("/sp/disanfangSDKJieKou.e");
        StubServer.Request sent = orders.get(orders.size() - 1);
        assertEquals("600", sent.param("money"));
        assertEquals("role 7", sent.param("cpparam"));
        assertEquals("1000200010000000", sent.param("currency"));
    }

    @Test
    public void weChatThroughTheH5PageAsksTheOrderStateOnReturn() throws Exception {
        // On the H5 route, the outcome depends on CheckOderManager.paid at the moment the pay page
        // resumes.
        LanvorioRoutes.wechatVia = "4";
        assertEquals("1012", wxPay(order("600")));
        CheckOderManager.paid = true;
        assertEquals("paid", wxPay(order("600")));
    }

    @Test
    public void serverRefusalsAndUnreadableOrdersReachTheCallback() throws Exception {
        // A zero amount ends in 1003, route 2 in 1004, and an order reply without its Heepay
        // fields in 1025.
        assertEquals("1003", wxPay(order("0")));
        LanvorioRoutes.wechatVia = "2";
        assertEquals("1004", wxPay(order("600")));
        // an order without its Heepay fields
        LanvorioRoutes.orderReply = StubServer.Response.text("{\"Android\":{\"payType\":\"7\"}}");
        assertEquals("1025", wxPay(order("600")));
    }

    @Test
    public void errorStatusesReachTheHttpListener() {
        // A 500 reply with an empty body; the get, post and download calls must each call onError.
        LanvorioRoutes.orderReply = new StubServer.Response(500, "text/plain", new byte[0]);
        final List<String> answers = new ArrayList<>();
        IThirdHttpListener listener = new IThirdHttpListener() {
            @Override
            public void onResponse(Object response) {
                answers.add("response");
            }

            @Override
            public void onError(Exception e) {
                answers.add("error");
            }
        };
        String url = "http://pay.sdkserver.example:8000/sp/disanfangSDKJieKou.e?money=600";
        ThirdHttpManager.getAsync(url, listener);
        ThirdHttpManager.postAsync(url, "money=600", null, listener);
        ThirdHttpManager.downloadAsync(url, game.getCacheDir().getPath(), listener);
        // The check runs right after the calls, with no looper idling, so all three errors must
        // already be reported by then.
        assertEquals(Arrays.asList("error", "error", "error"), answers);
    }

    @Test
    public void badParametersSendNoOrder() throws Exception {
        int before = StubServer.requestsTo("/sp/disanfangSDKJieKou.e").size();
        // "6.00" is refused with this toast.
        ThirdApi.getInstance().wxPay(game, order("6.00"), callback, false);
        assertEquals("金额为整数", ShadowToast.getTextOfLatestToast());
        // An appName other than the one in the order fixture also stops the call; neither attempt
        // may reach the callback or the order endpoint.
        HashMap<String, String> otherApp = order("600");
        otherApp.put("appName", "other");
        ThirdApi.getInstance().wxPay(game, otherApp, callback, false);
        // Leaves time for any stray async work before checking that result is still null and the
        // order count hasn't changed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertEquals(before, StubServer.requestsTo("/sp/disanfangSDKJieKou.e").size());
    }

    @Test
    public void aliPayAsksAlipayOnlyWhenItIsInstalled() throws Exception {
        // Without the Alipay package installed, the call ends in 1021.
        ThirdApi.getInstance().aliPay(game, order("600"), callback, false);
        assertTrue(waitForResult());
        assertEquals("1021", result);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(game.getPackageManager()).installPackage(alipay);
        result = null;
        ThirdApi.getInstance().aliPay(game, order("600"), callback, false);
        // the server's order goes to the Alipay SDK, which refuses it (its "5000") this soon after the device's start
        assertTrue(waitForResult());
        assertEquals("1023", result);
        java.util.List<StubServer.Request> orders = StubServer.requestsTo("/sp/disanfangSDKJieKou.e");
        // The Alipay order goes to the server with payType 5.
        assertEquals("5", orders.get(orders.size() - 1).param("payType"));
    }

    @Test
    public void pickerPaysTheChosenMethodOrReportsClose() throws Exception {
        // pay opens a picker dialog, and the loop waits for it to show.
        ThirdApi.getInstance().pay(game, order("600"), callback, false);
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tapping the view tagged wx must start ThirdActivity with WeChat's pay type and close the
        // picker.
        picker.getWindow().getDecorView().findViewWithTag("wx").performClick();
        assertEquals("1000200010000000", ((com.lanvorio.sdk.common.ThirdInfo) waitForStart(ThirdActivity.class)
                .getSerializableExtra("payInfo")).getPayType());
        assertTrue(!picker.isShowing());

        ThirdApi.getInstance().pay(game, order("600"), callback, false);
        // Waits for a new dialog rather than the one still recorded from the first round.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == picker; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Tapping the view tagged close ends the call with 1001.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close").performClick();
        assertEquals("1001", result);
    }

    @Test
    public void initReportsTheAppToTheServerAndKeepsTheStoredImei() throws Exception {
        // this device has no SIM: the IMEI stored before stays
        game.getSharedPreferences("SDK_INFO", Context.MODE_PRIVATE).edit().putString("imei", "860000000000001").commit();
        // init must send /sp/init.e with the order's appId; the loop waits up to about five
        // seconds for that request.
        ThirdApi.getInstance().init(game, order("600"));
        for (int i = 0; i < 250 && StubServer.requestsTo("/sp/init.e").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("A1", StubServer.requestsTo("/sp/init.e").get(0).param("appId"));
        assertEquals("860000000000001", game.getSharedPreferences("SDK_INFO", Context.MODE_PRIVATE).getString("imei", null));
    }
}
