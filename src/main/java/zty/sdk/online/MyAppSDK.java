/*
 * Acts as the application-level hub. In onAttachBaseContext it builds ProxyApplicationListener
 * objects by reflection from nested class names and forwards the attach to them. It also registers
 * Activity lifecycle logging and passes the base context to GameSDK. onConfigurationChanged and
 * onAppCreate then forward to the same list. onAttachBaseContext must run first: before it, the
 * list is empty and the other two forwards do nothing.
 */
package zty.sdk.online;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.U8Application;

import java.util.ArrayList;
import java.util.List;

public class MyAppSDK {


    private static MyAppSDK instance;
    /**
     * Filled only in onAttachBaseContext; the capacity of 2 only sizes the backing array.
     */
    private List<ProxyApplicationListener> listeners = new ArrayList<>(2);

    private MyAppSDK() {
    }

    public static MyAppSDK getInstance() {
        if (instance == null) {
            instance = new MyAppSDK();
        }
        return instance;
    }

    /**
     * The class name is this class's name plus "$" plus the given name. For example,
     * "MzU8GameApplication" becomes "zty.sdk.online.MyAppSDK$MzU8GameApplication", which is
     * instantiated through its no-argument constructor. If the class is missing or cannot be
     * built, the stack trace is printed and null is returned. A class that does not implement the
     * interface throws an uncaught ClassCastException.
     */
    private ProxyApplicationListener createListener(String listener) {
        ProxyApplicationListener pal = null;
        try {
            pal = (ProxyApplicationListener) Class.forName(this.getClass().getName() + "$" +  listener).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return pal;
    }

    /**
     * This instance is never the running Application; each proxy hook calls U8Application's own
     * lifecycle method so U8's setup runs on it.
     */
    public static class MzU8GameApplication extends U8Application implements ProxyApplicationListener{

        @Override
        public void onProxyCreate() {
            super.onCreate();
        }

        @Override
        public void onProxyAttachBaseContext(Context base) {
            Log.w("U8SDK", "MzU8GameApplication onProxyAttachBaseContext()");
            super.attachBaseContext(base);
        }

        @Override
        public void onProxyConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 注册Activity生命周期回调
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.e("sky","onActivityCreated()");
            }

            public void onActivityDestroyed(Activity activity) {
                Log.e("sky","onActivityDestroyed()");
            }

            public void onActivityPaused(Activity activity) {
                Log.e("sky","onActivityPaused()");
            }

            public void onActivityResumed(Activity activity) {
                Log.e("sky","onActivityResumed()");
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.e("sky","onActivitySaveInstanceState()");
            }

            public void onActivityStarted(Activity activity) {
                Log.e("sky","onActivityStarted()");


            }

            public void onActivityStopped(Activity activity) {
                Log.e("sky","onActivityStopped()");
            }
        });

    }

    public void onAttachBaseContext(Application application,Context base) {
        Log.w("U8SDK", "MyAppSDK attachBaseContext()");

        // Clearing first keeps a repeated attach from adding the same listener twice.
        listeners.clear();

        // 解析接入方定义的 ApplicationListener
        String apps = "MzU8GameApplication";
        // The list is comma-separated; with this single fixed name, one listener at most is
        // created.
        String[] cNames = apps.split(",");
        for (String cName : cNames) {
            if (!TextUtils.isEmpty(cName)) {
                Log.w("U8SDK", "MyAppSDK add a new application listener: " + cName);
                ProxyApplicationListener pal = createListener(cName);
                if (pal != null) {
                    listeners.add(pal);
                }
            }
        }

        // Attach is forwarded only after every listener has been built, in list order.
        for (ProxyApplicationListener pal : listeners) {
            pal.onProxyAttachBaseContext(base);
        }
        Log.e("sky","attachBaseContext() Build.VERSION.SDK_INT: "+Build.VERSION.SDK_INT);
        // Only API levels 15 and above register the logging callbacks; on lower levels none are
        // added.
        if (Build.VERSION.SDK_INT > 14) {
            registerLifecycleCallbacks(application);
        }
        // Runs last, so GameSDK.getApplicationContext returns null until the listeners have been
        // attached.
        GameSDK.getInstance().initApplication(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ProxyApplicationListener pal : listeners) {
            pal.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppCreate() {
        for (ProxyApplicationListener pal : listeners) {
            pal.onProxyCreate();
        }
    }

}
