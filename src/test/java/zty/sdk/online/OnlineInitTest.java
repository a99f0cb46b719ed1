/*
 * Checks the online SDK's start as a chain: an init request carrying the packet data, activation
 * at the URL the init answer gave, the switches from the server, and then a login request to the
 * user plug-in. A failed init or activation must stop that chain, and the online-time report must
 * count only foreground time. Each role report must reach both the U8 user plug-in and the server.
 * OnlineRoutes keeps its answers in statics, so the @After restores them together with the SDK's
 * statics.
 */
package zty.sdk.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.UserExtraData;

import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stub.server.OnlineRoutes;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OnlineInitTest {

    @After
    public void serverAnswersAgain() throws Exception {
        OnlineApp.reset();
        OnlineRoutes.failing.clear();
        // The switch values served to every test that does not set its own.
        OnlineRoutes.cpSwitches = new String[]{"1", "1", "1", "1", "2"};
    }

    private static boolean openDark() {
        // True once getOpenDark() has written to the sky log, which the first test shows happens
        // in a start that completes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sky")) {
            if (item.msg.startsWith("getOpenDark()")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initThenActivationOpensTheGameWithTheServersSwitchesAndAsksForLogin() throws Exception {
        // A distinct value in most positions, so the log line below shows each switch landing in
        // its own mode, in order: 2, 1, 3, 1, 4.
        OnlineRoutes.cpSwitches = new String[]{"2", "1", "3", "1", "4"};
        OnlineApp app = OnlineApp.start();
        // Login is the last step of the chain, so once it has happened, init and activation have
        // both been sent.
        OnlineApp.waitFor(() -> app.user.logins == 1);

        JSONObject init = JSON.parseObject(StubServer.requestsTo("/init1.action").get(0).body());
        assertEquals("P1001", init.getJSONObject("packetInfo").getString("packetNo"));
        assertEquals("1001", init.getJSONObject("packetInfo").getString("appNo"));
        // activation goes to the URL the init answer gave
        assertEquals("/sdk/P1001/activate.action", StubServer.requestsTo("/activate.action").get(0).path);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sky")) {
            logged |= item.msg.equals("getOpenDark() buyDescMode: 2 confirmBtnMode: 1 secondConfirmMode: 3 popWindowMode: 1 pitfallMode: 4");
        }
        assertTrue(logged);
    }

    @Test
    public void aFailedInitOrActivationOpensNothing() throws Exception {
        // Each step is failed in turn, each on a fresh start.
        for (String step : new String[]{"/init1.action", "/activate.action"}) {
            OnlineRoutes.failing.clear();
            OnlineRoutes.failing.add(step);
            OnlineApp app = OnlineApp.start();
            OnlineApp.waitForRequests(step, 1);
            // The sleep and an idle give a following request time to show up if the chain wrongly
            // went on.
            Thread.sleep(300);
            OnlineApp.waitFor(() -> true);
            // A failed init sends no activation at all; a failed activation is sent once and not
            // again within this wait.
            assertEquals(step, step.equals("/init1.action") ? 0 : 1, StubServer.requestsTo("/activate.action").size());
            assertEquals(step, 0, app.user.logins);
            assertTrue(step, !openDark());
        }
    }

    @Test
    public void theOnlineTimeReportCarriesTheTimeCountedInTheForeground() throws Exception {
        OnlineApp app = OnlineApp.start();
        OnlineApp.waitFor(() -> app.user.logins == 1);
        // Taken right after login, so paused minus activated, plus one second for rounding, caps
        // the time the report may carry.
        long activated = System.currentTimeMillis();
        Thread.sleep(1500);
        app.main.pause();
        long paused = System.currentTimeMillis();
        List<StubServer.Request> reports = OnlineApp.waitForRequests("/onlinetimereport.action", 1);
        assertEquals("/sdk/P1001/onlinetimereport.action", reports.get(0).path);
        int time = JSON.parseObject(reports.get(0).body()).getIntValue("time");
        // For example, after 1.5 s in front, (paused - activated) / 1000 + 1 is 2, so time must be
        // 1 or 2.
        assertTrue("time " + time, time >= 1 && time <= (paused - activated) / 1000 + 1);
        // in the background nothing is counted
        Thread.sleep(1200);
        // After 1.2 s in the background, a resume followed at once by a pause sends no second
        // report.
        app.main.resume();
        app.main.pause();
        Thread.sleep(300);
        assertEquals(1, StubServer.requestsTo("/onlinetimereport.action").size());
    }

    @Test
    public void eachRoleDataTypeReachesTheUserPlugInAndTheServer() throws Exception {
        OnlineApp app = OnlineApp.start();
        OnlineApp.waitFor(() -> app.user.logins == 1);
        // Send types 1, 0 and 7 are expected to become create-role, enter-game and level-up, in
        // the order of types.
        String[] sendTypes = {"1", "0", "7"};
        UserExtraData.DataType[] types = {UserExtraData.DataType.TYPE_CREATE_ROLE, UserExtraData.DataType.TYPE_ENTER_GAME,
                UserExtraData.DataType.TYPE_LEVEL_UP};
        for (String sendType : sendTypes) {
            app.engine().callFromScript("sdkUserInfo", "{\"roleid\":\"r9\",\"roleName\":\"Ann\",\"roleLv\":\"12\",\"serverId\":3,"
                    + "\"serverName\":\"S3\",\"stageName\":\"st\",\"sendType\":\"" + sendType + "\"}");
        }
        List<StubServer.Request> sent = OnlineApp.waitForRequests("/submitExtraData.action", 3);
        // each report goes out on a thread of its own, so they may reach the server in any order
        sent.sort(Comparator.comparingInt(r -> JSON.parseObject(r.body()).getIntValue("dataType")));
        for (int i = 0; i < 3; i++) {
            // The plug-in's list is compared in call order, the server's requests in sorted order.
            assertEquals(types[i], app.user.submitted.get(i).getDataType());
            JSONObject body = JSON.parseObject(sent.get(i).body());
            assertEquals("/sdk/P1001/submitExtraData.action", sent.get(i).path);
            assertEquals(types[i].getValue(), body.getIntValue("dataType"));
            // The script's roleid, roleLv and serverId arrive as roleID, roleLevel and serverID,
            // and the SDK adds packetNo and appNo.
            assertEquals("r9", body.getString("roleID"));
            assertEquals("Ann", body.getString("roleName"));
            assertEquals("12", body.getString("roleLevel"));
            assertEquals(3, body.getIntValue("serverID"));
            assertEquals("S3", body.getString("serverName"));
            assertEquals("st", body.getString("stageName"));
            assertEquals("P1001", body.getString("packetNo"));
            assertEquals("1001", body.getString("appNo"));
        }
    }
}
