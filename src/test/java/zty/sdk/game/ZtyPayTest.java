package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.heepay.plugin.api.HeepayPlugin;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.switfpass.pay.activity.PayPlugin;
import com.u8.sdk.PayParams;
import com.u8.sdk.plugin.U8Pay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;
import stub.server.ZtyPayRoutes;
import stub.server.ZtyRoutes;
import zty.sdk.activity.PayActivity;
import zty.sdk.activity.WebViewActivity;
import zty.sdk.model.em.PayInfoEnum.PayResult;
import zty.sdk.online.AppDriver;
import zty.sdk.online.MainActivity;
import zty.sdk.online.R;

/** Pay through the zty SDK's channels in the running app, from the order checks to the result. */
@RunWith(RobolectricTestRunner.class)
public class ZtyPayTest {

    private AppDriver app;

    @Before
    public void newProcess() throws Exception {
        // The SDKs' statics would otherwise survive from the previous test in this JVM; clearing
        // them lets AppDriver.start build them afresh.
        AppDriver.newProcess();
    }

    @After
    public void standInsNotPaid() {
        // These are the not-paid defaults, with "now" as the channel for both ways. A row with an
        // empty Runnable therefore tests them: respCode "02" gives PAY_CANCEL in the table and
        // payResult 1002 in the first test.
        IpaynowPlugin.respCode = "02";
        HeepayPlugin.paid = false;
        PayPlugin.paid = false;
        DLPayManager.resultCode = "1";
        ZtyPayRoutes.testPaid = false;
        ZtyPayRoutes.alipayType = "now";
        ZtyPayRoutes.weixinType = "now";
    }

