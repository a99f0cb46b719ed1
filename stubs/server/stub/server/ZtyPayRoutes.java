/*
 * Stand-in for the zty channel SDK's pay calls on its server (zty.sdk.game.GameSDK.URL_PAY_WAY, URL_PAY, URL_REPORT_COST):
 * the channels of the pay ways, each channel's order (in the format its parser reads, made from the request's order),
 * and the paid-amount report. An MZ-coin top-up's order (isMz=1) is recorded in the account's centre (BuoyRoutes), paid
 * only by the simulated pay. The simulated pay ("test") answers not paid unless a test sets testPaid.
 */
package stub.server;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZtyPayRoutes {

    /** The channels serving Alipay and WeChat ("0" off); a test may set others. */
    public static volatile String alipayType = "now";
    public static volatile String weixinType = "now";
    /** Set only by a test's own call: the simulated pay answers paid. */
    public static volatile boolean testPaid;
    /** The reported paid amounts, as their request parameters. */
    public static final List<Map<String, String>> costs = new CopyOnWriteArrayList<>();

    public static void register() {
        StubServer.route("/wks/payWay.do", req -> StubServer.Response.text("{\"paywaysign\":[{\"alipay_type\":\"" + alipayType
                + "\",\"weixin_type\":\"" + weixinType + "\"}]}"));
        StubServer.route("/wks/reportCost.do", req -> {
            costs.add(req.params);
            return StubServer.Response.text("{\"ret\":true,\"msg\":\"ok\"}");
        });
        order("alipay_now", req -> ipaynow(req, "12"));
        order("wxpay_now", req -> ipaynow(req, "13"));
        order("alipay_nowh5", req -> StubServer.Response.text("responseCode=A001&tn="
                + URLEncoder.encode("http://pay.ipaynow.example/h5/alipay?mhtOrderNo=" + req.param("cpOderId") + "&amt=" + fen(req), "UTF-8")
                + "&mhtOrderNo=" + req.param("cpOderId")));
        order("alipay_wft", req -> StubServer.Response.text("<xml><status>0</status><token_id>wft"
                + req.param("cpOderId") + "</token_id></xml>"));
        order("wxpay_fkhd", req -> StubServer.Response.text("{\"success\":true,\"pay_info\":"
                + "\"http://pay.fkhd.example/h5/wechat?order=" + req.param("cpOderId") + "\",\"error\":\"\",\"out_order_id\":\"fk"
                + req.param("cpOderId") + "\"}"));
        order("wxpay_hy", req -> StubServer.Response.text("{\"token_id\":\"hy" + req.param("cpOderId")
                + "\",\"agent_id\":\"1664502\",\"billno\":\"" + req.param("cpOderId") + "\",\"pay_type\":\"30\"}"));
        order("wxpay_tjy", ZtyPayRoutes::lanvorio);
        order("wxpay_z", ZtyPayRoutes::lanvorio);
        order("wxpay_zly", req -> StubServer.Response.text("{\"appid\":\"dl1001\",\"key\":\"dlkey\",\"amount\":\""
                + req.param("requestAmount") + "\",\"pay_no\":\"zly" + req.param("cpOderId")
                + "\",\"notifyUrl\":\"http://notify.payhost.example/notify/zty\"}"));
        order("alipay_test", ZtyPayRoutes::test);
        order("wxpay_test", ZtyPayRoutes::test);
    }

    /** A channel's order route; a top-up is recorded before the channel answers. */
    private static void order(String channel, StubServer.Route route) {
        StubServer.route("/wks/pay/" + channel + ".do", req -> {
            if ("1".equals(req.param("isMz"))) {
                BuoyRoutes.topUp(req.param("usn"), Integer.parseInt(req.param("requestAmount")), channel.endsWith("_test") && testPaid);
            }
            return route.answer(req);
        });
    }

    private static long fen(StubServer.Request req) {
        return Long.parseLong(req.param("requestAmount")) * 100;
    }

    /** An iPayNow order string for the plug-in (payChannelType 12 Alipay, 13 WeChat). */
    private static StubServer.Response ipaynow(StubServer.Request req, String channel) {
        return StubServer.Response.text("appId=1001&mhtOrderNo=" + req.param("cpOderId") + "&mhtOrderAmt=" + fen(req)
                + "&payChannelType=" + channel + "&mhtSignature=stand-in");
    }

    /** The order of the com.lanvorio.sdk WeChat channels, whose own server then takes it (LanvorioRoutes). */
    private static StubServer.Response lanvorio(StubServer.Request req) {
        return StubServer.Response.text("{\"channel_id\":\"2001\",\"key\":\"lkey\",\"app_id\":\"3001\",\"amount\":" + fen(req)
                + ",\"dp\":\"q1\",\"cp_param\":\"" + req.param("cpOderId") + "\"}");
    }

    private static StubServer.Response test(StubServer.Request req) {
        return StubServer.Response.text("order=" + req.param("cpOderId") + "&paywaysign=" + (testPaid ? "Y" : "N"));
    }
}
