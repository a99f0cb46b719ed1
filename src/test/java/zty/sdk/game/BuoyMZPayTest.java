/*
 * Takes a logged-in player from the centre's top-up page, through the pay page's channel chooser,
 * and checks what StubServer receives and where each result goes. ZtyPayRoutes' static settings
 * choose which pay route answers and whether it reports paid; the After method resets them. The
 * last part returns to the game and starts a game pay through the script bridge. This shows that
 * the later order is no longer marked as a top-up and that its result reaches payResults.
 */
package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.ZtyPayRoutes;
import stub.server.ZtyRoutes;
import zty.sdk.activity.PayActivity;
import zty.sdk.online.MainActivity;

/** The centre's MZ-coin top-up: through the pay page's chooser to a channel, its result back in the centre only. */
@RunWith(RobolectricTestRunner.class)
public class BuoyMZPayTest {

    @After
    public void standInsNotPaid() {
        // Static flags: left set, they would make later tests' pays succeed through the test
        // route.
        ZtyPayRoutes.testPaid = false;
        ZtyPayRoutes.weixinType = "now";
    }

    private void topUpWithWeChat(CentreDriver c) {
        c.app.tap("bt_pay");
        // bt_pay opens the pay page, so the wait checks for both the page and its Lin_Wac channel
        // before tapping it.
        c.waitFor(() -> c.app.top() instanceof PayActivity && c.view("Lin_Wac") != null);
        c.app.tap("Lin_Wac");
    }

    @Test
    public void aTopUpOrdersThroughTheChosenChannelAndItsResultStaysInTheCentre() throws Exception {
        CentreDriver c = new CentreDriver();
        c.login();
        c.open();
        c.app.tap("img_bt_pay");
        c.app.tap("bt_pay");
        // An empty amount is refused with a toast before any page opens.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        c.app.type("et_amount", "99999999999");
        // The amount field cuts eleven nines down to nine digits.
        assertEquals("999999999", c.text("et_amount"));

        c.app.type("et_amount", "6");
        topUpWithWeChat(c);
        c.waitFor(() -> "BuoyMZPayFrag".equals(c.page()) && ShadowToast.showedToast("支付未完成"));
        StubServer.Request order = StubServer.requestsTo("/wks/pay/wxpay_now.do").get(0);
        // The top-up is sent with the typed amount and isMz 1; the game order later in the test is
        // sent with isMz 0.
        assertEquals("6 1", order.param("requestAmount") + " " + order.param("isMz"));

        ZtyPayRoutes.weixinType = "test";
        ZtyPayRoutes.testPaid = true;
        topUpWithWeChat(c);
        // With the test route reporting paid, the centre must come back with its balance text at
        // 我的拇指币：60.
        c.waitFor(() -> "BuoyMZPayFrag".equals(c.page()) && "我的拇指币：60".equals(c.text("txt_balance")));
        assertTrue(ShadowToast.showedToast("充值成功"));
        c.app.tap("txt_back");
        c.app.tap("lin_payrecord");
        c.waitFor(() -> c.text("txt_records").contains("已支付"));
        // The regex removes each record's leading two words and the spacing after them, leaving
        // amount and status. Both the unpaid first attempt and the paid second attempt must be
        // listed.
        assertEquals("6元  未支付|6元  已支付", c.text("txt_records").replaceAll("\\S+ \\S+  ", "").trim().replace('\n', '|'));
        // Neither top-up result was passed to the game.
        assertEquals(0, c.app.payResults.size());

        // the game's next pay is a game order again, and its result reaches the game
        ZtyRoutes.accounts.get(GameSDK.getOkInstance().account.getUsn()).idCard = "110105199003071239";
        c.app.back();
        c.app.tap("img_back");
        c.waitFor(() -> c.app.top() instanceof MainActivity);
        c.app.js("startPay", "{\"requestAmount\":600,\"productIndex\":3,\"productName\":\"60 gems\",\"cpOrderId\":\"c1\"}");
        c.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        c.app.tap("confirm_btn");
        c.waitFor(() -> c.app.top() instanceof PayActivity && c.view("Lin_Wac") != null);
        c.app.tap("Lin_Wac");
        c.waitFor(() -> c.app.payResults.size() == 1);
        assertEquals("c1 1000", new JSONObject(c.app.payResults.get(0)).getString("cpOrderId") + " "
                + new JSONObject(c.app.payResults.get(0)).getInt("payResult"));
        // Index 1 is the second request to the test route, the game order, and it must carry isMz
        // 0.
        assertEquals("0", StubServer.requestsTo("/wks/pay/wxpay_test.do").get(1).param("isMz"));
    }
}
