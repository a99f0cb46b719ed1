/*
 * Stand-in for the analytics collection server: it takes the agent's upload (the batches and
 * common parameters, encrypted by the SDK's SecurityProvider), and answers {"code":0} with the
 * number of records it read, or {"code":1} when the body does not decrypt or a test has set fail.
 */
package stub.server;

import com.elsavia.service.security.SecurityProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsRoutes {

    /**
     * A test sets this to make uploads fail.
     */
    public static volatile boolean fail = false;

    private AnalyticsRoutes() {
    }

    public static void register() {
        StubServer.route("/tagent/upload", req -> {
            String content = new SecurityProvider().decrypt(req.body());
            if (fail || content.isEmpty()) {
                return StubServer.Response.text("{\"code\":1,\"msg\":\"upload refused\"}");
            }
            JSONArray batches = new JSONObject(content).getJSONArray("data");
            int records = 0;
            for (int i = 0; i < batches.length(); i++) {
                records += batches.getString(i).split("\n").length;
            }
            return StubServer.Response.text("{\"code\":0,\"records\":" + records + "}");
        });
    }
}
