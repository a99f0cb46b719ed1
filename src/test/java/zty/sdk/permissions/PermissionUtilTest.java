package zty.sdk.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zty.sdk.online.AppDriver;
import zty.sdk.online.MainActivity;

/**
 * The zty SDK's runtime permission request, asked by the game in the running app through PermissionUtil's public
 * calls (nothing in the tree calls them); every outcome reaches the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String DENIED = "denied 200 [" + String.join(", ", BOTH) + "]";
    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private AppDriver app;

    /** The app started, its permissions allowed and the player logged in: the game is running. */
    @Before
    public void runningGame() {
        app = AppDriver.start(System.out);
        app.answerPermissions(true);
        app.loggedIn();
        PermissionUtil.getInstance().initPermissionUtil(new PermissionListener() {
            public void PermissionGranted() { heard.add("granted"); }
            public void PermissionCanceled(int requestCode) { heard.add("canceled " + requestCode); }
            public void PermissionDenied(int requestCode, List<String> denied) { heard.add("denied " + requestCode + " " + denied); }
            public void PermissionQuit() { heard.add("quit"); }
        });
    }

    /** The player has taken both permissions back (Android may still explain them or not), and the game asks again. */
    private void gameAsks(boolean explainable) {
        shadowOf(application).denyPermissions(BOTH);
        for (String p : BOTH) {
            shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(p, explainable);
        }
        PermissionUtil.getInstance().startRequestPermissions(app.top());
        app.waitMs(100);
        assertTrue(app.top() instanceof PermissionActivity);
    }

    /** One run of the app (the SDKs keep their state in statics): each outcome in turn. */
    @Test
    public void grantedRefusedAndRefusedForGoodReachTheListenerThroughTheSettingsDialog() throws Exception {
        gameAsks(true);
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar,
                application.getPackageManager().getActivityInfo(app.top().getComponentName(), 0).theme);
        app.answerPermissions(true);
        assertEquals("[granted]", heard.toString());
        assertTrue(app.top() instanceof MainActivity);

        gameAsks(true);
        app.answerPermissions(false);
        assertEquals("[granted, canceled 200]", heard.toString());
        assertTrue(app.top() instanceof MainActivity);

        // the request is interrupted: Android hands back empty arrays, which grant nothing
        gameAsks(false);
        app.top().onRequestPermissionsResult(200, new String[0], new int[0]);
        app.waitMs(100);
        assertEquals("[granted, canceled 200, canceled 200]", heard.toString());
        assertTrue(app.top() instanceof MainActivity);

        heard.clear();
        gameAsks(false);
        app.answerPermissions(false);
        assertEquals("[" + DENIED + "]", heard.toString());
        app.tap("permission_cancel");
        assertEquals("[" + DENIED + ", quit]", heard.toString());
        assertTrue(app.top() instanceof MainActivity);

        heard.clear();
        gameAsks(false);
        app.answerPermissions(false);
        app.tap("permission_confirm");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.top() instanceof PermissionActivity);
        // in the app's settings the player allows both, then comes back
        app.home();
        shadowOf(application).grantPermissions(BOTH);
        app.reopen();
        assertEquals("[" + DENIED + ", granted]", heard.toString());
        assertTrue(app.top() instanceof MainActivity);
    }
}
