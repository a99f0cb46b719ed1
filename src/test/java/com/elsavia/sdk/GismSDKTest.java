/*
 * A Robolectric test of the Gism analytics SDK against a local stub server. Events sent through
 * GismSDK must reach /tagent/upload as encrypted bodies, and the batch files under files/tagent
 * must be gone after a successful upload. The helpers decrypt every recorded upload with
 * SecurityProvider and search it for substrings, polling every 50 ms for about ten seconds.
 * Setting AnalyticsRoutes.fail makes the stub refuse uploads, which lets the test check that a
 * refused batch is sent again with the next one.
 */
package com.elsavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elsavia.sdk.event.IGismEvent;
import com.elsavia.service.security.SecurityProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import stub.server.AnalyticsRoutes;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GismSDKTest {

    /** Gism is one per process and binds to the first Application, so its jobs run in one test. */
    @Test
    public void eventsAndPagesAreStoredAndUploadedAndAFailedUploadKeepsTheBatch() throws Exception {
        // Starts the stub that records requests; the helpers below read the SDK's uploads from it.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This event is sent before init; the last assertion checks that it never shows up in any
        // upload.
        GismSDK.onEvent(payEvent("before-init"));

        // as GATUtils.initGDTSDK starts it, from the manifest's meta-data
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // The integer meta-data ZTY_ALHC_ID is turned into a string, and the launch upload must
        // carry that string as appKey along with the channel "wks".
        GismSDK.init(GismConfig.newBuilder(app).appID(meta.getInt("ZTY_ALHC_ID") + "")
                .appName(meta.getString("ZTY_APP_NAME")).appChannel("wks").build());

        // A full activity lifecycle with a short pause gives the SDK a launch and a page-use
        // record to report.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(20);
        page.pause().stop().destroy();
        // The launch record is the upload that contains openType=active, parsed as JSON.
        JSONObject launch = new JSONObject(awaitUpload("openType=active"));
        assertEquals(meta.getInt("ZTY_ALHC_ID") + "", launch.getString("appKey"));
        assertEquals("wks", launch.getString("channel"));
        // The page record must contain both the use action and the activity's class name.
        awaitUpload("ev_ac=use`", "usedDetail=android.app.Activity:");

        GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build());
        awaitUpload("registerType=mobile");
        // Once the register event is uploaded, the batch folder must empty, which shows that sent
        // batches are deleted.
        File dir = new File(app.getFilesDir(), "tagent");
        awaitEmpty(dir);

        // While fail is set, the stub refuses uploads; the finally block clears it so that later
        // uploads are accepted.
        AnalyticsRoutes.fail = true;
        try {
            GismSDK.onEvent(payEvent("掌支付-微信"));
            // The first pay event is still uploaded, but the stub refuses it.
            awaitUpload("payChannelName=掌支付-微信");
            // the refused batch was kept, and goes again with the next one
            GismSDK.onEvent(payEvent("现在支付-微信"));
            awaitUpload("payChannelName=掌支付-微信", "payChannelName=现在支付-微信");
        } finally {
            AnalyticsRoutes.fail = false;
        }
        // With uploads accepted again, the last event goes up and no batch file may remain.
        GismSDK.onEvent(payEvent("掌灵云支付-微信"));
        awaitUpload("payChannelName=掌灵云支付-微信");
        awaitEmpty(dir);
        assertFalse(anyUpload("before-init"));
    }

    private static IGismEvent payEvent(String channel) {
        return GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(6).contentName("60元宝")
                .payChannelName(channel).moneyType("RMB").build();
    }

    /**
     * Returns the first decrypted upload that contains every needle, checking up to 200 times with
     * 50 ms pauses. fail throws, so the final return null is never reached.
     */
    private static String awaitUpload(String... needles) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (StubServer.Request r : StubServer.requestsTo("/tagent/upload")) {
                // Each body is decrypted with a new SecurityProvider before the needles are
                // searched.
                String content = new SecurityProvider().decrypt(r.body());
                boolean all = true;
                for (String needle : needles) {
                    all &= content.contains(needle);
                }
                if (all) {
                    return content;
                }
            }
            Thread.sleep(50);
        }
        fail("no upload with " + String.join(", ", needles));
        return null;
    }

    /**
     * Makes one pass with no waiting, so it only sees uploads that the earlier awaits have already
     * let through.
     */
    private static boolean anyUpload(String needle) {
        for (StubServer.Request r : StubServer.requestsTo("/tagent/upload")) {
            if (new SecurityProvider().decrypt(r.body()).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits up to about ten seconds for the folder to empty; the folder must exist, since list()
     * is read on each round.
     */
    private static void awaitEmpty(File dir) throws Exception {
        for (int i = 0; i < 200 && dir.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertTrue("batches left after a successful upload", dir.list().length == 0);
    }
}
