/*
 * Drives payments as the game does: startPay from the script, a confirm dialog when popWindowState
 * is "1", a fee request to req.action, the order handed to the recording Pay plug-in, and the
 * channel's answer fed back through U8SDK.onPayResult. Results are read from the SDK's log, so the
 * helpers wait for the count-th result or the count-th order. The tests cover paying before there
 * is network or activation, closing and confirming the dialog, a failed fee request, how channel
 * codes map to results, and a success report to the server that is retried while it fails.
 */
package zty.sdk.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.OnlineRoutes;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OnlinePayTest {

    @After
    public void serverAnswersAgain() throws Exception {
        OnlineApp.reset();
        OnlineRoutes.failing.clear();
        OnlineRoutes.popWindowState = "1";
    }

    private static OnlineApp activated(String popWindowState) throws Exception {
        // "1" makes a confirm dialog appear on startPay; with "0", startPay goes straight on to
        // the fee request and the plug-in.
        OnlineRoutes.popWindowState = popWindowState;
        OnlineApp app = OnlineApp.start();
        OnlineApp.waitFor(() -> app.user.logins == 1);
        return app;
    }

    private static void startPay(OnlineApp app, String cpOrderId) {
        // requestAmount 57 reaches the fee request and the plug-in as 57, and the dialog shows it
        // as 0.57元.
        app.engine().callFromScript("startPay",
                "{\"requestAmount\":57,\"productIndex\":3,\"productName\":\"60 gems\",\"cpOrderId\":\"" + cpOrderId + "\"}");
    }

    private static JSONObject waitForResult(int count) throws Exception {
        // count is 1-based: waitForResult(2) waits for and returns the second result logged.
        OnlineApp.waitFor(() -> {
            try {
                return OnlineApp.payResults().size() >= count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Re-reads the whole log each time, so repeated calls with the same count return equal
        // results.
        return OnlineApp.payResults().get(count - 1);
    }

    private static PayParams waitForPay(OnlineApp app, int count) {
        OnlineApp.waitFor(() -> app.pay.paid.size() >= count);
        return app.pay.paid.get(count - 1);
    }

    private static void channelAnswers(PayParams params, String retCode) {
        // Answers for the exact order the plug-in received, by its order id and product id.
        PayResult result = new PayResult();
        result.setOrderID(params.getOrderID());
        result.setProductID(params.getProductId());
        result.setRetCode(retCode);
        result.setRetMsg(retCode + " by the channel");
        U8SDK.getInstance().onPayResult(result);
    }

    private static String text(Dialog dialog, String id) {
        Context c = dialog.getContext();
        // Looks each view up by its resource name at run time, through getIdentifier.
        return ((TextView) dialog.findViewById(c.getResources().getIdentifier(id, "id", c.getPackageName()))).getText().toString();
    }

    /** The requests of the online SDK (the channel SDK's own init is not its business). */
    private static long onlineRequests() {
        // Paths under /wks/ are left out of the count.
        return StubServer.requests.stream().filter(r -> !r.path.startsWith("/wks/")).count();
    }

    @Test
    public void withoutNetworkOrActivationPayAnswers1001() throws Exception {
        OnlineApp app = OnlineApp.start(false);
        // Gives an offline start time to send anything, so the zero count below means nothing was
        // sent.
        Thread.sleep(300);
        OnlineApp.waitFor(() -> true);
        assertEquals(0, onlineRequests());
        startPay(app, "c1");
        assertEquals(1001, waitForResult(1).getInt("payResult"));
        assertEquals("网络异常", waitForResult(1).getString("retMsg"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is back, but the SDK did not activate at start, so the pay still fails with
        // 1001, now with a different message, and still no request goes out.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startPay(app, "c2");
        assertEquals(1001, waitForResult(2).getInt("payResult"));
        assertEquals("初始化未完成,计费失败", waitForResult(2).getString("retMsg"));
        assertEquals("c2", waitForResult(2).getString("cpOrderId"));
        assertEquals(0, onlineRequests());
    }

    @Test
    public void theConfirmDialogShowsTheOrderAndClosingItCancelsWhileConfirmingPays() throws Exception {
        OnlineApp app = activated("1");
        startPay(app, "c1");
        OnlineApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("游戏名称：木指游戏", text(dialog, "app_name"));
        assertEquals("道具名称：60 gems", text(dialog, "productname"));
        assertTrue(text(dialog, "amount").endsWith("：0.57元"));
        assertEquals("客服电话：400-000-1001", text(dialog, "telephone"));
        assertEquals("购买道具木指游戏", text(dialog, "detailes"));
        dialog.findViewById(dialog.getContext().getResources().getIdentifier("cancel_btn", "id", "zty.sdk.online")).performClick();
        // Closing the dialog gives 1002 for that order and sends no fee request.
        assertEquals(1002, waitForResult(1).getInt("payResult"));
        assertEquals("c1", waitForResult(1).getString("cpOrderId"));
        assertEquals(0, StubServer.requestsTo("/req.action").size());

        startPay(app, "c2");
        // Waits for a new dialog object, because getLatestDialog still returns the first one after
        // it closes.
        OnlineApp.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(second.getContext().getResources().getIdentifier("confirm_btn", "id", "zty.sdk.online")).performClick();
        PayParams params = waitForPay(app, 1);
        com.alibaba.fastjson.JSONObject fee = JSON.parseObject(StubServer.requestsTo("/req.action").get(0).body());
        assertEquals("/sdk/P1001/req.action", StubServer.requestsTo("/req.action").get(0).path);
        // The fee request carries the game's cpOrderId and amount, and the order id the plug-in
        // got is one OnlineRoutes created.
        assertEquals("c2", fee.getJSONObject("feeOriginInfo").getString("cpOrderId"));
        assertEquals(57, fee.getJSONObject("feeOriginInfo").getIntValue("amount"));
        assertTrue(OnlineRoutes.orders.containsKey(params.getOrderID()));
        assertEquals(57, params.getPrice());
        // productIndex 3 reaches the plug-in as the product id "3".
        assertEquals("3", params.getProductId());
        assertEquals("60 gems", params.getProductName());
    }

    @Test
    public void aFailedFeeRequestAnswers1001AndTheNextPayGoesOn() throws Exception {
        OnlineApp app = activated("0");
        OnlineRoutes.failing.add("/req.action");
        startPay(app, "c1");
        JSONObject failed = waitForResult(1);
        assertEquals(1001, failed.getInt("payResult"));
        assertEquals("取计费失败", failed.getString("retMsg"));
        assertEquals("c1", failed.getString("cpOrderId"));
        // The failed fee request never reached the plug-in, and the next pay is not held up by it.
        assertEquals(0, app.pay.paid.size());

        OnlineRoutes.failing.clear();
        startPay(app, "c2");
        assertTrue(OnlineRoutes.orders.containsKey(waitForPay(app, 1).getOrderID()));
    }

    @Test
    public void eachChannelResultReachesTheGamesListenerWithItsCode() throws Exception {
        OnlineApp app = activated("0");
        // sucess, fail and quit become 1000, 1001 and 1002. Each round waits for the (i+1)-th
        // order and result, so every answer is paired with its own order.
        String[] codes = {"sucess", "fail", "quit"};
        int[] expected = {1000, 1001, 1002};
        for (int i = 0; i < codes.length; i++) {
            startPay(app, "c" + i);
            channelAnswers(waitForPay(app, i + 1), codes[i]);
            JSONObject result = waitForResult(i + 1);
            assertEquals(codes[i], expected[i], result.getInt("payResult"));
            assertEquals("c" + i, result.getString("cpOrderId"));
            assertEquals(3, result.getInt("productIndex"));
        }
    }

    @Test
    public void aSuccessIsReportedToTheServerAndRetriedWhileItFails() throws Exception {
        OnlineApp app = activated("0");
        OnlineRoutes.failing.add("/payret.action");
        startPay(app, "c1");
        PayParams first = waitForPay(app, 1);
        channelAnswers(first, "sucess");
        OnlineApp.waitFor(() -> true); // the game hears of it (and the fee is released) before the server answers
        // While payret.action fails, the success is reported four times, each for the same order
        // and with payRetState 1000.
        List<StubServer.Request> reports = OnlineApp.waitForRequests("/payret.action", 4);
        for (StubServer.Request report : reports) {
            assertEquals("/sdk/P1001/payret.action", report.path);
            assertEquals(first.getOrderID(), JSON.parseObject(report.body()).getString("orderId"));
            assertEquals(1000, JSON.parseObject(report.body()).getIntValue("payRetState"));
        }
        Thread.sleep(300);
        // After 300 ms more, no fifth try has come, so the retries stop at four.
        assertEquals(4, StubServer.requestsTo("/payret.action").size());

        OnlineRoutes.failing.clear();
        startPay(app, "c2");
        PayParams second = waitForPay(app, 2);
        channelAnswers(second, "sucess");
        // Once the server answers again, the next success is reported: the fifth request carries
        // the second order.
        assertEquals(second.getOrderID(), JSON.parseObject(OnlineApp.waitForRequests("/payret.action", 5).get(4).body()).getString("orderId"));
    }
}
