/*
 * Server stand-in routes of the bundled pay SDK com.tellatix.zwx.sdk: its WeChat H5 prepay, made from
 * the request; none is ever paid here.
 */
package stub.server;

import java.util.concurrent.atomic.AtomicInteger;

public final class TellatixRoutes {
    private static final AtomicInteger orders = new AtomicInteger(2000);

    public static void register() {
        StubServer.route("/zwx/prepay", TellatixRoutes::prepay);
    }

    /** An order without its ids, sign or a positive amount in fen gets an error and no prepay. */
    private static StubServer.Response prepay(StubServer.Request req) {
        int fen;
        try {
            fen = Integer.parseInt(req.param("money"));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (req.param("appId").isEmpty() || req.param("channelId").isEmpty() || req.param("sign").isEmpty() || fen <= 0) {
            return StubServer.Response.text("{\"error\":\"bad order\"}");
        }
        int n = orders.incrementAndGet();
        return StubServer.Response.text("{\"prepay_url\":\"http://h5.zwxpay.example/pay/h5?prepay_id=ZP" + n + "&money=" + fen
                + "\",\"prepay_id\":\"ZP" + n + "\",\"orderId\":\"ZO" + n + "\"}");
    }
}
