/*
 * Robolectric tests of the app's start. The first checks that the manifest's application is
 * MyApplication and the first screen is PermissionActivity, with GameSdk left unset until the
 * permissions are allowed. After that it checks that MainActivity shows a splash image and answers
 * a JS message. The second checks that an interrupted permission request still reaches
 * MainActivity but leaves GameSdk unset.
 */
package zty.sdk.online;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.permissions.PermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test is a new start of the app's process. */
    @Before
    public void newProcess() throws Exception {
        // Without a fresh process, a GameSdk instance left by an earlier test would fail the
        // assertNull checks.
        AppDriver.newProcess();
    }

    @Test
    public void startsFromTheManifestAndInitialisesOnceThePermissionsAreAllowed() {
        AppDriver app = AppDriver.start(System.out);

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(GameSDK.getApplicationContext());
        assertTrue(app.top() instanceof PermissionActivity);
        assertNull(GameSdk.getInstance());

        app.answerPermissions(true);

        assertTrue(app.top() instanceof MainActivity);
        assertNotNull(GameSdk.getInstance());
        MainActivity main = (MainActivity) app.top();
        // Takes child 1 of the content view as the splash, so this cast depends on the order in
        // which MainActivity adds its views.
        ImageView splash = (ImageView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
        assertNotNull(splash.getDrawable());
        app.js("sendToNative", "hello");
        // The native side must answer the JS message "hello" with a sendToJS reply that echoes it.
        assertTrue(EgretNativeAndroid.last().sent.contains("sendToJS: Get message: hello"));
    }

    @Test
    public void anInterruptedPermissionRequestGrantsNothing() {
        AppDriver app = AppDriver.start(System.out);
        // the system cuts the request short: empty permissions and results
        app.top().onRequestPermissionsResult(200, new String[0], new int[0]);
        app.waitMs(100);

        assertTrue(app.top() instanceof MainActivity);
        assertNull(GameSdk.getInstance());
    }
}
