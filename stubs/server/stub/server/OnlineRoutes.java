/*
 * Stand-in for the online SDK's server (init1, activate, req, payret, onlinetimereport,
 * submitExtraData under /sdk/sdkreq/): answers each from its JSON body, in the fields the SDK's
 * parsers read. It hands out a fresh fee order id per fee request and knows those orders for the
 * pay-result report. Tests set the activation switches, or name routes that answer a failure.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class OnlineRoutes {

    /** Route suffixes (e.g. "/req.action") that answer HTTP 500 until a test removes them. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The activation's cp switches "01".."05" and its mz switches "1" (pay confirm dialog) and "3". */
    public static volatile String[] cpSwitches = {"1", "1", "1", "1", "2"};
    public static volatile String popWindowState = "1";
    public static volatile String openAdState = "2";

    /** Fee orders handed out: order id -> the fee request. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextOrder = new AtomicInteger(1);

    private OnlineRoutes() {
    }

    public static void register() {
        route("/init1.action", (r, host) -> {
            String packetNo = r.getJSONObject("packetInfo").getString("packetNo");
            String base = "http://" + host + "/sdk/" + packetNo + "/";
            JSONObject a = ok();
            a.put("packetNo", packetNo);
            a.put("activateUrl", base + "activate.action");
            a.put("payInfoUrl", base + "req.action");
            a.put("onlineReportUrl", base + "onlinetimereport.action");
            a.put("extraDataReportUrl", base + "submitExtraData.action");
            a.put("resultReportUrl", base + "payret.action");
            a.put("outputLog", 1);
            return a;
        });
        route("/activate.action", (r, host) -> {
            JSONObject a = ok();
            a.put("customerNum", "400-000-" + r.getJSONObject("packetInfo").getString("appNo"));
            a.put("description", "购买道具" + r.getJSONObject("packetInfo").getString("gameName"));
            JSONArray cp = new JSONArray();
            for (int i = 0; i < cpSwitches.length; i++) {
                cp.add(pair("0" + (i + 1), cpSwitches[i]));
            }
            a.put("cpSwitch", cp);
            JSONArray mz = new JSONArray();
            mz.add(pair("1", popWindowState));
            mz.add(pair("3", openAdState));
            a.put("mzSwitch", mz);
            return a;
        });
        route("/req.action", (r, host) -> {
            String orderId = "F" + r.getJSONObject("packetInfo").getString("packetNo") + "-" + nextOrder.getAndIncrement();
            orders.put(orderId, r);
            JSONObject a = new JSONObject();
            a.put("state", 1);
            a.put("reqTime", r.getIntValue("reqTime"));
            a.put("orderId", orderId);
            return a;
        });
        route("/payret.action", (r, host) -> orders.containsKey(r.getString("orderId")) ? ok() : refused("unknown order"));
        route("/onlinetimereport.action", (r, host) -> r.getIntValue("time") > 0 ? ok() : refused("no time"));
        route("/submitExtraData.action", (r, host) -> r.containsKey("dataType") ? ok() : refused("no dataType"));
    }

    private interface Answer {
        JSONObject answer(JSONObject request, String host);
    }

    private static void route(final String suffix, final Answer answer) {
        StubServer.route(suffix, request -> {
            if (failing.contains(suffix)) {
                return new StubServer.Response(500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
            }
            return StubServer.Response.text(answer.answer(JSON.parseObject(request.body()), request.host).toJSONString());
        });
    }

    private static JSONObject pair(String topcp, String status) {
        JSONObject p = new JSONObject();
        p.put("topcp", topcp);
        p.put("status", status);
        return p;
    }

    private static JSONObject ok() {
        JSONObject a = new JSONObject();
        a.put("retCode", 1);
        a.put("retMsg", "ok");
        return a;
    }

    private static JSONObject refused(String why) {
        JSONObject a = new JSONObject();
        a.put("retCode", 0);
        a.put("retMsg", why);
        return a;
    }
}
