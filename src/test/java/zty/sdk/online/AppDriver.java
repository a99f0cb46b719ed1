package zty.sdk.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import sdk.online.pay.service.MzPayService;
import stub.server.StubServer;

/**
 * Drives the app as Android and the player would, for the start and the tests: MainActivity made from the
 * manifest's launcher entry (Robolectric makes MyApplication from the manifest), the activities the app starts put on
 * a stack and resumed, results handed back, the main looper and the server stand-in's answers let run. Prints what
 * the app shows: toasts, dialogs and the foreground screen's texts (the engine stand-in prints what reaches it).
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final PrintStream out;
    private int toastsSeen;
    private Dialog dialogSeen;
    private String screenSeen = "";
    /** The status the app passed to System.exit, or null while it runs. */
    public Integer exitStatus;
    private boolean killed;
    private static final String PAY_RESULT = "notifyPayResult() payResultJson: ";
    private int logsSeen;
    /** The pay results (JSON) that reached the launcher's listener, oldest first. */
    public final List<String> payResults = new ArrayList<>();

    /** Thrown in place of the app's System.exit on the main thread: the app ends, the host goes on. */
    public static class AppExit extends SecurityException {
        final int status;

        AppExit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private static volatile Thread appThread;

    private AppDriver(PrintStream out) {
        this.out = out;
    }

    /** The SDKs keep themselves in statics: a test class that starts the app in each test clears them first, as a new process would. */
    public static void newProcess() throws Exception {
        OnlineApp.reset();
        MainActivity.apkVersionH5 = "";
    }

    /** Starts the server stand-in and the launcher activity, as a tap on the app's icon does. */
    public static AppDriver start(PrintStream out) {
        StubServer.start();
        // The app's System.exit on its main thread ends the app, not the host: it throws AppExit, which waitMs
        // records; exits from other threads (the test host's own) pass.
        appThread = Looper.getMainLooper().getThread();
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    if (Thread.currentThread() == appThread) {
                        throw new AppExit(status);
                    }
                }
            });
        }
        AppDriver driver = new AppDriver(out);
        driver.toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        driver.logsSeen = ShadowLog.getLogsForTag("LINILQTEST").size();
        // the app's pay service runs in its process, as the manifest has it: binding it hands over its binder
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MzPayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MzPayService.class),
                Robolectric.buildService(MzPayService.class, bind).create().get().onBind(bind));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        driver.push(launch, -1);
        driver.waitMs(200);
        return driver;
    }

    /** The app's process ends and the player starts the app again: its SDKs are made anew, the device keeps its files. */
    public AppDriver restart() throws Exception {
        out.println("restart");
        newProcess();
        // what the old process had pending on its main thread (its timers) ends with it
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        return start(out);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The game's script calls an external interface that MainActivity registered. */
    public void js(String name, String arg) {
        out.println("script -> " + name + ": " + arg);
        EgretNativeAndroid.last().callFromScript(name, arg);
        waitMs(100);
    }

    /** Taps the view with this id name (the app's, else Android's) or, failing that, with this text. */
    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalStateException("no view " + idOrText + " on " + screenSeen);
        }
        out.println("tap " + idOrText);
        v.performClick();
        waitMs(100);
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no text field " + id);
        }
        out.println("type " + id + ": " + text);
        ((EditText) v).setText(text);
        waitMs(50);
    }

    public void back() {
        out.println("back");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.onBackPressed();
        } else {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        waitMs(100);
    }

    /** Waits (at most 30 s) until the foreground screen shows the view with this id name or text. */
    public void until(String idOrText) {
        out.println("until " + idOrText);
        for (int i = 0; i < 300 && find(idOrText) == null; i++) {
            waitMs(100);
        }
    }

    /** Waits for the channel's login that the app opens after its init: the script has its sdkLoginRes, the game is on top. */
    public void loggedIn() {
        for (int i = 0; i < 300 && !(top() instanceof MainActivity && EgretNativeAndroid.last().sent.toString().contains("sdkLoginRes")); i++) {
            waitMs(100);
        }
    }

    /** The player presses Home: the app goes to the background. */
    public void home() {
        out.println("home");
        stack.get(stack.size() - 1).pause().stop();
        waitMs(100);
    }

    /** The player comes back to the app. */
    public void reopen() {
        out.println("reopen");
        stack.get(stack.size() - 1).restart().resume();
        waitMs(100);
    }

    /** The player answers the last runtime permission request: all allowed, or all refused. */
    public void answerPermissions(boolean allow) {
        Activity a = top();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null) {
            throw new IllegalStateException("no permission request on " + a);
        }
        out.println((allow ? "allow " : "deny ") + String.join(",", req.requestedPermissions));
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        }
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        waitMs(100);
    }

    /** Lets the main looper, the app's threads and the server stand-in's answers run for about this long. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        do {
            // the looper's clock goes on as the real time does, so delayed messages come due
            long now = System.currentTimeMillis();
            idle(Math.max(1, now - last));
            last = now;
            follow();
            report();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        idle(0);
        follow();
        report();
    }

    private void idle(long ms) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        } catch (AppExit e) {
            exitStatus = e.status;
            out.println("app exits: " + e.getMessage());
        }
        if (!killed && ShadowProcess.wasKilled(Process.myPid())) {
            killed = true;
            out.println("app exits: its process is killed");
        }
    }

    /** Starts what the top activity started, and closes what finished, handing results back. */
    private void follow() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Activity top = top();
            if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int code = requestCodes.remove(requestCodes.size() - 1);
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    if (code >= 0) {
                        ShadowActivity finished = shadowOf(done.get());
                        shadowOf(top()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
                continue;
            }
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                push(next.intent, next.requestCode);
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        Class<? extends Activity> cls = null;
        try {
            if (c != null) {
                cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            }
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                out.println("started outside the app: " + intent);
            }
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        out.println("start " + cls.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private View find(String idOrText) {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            for (String pkg : new String[]{top().getPackageName(), "android"}) {
                int id = top().getResources().getIdentifier(idOrText, "id", pkg);
                View v = id == 0 ? null : root.findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
            View v = findText(root, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void report() {
        // what reaches the launcher's pay listener (the online SDK logs each result it hands it)
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LINILQTEST");
        for (; logsSeen < logs.size(); logsSeen++) {
            if (logs.get(logsSeen).msg.startsWith(PAY_RESULT)) {
                String result = logs.get(logsSeen).msg.substring(PAY_RESULT.length());
                payResults.add(result);
                out.println("pay result -> game: " + result);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toastsSeen < toasts.size()) {
            toastsSeen = toasts.size();
            String text = ShadowToast.getTextOfLatestToast();
            out.println("toast: " + (text != null ? text : visibleTexts(ShadowToast.getLatestToast().getView())));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != dialogSeen && d.isShowing() && d.getWindow() != null) {
            dialogSeen = d;
            out.println("dialog: " + texts(d.getWindow().getDecorView()));
        }
        if (top() != null) {
            String screen = top().getClass().getSimpleName() + fragments(top()) + ": " + texts(top().getWindow().getDecorView());
            if (!screen.equals(screenSeen)) {
                screenSeen = screen;
                out.println("screen " + screen);
            }
        }
    }

    private static String fragments(Activity a) {
        if (!(a instanceof FragmentActivity)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                sb.append(sb.length() > 0 ? ", " : "").append(f.getClass().getSimpleName());
            }
        }
        return " [" + sb + "]";
    }

    /** The visible texts of a view tree, in order, "|" between them. */
    public static String texts(View v) {
        return v.isShown() ? visibleTexts(v) : "";
    }

    /** The texts of a view tree that is visible in itself (a toast's view is attached to no window here). */
    private static String visibleTexts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
