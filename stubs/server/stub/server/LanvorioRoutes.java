/*
 * Server stand-in routes of the bundled pay SDK com.lanvorio.sdk: its init report and its order call
 * (WeChat through the zwxpay H5 page or Heepay, Alipay). Orders are made from the request; none is
 * ever paid here.
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

public final class LanvorioRoutes {

    /** Which of the WeChat pay types that the client offers this merchant is set up for: "7" Heepay, "4" zwxpay H5. */
    public static volatile String wechatVia = "7";

    /** When a test sets it, the order call answers this instead (an error status, a reply the client can't read). */
    public static volatile StubServer.Response orderReply;

    private static final AtomicInteger orders = new AtomicInteger(1000);

    public static void register() {
        StubServer.route("/sp/init.e", req -> {
            System.out.println("pay server: init " + req.params);
            return StubServer.Response.text("{\"result\":\"0\",\"appId\":" + q(req.param("appId")) + "}");
        });
        StubServer.route("/sp/disanfangSDKJieKou.e", LanvorioRoutes::order);
    }

    /** Body "1002": a field is missing; "1003": the money is no positive amount in fen; "1004": no pay type that is served. */
    private static StubServer.Response order(StubServer.Request req) throws Exception {
        if (orderReply != null) {
            return orderReply;
        }
        for (String name : new String[] {"partnerId", "appId", "qn", "currency", "sign", "money", "payType"}) {
            if (req.param(name).isEmpty()) {
                return StubServer.Response.text("1002");
            }
        }
        int fen;
        try {
            fen = Integer.parseInt(req.param("money"));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0) {
            return StubServer.Response.text("1003");
        }
        String orderId = "O" + orders.incrementAndGet();
        String[] types = req.param("payType").split(",");
        if (req.param("currency").equals("1000200010000000") && Arrays.asList(types).contains(wechatVia)) {
            if (wechatVia.equals("4")) {
                String prepayId = "P" + orderId.substring(1);
                return android(q("payType") + ":\"4\"," + q("prepay_url") + ":"
                        + q("http://h5.zwxpay.example/pay/h5?prepay_id=" + prepayId + "&money=" + fen) + ","
                        + q("prepay_id") + ":" + q(prepayId) + "," + q("orderId") + ":" + q(orderId));
            }
            return android(q("payType") + ":\"7\"," + q("tokenId") + ":" + q("T" + orderId.substring(1)) + ","
                    + q("agent_id") + ":" + q(req.param("partnerId")) + "," + q("agent_bill_id") + ":" + q(orderId));
        }
        if (req.param("currency").equals("1000200020000000") && req.param("payType").equals("5")) {
            String biz = "{\"out_trade_no\":" + q(orderId) + ",\"total_amount\":" + q(String.format("%.2f", fen / 100.0))
                    + ",\"subject\":" + q(req.param("appFeeName")) + ",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String fields = q("app_id") + ":" + q(req.param("appId")) + "," + q("method") + ":\"alipay.trade.app.pay\","
                    + q("charset") + ":\"utf-8\"," + q("sign_type") + ":\"RSA2\"," + q("timestamp") + ":"
                    + q(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())) + ","
                    + q("version") + ":\"1.0\"," + q("notify_url") + ":\"http://pay.sdkserver.example:8000/sp/alipayNotify.e\","
                    + q("biz_content") + ":" + q(biz);
            // the stand-in holds no merchant key: its sign is a digest of the order, which Alipay would refuse
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(fields.getBytes(StandardCharsets.UTF_8));
            return android(fields + "," + q("sign") + ":" + q(Base64.getEncoder().encodeToString(digest)));
        }
        return StubServer.Response.text("1004");
    }

    private static StubServer.Response android(String fields) {
        return StubServer.Response.text("{\"Android\":{" + fields + "}}");
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
