/*
 * Application entry point that forwards attachBaseContext, configuration changes and onCreate to
 * MyAppSDK, but only in the app's main process. Whether this is the main process is decided once,
 * in attachBaseContext, and reused by the later callbacks. Secondary processes therefore start
 * without the SDK hooks.
 */
package zty.sdk.online;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.List;

public class MyApplication extends Application {

    /**
     * Starts as true and is overwritten in attachBaseContext before the other callbacks read it.
     */
    private boolean isMainProcess = true;

    /**
     * Main means a running process whose pid is ours and whose name equals the package name. A
     * process named package plus ":suffix" fails the test, and an empty list yields false. Any
     * exception, for example a null process list, makes the method answer true.
     */
    private boolean isAppMainProcess(Context base)
    {

        try {
            String process = base.getPackageName();
            ActivityManager mActivityManager = (ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == pid && process.equals(appProcess.processName)) {
                    return true;
                }
            }
            return false;
        }catch (Exception e){
            Log.w("U8SDK", "MyApplication isAppMainProcess() Exception: "+e);
        }

        return true;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.w("U8SDK", "MyApplication attachBaseContext()");
        // super runs first so the base context is attached before the process check and the SDK
        // forwarding use it.
        isMainProcess = isAppMainProcess(base);
        if (isMainProcess) {
            MyAppSDK.getInstance().onAttachBaseContext(this,base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isMainProcess) {
            MyAppSDK.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess) {
            MyAppSDK.getInstance().onAppCreate();
        }
    }
}
