/*
 * Stand-in for the U8 framework's U8SDK: holds the game activity, creates the user and pay plug-ins
 * named in the app's plug-in config (assets/u8_plugins.properties; a plug-in class that is not in
 * the build is logged and left out), hands lifecycle calls to the plug-in's IActivityCallback and
 * passes login, submit and pay results to the game's IU8SDKListener.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import java.io.InputStream;
import java.util.Properties;

public class U8SDK {

    /** The plug-in config asset: user=<IUser class>, pay=<IPay class>. */
    public static final String PLUGIN_CONFIG = "u8_plugins.properties";

    private static U8SDK instance;

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final SDKParams sdkParams = new SDKParams();
    private Activity context;
    private IU8SDKListener listener;
    private IActivityCallback activityCallback;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        this.context = activity;
        Properties plugins = new Properties();
        try (InputStream in = activity.getAssets().open(PLUGIN_CONFIG)) {
            plugins.load(in);
        } catch (Exception e) {
            Log.e("U8SDK", "no plug-in config " + PLUGIN_CONFIG + ": " + e);
        }
        U8User.getInstance().init((IUser) createPlugin(plugins.getProperty("user")));
        U8Pay.getInstance().init((IPay) createPlugin(plugins.getProperty("pay")));
    }

    private Object createPlugin(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className.trim()).getConstructor(Activity.class).newInstance(context);
        } catch (ClassNotFoundException notInBuild) {
            Log.w("U8SDK", "plug-in " + className + " is not in the build");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plug-in " + className + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public void onLoginResult(String userID, String sessionID) {
        if (listener != null) {
            listener.onLoginResult(userID, sessionID);
        }
    }

    public void onSubmitResult(String roleId, String roleName) {
        if (listener != null) {
            listener.onSubmitResult(roleId, roleName);
        }
    }

    public void onPayResult(PayResult result) {
        if (listener != null) {
            listener.onPayResult(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}