    private void until(BooleanSupplier condition) {
        // Up to 300 rounds of app.waitMs(100), about 30 s, and then it asserts the condition.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            app.waitMs(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app started and logged in with a guest account, which has given its real name (minor or not). */
    private void loggedIn(boolean minor) {
        app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        // The server's record for the account the guest login created. An ID-card number plus the
        // minor flag is what the order check reads when applying the age rules.
        ZtyRoutes.Account account = ZtyRoutes.accounts.get(GameSDK.getOkInstance().account.getUsn());
        account.idCard = "110105199003071239";
        account.minor = minor;
    }

    /** The game's script pays (fen) and the player confirms in the online SDK's dialog. */
    private void scriptPays(String cpOrderId, int fen) {
        // requestAmount is in fen: 600 goes out on the order request as "6", which the first test
        // checks.
        app.js("startPay", "{\"requestAmount\":" + fen + ",\"productIndex\":3,\"productName\":\"60 gems\",\"cpOrderId\":\"" + cpOrderId + "\"}");
        // The online SDK shows a confirm dialog before the chooser, so the test waits for it and
        // then taps confirm_btn.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        app.tap("confirm_btn");
    }

    @Test
    public void aPayFromTheScriptReachesTheLaunchersListenerNotPaidThenPaid() throws Exception {
        loggedIn(false);
        scriptPays("c1", 600);
        // Waiting for Lin_Wac on PayActivity means the chooser's ways have been laid out and can
        // be tapped.
        until(() -> app.top() instanceof PayActivity && ((PayActivity) app.top()).findViewById(R.id.Lin_Wac) != null);
        app.tap("Lin_Wac");
        until(() -> app.payResults.size() == 1);
        // With respCode still at "02", the launcher's listener gets payResult 1002.
        assertEquals(1002, new JSONObject(app.payResults.get(0)).getInt("payResult"));

        IpaynowPlugin.respCode = "00";
        scriptPays("c2", 600);
        until(() -> app.top() instanceof PayActivity && ((PayActivity) app.top()).findViewById(R.id.Lin_Wac) != null);
        app.tap("Lin_Wac");
        until(() -> app.payResults.size() == 2);
        JSONObject paid = new JSONObject(app.payResults.get(1));
        assertEquals("c2 1000", paid.getString("cpOrderId") + " " + paid.getInt("payResult"));
        // Index 1 is the second request to wxpay_now, the c2 order, carrying amount 6, the product
        // name and way wxpay.
        StubServer.Request order = StubServer.requestsTo("/wks/pay/wxpay_now.do").get(1);
        assertEquals("6 60 gems wxpay", order.param("requestAmount") + " " + order.param("coinName") + " " + order.param("payway"));
        // the Gism switch is on (ZTY_ALHC): the paid amount is reported
        until(() -> ZtyPayRoutes.costs.size() == 1);
        // The cost report uses the same 6 and the cpOderId the order request sent.
        assertEquals("6 " + order.param("cpOderId"), ZtyPayRoutes.costs.get(0).get("amount") + " " + ZtyPayRoutes.costs.get(0).get("cpOderId"));
    }

    @Test
    public void aU8PayOfANamedProductStartsAndItsResultReachesTheLauncher() throws Exception {
        loggedIn(false);
        // A U8 pay with price 600 and order id o1 goes through the same chooser; o1 becomes the
        // cpOderId of the latest wxpay_now order.
        PayParams params = new PayParams();
        params.setProductId("gems60");
        params.setProductName("60 gems");
        params.setPrice(600);
        params.setOrderID("o1");
        U8Pay.getInstance().pay(params);
        until(() -> app.top() instanceof PayActivity && ((PayActivity) app.top()).findViewById(R.id.Lin_Wac) != null);
        app.tap("Lin_Wac");
        until(() -> app.payResults.size() == 1);
        List<StubServer.Request> orders = StubServer.requestsTo("/wks/pay/wxpay_now.do");
        assertEquals("o1", orders.get(orders.size() - 1).param("cpOderId"));
        assertEquals(1002, new JSONObject(app.payResults.get(0)).getInt("payResult"));
    }

    @Test
    public void aRefusedOrderCheckStopsThePay() {
        // The player is a minor and pays 6000 fen, which is 60 yuan, above the 50-yuan
        // single-payment limit named in the dialog, so the check refuses.
        loggedIn(true);
        scriptPays("c1", 6000);
        until(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("未满18周岁的用户单次充值不得超过50元"));
        // The extra half second shows nothing follows the refusal: the game stays on top, no
        // payWay request is made and no result is sent.
        app.waitMs(500);
        assertTrue(app.top() instanceof MainActivity);
        assertEquals(0, StubServer.requestsTo("/wks/payWay.do").size());
        assertEquals(0, app.payResults.size());
    }

    /** way (the chooser's view), the channel serving it, what the test sets on the stand-in, and the result. */
    private static final Object[][] CHANNELS = {
            {"Lin_Wac", "now", (Runnable) () -> IpaynowPlugin.respCode = "00", PayResult.PAY_SUCC},
            {"Lin_Wac", "now", (Runnable) () -> IpaynowPlugin.respCode = "01", PayResult.PAY_FAIL},
            {"Lin_Wac", "now", (Runnable) () -> { }, PayResult.PAY_CANCEL},
            {"Lin_Wac", "now", (Runnable) () -> IpaynowPlugin.respCode = "03", PayResult.PAY_UNKONW},
            {"Lin_ALi", "now", (Runnable) () -> IpaynowPlugin.respCode = "00", PayResult.PAY_SUCC},
            {"Lin_ALi", "now", (Runnable) () -> IpaynowPlugin.respCode = "01", PayResult.PAY_FAIL},
            {"Lin_ALi", "now", (Runnable) () -> { }, PayResult.PAY_CANCEL},
            {"Lin_ALi", "now", (Runnable) () -> IpaynowPlugin.respCode = "03", PayResult.PAY_UNKONW},
            {"Lin_ALi", "nowh5", (Runnable) () -> { }, PayResult.PAY_UNKONW},
            {"Lin_Wac", "fkhd", (Runnable) () -> { }, PayResult.PAY_UNKONW},
            {"Lin_Wac", "hy", (Runnable) () -> HeepayPlugin.paid = true, PayResult.PAY_SUCC},
            {"Lin_Wac", "hy", (Runnable) () -> { }, PayResult.PAY_CANCEL},
            {"Lin_Wac", "tjy", (Runnable) () -> HeepayPlugin.paid = true, PayResult.PAY_SUCC},
            {"Lin_Wac", "tjy", (Runnable) () -> { }, PayResult.PAY_FAIL},
            {"Lin_Wac", "z", (Runnable) () -> HeepayPlugin.paid = true, PayResult.PAY_SUCC},
            {"Lin_Wac", "z", (Runnable) () -> { }, PayResult.PAY_FAIL},
            {"Lin_Wac", "zly", (Runnable) () -> DLPayManager.resultCode = "0", PayResult.PAY_SUCC},
            {"Lin_Wac", "zly", (Runnable) () -> DLPayManager.resultCode = "-1", PayResult.PAY_FAIL},
            {"Lin_Wac", "zly", (Runnable) () -> { }, PayResult.PAY_CANCEL},
            {"Lin_Wac", "zly", (Runnable) () -> DLPayManager.resultCode = "2", PayResult.PAY_UNKONW},
            {"Lin_ALi", "wft", (Runnable) () -> PayPlugin.paid = true, PayResult.PAY_SUCC},
            {"Lin_ALi", "wft", (Runnable) () -> { }, PayResult.PAY_CANCEL},
            {"Lin_ALi", "test", (Runnable) () -> ZtyPayRoutes.testPaid = true, PayResult.PAY_SUCC},
            {"Lin_Wac", "test", (Runnable) () -> { }, PayResult.PAY_FAIL},
    };

    @Test
    public void eachChannelsSuccessFailureAndCancelReachTheListener() throws Exception {
        loggedIn(false);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The shadow package manager lists WeChat's package name as installed for every row of the
        // loop.
        shadowOf(app.top().getPackageManager()).installPackage(weChat);
        List<PayResult> results = new ArrayList<>();
        // The order goes straight to startPay with amount "6" and ratio 10, skipping the script's
        // confirm dialog.
        JSONObject order = new JSONObject("{\"productId\":\"3\",\"cpOderId\":\"c1\",\"requestAmount\":\"6\",\"ratio\":10,\"coinName\":\"60 gems\"}");
        for (Object[] row : CHANNELS) {
            // Each row starts from the not-paid defaults, points both ways at its channel, and
            // then applies its own setting.
            standInsNotPaid();
            ZtyPayRoutes.alipayType = (String) row[1];
            ZtyPayRoutes.weixinType = (String) row[1];
            ((Runnable) row[2]).run();
            // Cleared so that results.get(0) holds this row's result only.
            results.clear();
            GameSDK.startPay(app.top(), order, info -> results.add(info.retCode));
            until(() -> app.top() instanceof PayActivity && app.top().findViewById(R.id.Lin_ALi) != null);
            app.tap((String) row[0]);
            // Some channels, such as nowh5, open a WebViewActivity instead of answering; backing
            // out of it is expected to deliver the row's result.
            until(() -> !results.isEmpty() || app.top() instanceof WebViewActivity);
            if (app.top() instanceof WebViewActivity) {
                app.back();
            }
            assertEquals(row[0] + " " + row[1], row[3], results.get(0));
            // Backs out to MainActivity so that the next row's startPay begins from the game
            // screen.
            while (!(app.top() instanceof MainActivity)) {
                app.back();
            }
        }
    }
}
