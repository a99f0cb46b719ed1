/*
 * Application subclass that forwards attach, create and configuration-change callbacks to MzU8SDK,
 * but only in the app's main process. attachBaseContext runs first and sets isMainProcess by
 * matching this process's pid and the package name against the running processes.
 * onConfigurationChanged and onCreate then read that flag. In the main process a CrashHandler is
 * set up before the context goes to MzU8SDK. onTerminate ends the VM.
 */
package com.u8.sdk.extend;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.utils.CrashHandler;

import java.util.List;

public class MzU8Application extends Application
{
	/**
	 * Stays true until attachBaseContext runs isAppMainProcess.
	 */
	private boolean isMainProcess = true;
	
	private boolean isAppMainProcess(Context context) {
    	String packageName = context.getPackageName();
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	 List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // Only the process whose name equals the package name counts; a process named with a
            // suffix such as ":remote" fails this test.
            if (runningAppProcessInfo.pid == myPid && packageName.equals(runningAppProcessInfo.processName)) {
            	isMainProcess = true;
                return true;
            }
        }
        // No matching entry, which includes an empty process list, marks this as a secondary
        // process, and every SDK forwarding call here is skipped.
        isMainProcess = false;
        return false;
    }
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Log.w("U8SDK", "MzU8Application attachBaseContext()");
		isAppMainProcess(base); //判断是否主进程
		
		if (isMainProcess) {
			// Set up before MzU8SDK.attachBaseContext, so the handler is already in place while
			// the proxy listeners attach.
			CrashHandler.getInstance().init(base);
			MzU8SDK.getInstance().attachBaseContext(this, base);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(isMainProcess) {
			MzU8SDK.getInstance().onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (isMainProcess) {
			MzU8SDK.getInstance().onCreate();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Runs after super.onTerminate and stops the process with status 0.
		System.exit(0);
	}
}
