/*
 * Builds each test's app from scratch and reads back what it did. reset() nulls the SDK's
 * singletons and empties its static queues by reflection. start() then brings up StubServer,
 * grants permissions, optionally takes the network away, binds MzPayService, sets up MainActivity
 * and the permission screen it opened, and only then hands U8 the recording User and Pay. Tests
 * drive the app through main and engine(). They check results with payResults, which parses the
 * SDK's log, and with waitFor, which runs the main looper until a condition holds.
 */
package zty.sdk.online;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.u8.sdk.IPay;
import com.u8.sdk.IUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.extend.U8ExitListener;
import com.u8.sdk.extend.U8LoginListener;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdk.online.pay.service.MzPayService;
import stub.server.StubServer;
import zty.sdk.online.permissions.PermissionActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does (MyApplication from the manifest, MainActivity,
 * the pay service bound in the app's process, the permission screen allowed) with a fresh online SDK,
 * and a user plug-in that records what U8 hands it.
 */
final class OnlineApp {

    /** A U8 user plug-in that supports login and submitExtraData and records them. */
    static final class User implements IUser {
        /**
         * Thread-safe list and volatile counter, because the SDK may call the plug-in from its
         * worker threads while the test reads from the main thread.
         */
        final List<UserExtraData> submitted = new CopyOnWriteArrayList<>();
        volatile int logins;

        /**
         * Any other method name answers false.
         */
        public boolean isSupportMethod(String m) { return m.equals("login") || m.equals("submitExtraData"); }
        /**
         * Only counts the call; the listener is never answered, so tests read logins to see that
         * login was asked for.
         */
        public void login(U8LoginListener l) { logins++; }
        public void submitExtraData(UserExtraData d) { submitted.add(d); }
        public boolean isLoginSuccess() { return true; }
        public void exit() { }
        public void exit(U8ExitListener l) { }
        public void loginCustom(String s) { }
        public void switchLogin() { }
        public boolean showAccountCenter() { return false; }
        public void logout() { }
        public void postGiftCode(String s) { }
        public void gamePause() { }
        public void queryAntiAddiction() { }
        public void realNameRegister() { }
    }

    /** A U8 pay plug-in that records the orders it gets. */
    static final class Pay implements IPay {
        /**
         * Thread-safe for the same reason as User's fields: orders may arrive from SDK threads.
         */
        final List<PayParams> paid = new CopyOnWriteArrayList<>();

        public void pay(PayParams params) { paid.add(params); }
    }

    final ActivityController<MainActivity> main;
    final User user = new User();
    final Pay pay = new Pay();

    private OnlineApp(ActivityController<MainActivity> main) {
        this.main = main;
    }

    static OnlineApp start() throws Exception {
        return start(true);
    }

    /** The SDK keeps itself in statics: each test starts it as a new process would. */
    static void reset() throws Exception {
        clear(zty.sdk.online.config.GameSdk.class, "instance");
        clear(zty.sdk.online.pay.instance.U8PayInstance.class, "instance");
        clear(com.u8.sdk.U8SDK.class, "instance");
        clear(zty.sdk.game.GameSDK.class, "instance");
        clear(com.u8.sdk.WksSDK.class, "instance");
        clear(zty.sdk.online.permissions.PermissionManager.class, "instance");
        empty(zty.sdk.online.pay.PayCacheManager.class, "orderQueue", "orderByOrderId", "payingFees");
        empty(zty.sdk.online.pay.FeeRequestQueue.class, "requestTasks");
        empty(zty.sdk.online.report.PayResultRTManager.class, "pendingTasks");
        // U8User and U8Pay keep their singletons; init(null) detaches the previous test's
        // plug-ins.
        U8User.getInstance().init(null);
        U8Pay.getInstance().init(null);
        // The busy flags are reset along with their queues, so a queue left mid-request by an
        // earlier test cannot stall this one.
        zty.sdk.online.pay.FeeRequestQueue.requesting = false;
        zty.sdk.online.report.PayResultRTManager.running = false;
    }

    static OnlineApp start(boolean network) throws Exception {
        reset();
        StubServer.start();
        // Earlier requests are dropped, so counts and get(0) in the tests refer to this start
        // only.
        StubServer.requests.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so the app finds both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!network) {
            // start(false) leaves no active network for the app to find at start.
            shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Intent bind = new Intent(app, MzPayService.class);
        // bindService for MzPayService is answered with the binder of a service created here, so
        // the bind succeeds inside the test's process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MzPayService.class),
                Robolectric.buildService(MzPayService.class, bind).create().get().onBind(bind));
        OnlineApp started = new OnlineApp(Robolectric.buildActivity(MainActivity.class).setup());
        // The intent MainActivity started next is set up as a PermissionActivity, so the
        // permission screen runs as Android would run it.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(started.main.get()).getNextStartedActivity()).setup();
        // The plug-ins are attached only after setup, so nothing U8 hands a plug-in during setup
        // reaches these recorders.
        U8User.getInstance().init(started.user);
        U8Pay.getInstance().init(started.pay);
        return started;
    }

    EgretNativeAndroid engine() {
        return EgretNativeAndroid.last();
    }

    /** The pay results that GameSdk handed to the game's listener, oldest first (it logs each). */
    static List<JSONObject> payResults() throws Exception {
        // Each log line "notifyPayResult() payResultJson: {...}" under LINILQTEST becomes one
        // object, in log order; for example {"payResult":1000} yields one result with payResult
        // 1000.
        List<JSONObject> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LINILQTEST")) {
            if (item.msg.startsWith("notifyPayResult() payResultJson: ")) {
                results.add(new JSONObject(item.msg.substring("notifyPayResult() payResultJson: ".length())));
            }
        }
        return results;
    }

    static List<StubServer.Request> waitForRequests(String suffix, int count) {
        // Returns every request ending in suffix, which may be more than count.
        waitFor(() -> StubServer.requestsTo(suffix).size() >= count);
        return StubServer.requestsTo(suffix);
    }

    /** Runs the main looper until the condition holds (at most 30 s: the machine is shared). */
    static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, because the work being waited on runs on real threads;
        // idling the looper alone does not move it along.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the work posted to the main thread, such as callbacks from background threads,
            // before checking again.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success, so work posted by the step that met the condition also
        // runs.
        ShadowLooper.idleMainLooper();
    }

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        // Nulls a static field; a missing field makes getDeclaredField throw NoSuchFieldException.
        f.set(null, null);
    }

    /** Empties the process's queues and caches that a class keeps in statics. */
    private static void empty(Class<?> c, String... fields) throws Exception {
        for (String field : fields) {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            Object value = f.get(null);
            // Maps and collections are cleared in place, so the class keeps the same object; a
            // field of any other type makes the cast throw ClassCastException.
            if (value instanceof java.util.Map) {
                ((java.util.Map<?, ?>) value).clear();
            } else {
                ((java.util.Collection<?>) value).clear();
            }
        }
    }
}
