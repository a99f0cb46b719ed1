/*
 * Starts MainActivity through AppDriver as a fresh process per test and calls the script's bridge
 * names with app.js. It then reads what the activity sent to the engine from
 * EgretNativeAndroid.last().sent, the files under the game folder and the requests StubServer saw.
 * The tests cover unpacking the bundled game, updates by patch, full pack, missing pack and broken
 * download, the relayed texts and splash, exit, and pause and resume. UpdateRoutes keeps its flags
 * in statics that outlive a test, so they are reset after each one. waitFor polls while the driver
 * lets the app run, because downloads and reports finish on other threads.
 */
package zty.sdk.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Process;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.UpdateRoutes;

/** The launcher's jobs in MainActivity, started from the manifest and driven as the game's script and player do. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Relative path, under getExternalFilesDir(""), of the folder that holds the unpacked and
     * updated game; gameFile resolves names against it.
     */
    private static final String GAME_DIR = "http/res.game-host.example/update_channel/";

    /** Each test is a new start of the app's process: the SDK that the last one made goes with it. */
    @Before
    @After
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    @After
    public void updateHostServesAgain() {
        // These static flags live as long as the JVM, so one test's failing host would otherwise
        // carry into the next test.
        UpdateRoutes.missing = false;
        UpdateRoutes.breakOff = false;
    }

    private static File gameFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), GAME_DIR + name);
    }

    private static String lastSent() {
        // The live list of messages sent to the newest engine; get(size - 1) throws
        // IndexOutOfBoundsException while nothing has been sent.
        List<String> sent = EgretNativeAndroid.last().sent;
        return sent.get(sent.size() - 1);
    }

    private static void waitFor(AppDriver app, BooleanSupplier done) {
        // Up to 100 checks with 50 ms waits between them, about 5 s in all, then the assert
        // reports a timeout as a failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            app.waitMs(50);
        }
        assertTrue(done.getAsBoolean());
        // The extra 50 ms after success lets the rest of the same step's messages arrive before
        // the test reads the list.
        app.waitMs(50);
    }

    @Test
    public void unpacksTheBundledGameOncePerVersion() {
        AppDriver.start(System.out);
        assertTrue(gameFile("index.html").exists());
        // the pack has no entry of its own for this file's folder
        assertTrue(gameFile("resource/default.res.json").exists());
        // The done flag is keyed by the packed version, here 2.1.27, so a second start with that
        // version finds it already set.
        assertEquals("done", RuntimeEnvironment.getApplication().getSharedPreferences("VersionData", 0)
                .getString("isHadUnzip2.1.27", ""));

        gameFile("index.html").delete();
        // apkVersionH5 is a static that would survive into the next start in the same JVM, so it
        // is cleared as a new process would have it. index.html staying deleted shows the unpack
        // is skipped for a version already marked done.
        MainActivity.apkVersionH5 = "";
        AppDriver.start(System.out);
        assertFalse(gameFile("index.html").exists());
    }

    @Test
    public void updatesByPatchOrFullPackAndAsksNothingForEqualVersions() throws Exception {
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        // Full-pack requests made so far; the later asserts compare against it to tell a patch
        // update from a full one.
        int full = StubServer.requestsTo("/update_channel/game.zip").size();

        // From 2.1.27 to 2.1.28 the update comes as a patch: index.html then names the patch, and
        // game.zip gets no further request.
        app.js("checkupdateAD", "{\"version\":\"2.1.28\",\"ciosversion\":\"2.1.27\"}");
        waitFor(app, () -> lastSent().startsWith("showUpdateDialog"));
        // The exact text the script gets, including the leading 1| and the 2K size.
        assertEquals("showUpdateDialog: 1|有新的资源需要更新（2K），是否立即更新？", lastSent());
        app.js("updateGame", "");
        List<String> sent = EgretNativeAndroid.last().sent;
        // sent is the live list, so the lambda sees messages added while it waits.
        waitFor(app, () -> sent.contains("updateChange: 2|游戏更新完成，请重新启动游戏"));
        assertTrue(sent.contains("updateChange: 0|更新加载中..."));
        assertTrue(sent.stream().anyMatch(t -> t.startsWith("updateProess: 解压中...")));
        String index = new String(Files.readAllBytes(gameFile("index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(index.contains("game 2.1.28 (patch from 2.1.27)"));
        assertEquals(full, StubServer.requestsTo("/update_channel/game.zip").size());

        // done marks where this second update's messages start, so the first update's completion
        // message is not counted again.
        int done = sent.size();
        // From 2.1.28 to 2.2.0 the full pack is used: game.zip gets exactly two more requests, and
        // the zip file is gone once it has been unpacked.
        app.js("checkupdateAD", "{\"version\":\"2.2.0\",\"ciosversion\":\"2.1.28\"}");
        waitFor(app, () -> lastSent().startsWith("showUpdateDialog"));
        app.js("updateGame", "");
        waitFor(app, () -> sent.subList(done, sent.size()).contains("updateChange: 2|游戏更新完成，请重新启动游戏"));
        index = new String(Files.readAllBytes(gameFile("index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(index.contains("<title>game</title>"));
        assertEquals(full + 2, StubServer.requestsTo("/update_channel/game.zip").size());
        assertFalse(gameFile("game.zip").exists());

        int asked = sent.size();
        // Equal versions: after 300 ms not one message has been added, so no dialog was shown.
        app.js("checkupdateAD", "{\"version\":\"2.2.0\",\"ciosversion\":\"2.2.0\"}");
        app.waitMs(300);
        assertEquals(asked, sent.size());

        // With the write permission taken away, updateGame sends nothing until permissions are
        // answered; after the grant the update runs through to completion.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.js("checkupdateAD", "{\"version\":\"2.2.1\",\"ciosversion\":\"2.2.0\"}");
        waitFor(app, () -> lastSent().startsWith("showUpdateDialog"));
        int asks = sent.size();
        app.js("updateGame", "");
        assertEquals(asks, sent.size());
        app.answerPermissions(true);
        waitFor(app, () -> sent.subList(asks, sent.size()).contains("updateChange: 2|游戏更新完成，请重新启动游戏"));
    }

    @Test
    public void aMissingPackIsProbedOnceAndReportedAndARetryAfterABreakStartsAfresh() throws Exception {
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        List<String> sent = EgretNativeAndroid.last().sent;
        int full = StubServer.requestsTo("/update_channel/game.zip").size();

        // The patch pack is made to go missing for this check and for the first updateGame below.
        UpdateRoutes.missing = true;
        app.js("checkupdateAD", "{\"version\":\"2.1.28\",\"ciosversion\":\"2.1.27\"}");
        waitFor(app, () -> lastSent().startsWith("showUpdateDialog"));
        app.waitMs(300);
        // the patch pack is missing: the full pack is probed instead, once
        assertEquals(full + 1, StubServer.requestsTo("/update_channel/game.zip").size());
        int asked = sent.size();
        app.js("updateGame", "");
        // Waits for either an error (3|) or the start of unpacking, so a wrong outcome ends the
        // wait at once instead of timing it out.
        waitFor(app, () -> sent.subList(asked, sent.size()).stream().anyMatch(t -> t.startsWith("updateChange: 3|")
                || t.startsWith("updateChange: 0|解压")));
        assertTrue(sent.contains("updateChange: 3|更新出错，请检查网络是否连接"));
        // A failed download must never be followed by unpack progress.
        assertFalse(sent.stream().anyMatch(t -> t.startsWith("updateProess: 解压中")));

        // the host has the pack again, but the download breaks off; the player tries again
        UpdateRoutes.missing = false;
        // breakOff makes the download stop partway; the first try is only waited for, and its
        // outcome is not asserted.
        UpdateRoutes.breakOff = true;
        int before = sent.size();
        app.js("updateGame", "");
        waitFor(app, () -> sent.subList(before, sent.size()).stream().anyMatch(t -> t.startsWith("updateChange: 3|")
                || t.startsWith("updateChange: 0|解压")));
        // retry marks where the second attempt's messages begin. It must end with a complete
        // index.html, even though the try before it broke off.
        int retry = sent.size();
        app.js("updateGame", "");
        waitFor(app, () -> sent.subList(retry, sent.size()).stream().anyMatch(t -> t.startsWith("updateChange: 2|")
                || t.startsWith("updateChange: 0|解压")));
        assertTrue(sent.subList(retry, sent.size()).contains("updateChange: 2|游戏更新完成，请重新启动游戏"));
        String index = new String(Files.readAllBytes(gameFile("index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(index.contains("<title>game</title>"));
    }

    @Test
    public void relaysTheScriptsTextsAndRemovesTheSplash() {
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        MainActivity main = (MainActivity) app.top();

        // showinit and updateTxt reach the engine renamed to updateChange and updateProess, with
        // the payload unchanged.
        app.js("showinit", "1|正在加载");
        assertEquals("updateChange: 1|正在加载", lastSent());
        app.js("updateTxt", "加载中...50%");
        assertEquals("updateProess: 加载中...50%", lastSent());
        // Names starting with @ are written to the MainActivity log as "Get <name>: <payload>".
        app.js("@onState", "{\"state\":\"running\"}");
        app.js("@onJSError", "x is undefined");
        String log = ShadowLog.getLogsForTag("MainActivity").toString();
        assertTrue(log.contains("Get @onState: {\"state\":\"running\"}"));
        assertTrue(log.contains("Get @onJSError: x is undefined"));

        ViewGroup content = main.findViewById(android.R.id.content);
        // The splash sits in android.R.id.content beside one other view; after removeImg only one
        // child is left.
        assertEquals(2, content.getChildCount());
        app.js("removeImg", "");
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void exitGameReportsTheRoleAndEnds() {
        int activations = StubServer.requestsTo("/activate.action").size();
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        MainActivity main = (MainActivity) app.top();
        // Waits for activation first, so the role report and the exit go through an activated SDK.
        waitFor(app, () -> StubServer.requestsTo("/activate.action").size() > activations);
        int reports = StubServer.requestsTo("/submitExtraData.action").size();
        // serverId is sent as a number, while every other field is a string.
        app.js("sdkUserInfo", "{\"roleid\":\"r1\",\"roleName\":\"hero\",\"roleLv\":\"3\",\"serverId\":1,"
                + "\"serverName\":\"s1\",\"stageName\":\"st\",\"sendType\":\"0\"}");
        app.js("exitGame", "");
        // exitGame finishes the activity and kills the process before the role report reaches the
        // server. A report with dataType 4 still arrives afterwards.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        waitFor(app, () -> StubServer.requestsTo("/submitExtraData.action").stream().skip(reports)
                .anyMatch(r -> r.body().contains("\"dataType\":4")));
        // The driver recorded no exit status for this test.
        assertNull(app.exitStatus);
    }

    @Test
    public void pauseAndResumeTellTheScriptAndTheSdk() {
        int activations = StubServer.requestsTo("/activate.action").size();
        AppDriver app = AppDriver.start(System.out);
        app.answerPermissions(true);
        waitFor(app, () -> StubServer.requestsTo("/activate.action").size() > activations);
        app.loggedIn();
        // More than a second in the foreground gives the online-time report some time to count.
        app.waitMs(1200);
        int reports = StubServer.requestsTo("/onlinetimereport.action").size();

        app.home();
        // Going home pauses the engine and sends pauseSound with an empty payload.
        assertEquals("pauseSound: ", lastSent());
        assertTrue(EgretNativeAndroid.last().paused);
        waitFor(app, () -> StubServer.requestsTo("/onlinetimereport.action").size() > reports);
        int paused = StubServer.requestsTo("/onlinetimereport.action").size();
        app.reopen();
        List<String> sent = EgretNativeAndroid.last().sent;
        // On reopening, rusumeSound comes just before showopenTime, and both have empty payloads.
        assertEquals("rusumeSound: ", sent.get(sent.size() - 2));
        assertEquals("showopenTime: ", lastSent());
        assertFalse(EgretNativeAndroid.last().paused);
        // A second stretch of over a second in the foreground, then home again: another report
        // must follow, so reports come on each pause, not just once per run.
        app.waitMs(1100);
        app.home();
        waitFor(app, () -> StubServer.requestsTo("/onlinetimereport.action").size() > paused);
    }
}
