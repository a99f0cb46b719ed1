package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ZtyRoutes;
import zty.sdk.online.AppDriver;
import zty.sdk.online.MainActivity;

/** The zty SDK in the running app: its login reaches the game's script, its role report the server, its exit dialog the game. */
@RunWith(RobolectricTestRunner.class)
public class ZtyAppTest {

    @Test
    public void loginReachesTheScriptRoleDataTheServerAndExitAsksFirst() {
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        List<String> sent = EgretNativeAndroid.last().sent;
        String userId = GameSDK.getOkInstance().account.getUserid();
        assertTrue(sent.toString(), sent.contains("sdkLoginRes: {\"uid\":\"wks_" + userId + "\",\"channel\":\"wks\"}"));
        MainActivity main = (MainActivity) app.top();

        app.js("sdkUserInfo", "{\"roleid\":\"r1\",\"roleName\":\"剑客\",\"roleLv\":\"12\",\"serverId\":7,\"serverName\":\"七区\","
                + "\"stageName\":\"s\",\"sendType\":\"1\"}");
        // The report reaches the server off the main thread, so this polls up to 100 times at 100
        // ms (about 10 s) until a role arrives.
        for (int i = 0; i < 100 && ZtyRoutes.roles.isEmpty(); i++) {
            app.waitMs(100);
        }
        Map<String, String> role = ZtyRoutes.roles.get(ZtyRoutes.roles.size() - 1);
        assertEquals("7 七区 剑客 12 " + userId, String.join(" ", role.get("serverId"), role.get("serverName"), role.get("roleName"),
                role.get("roleLevel"), role.get("userId")));

        app.back();
        app.tap("取消");
        assertFalse(main.isFinishing());
        app.back();
        app.tap("退出");
        assertTrue(main.isFinishing());
        assertEquals(Integer.valueOf(0), app.exitStatus);
    }
}
