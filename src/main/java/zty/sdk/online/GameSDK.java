/*
 * Static front door for a game: login, payment, extra data, exit and Activity callbacks are
 * forwarded to the GameSdk singleton. Each forwarder first checks GameSdk.getInstance() for null,
 * and when it is null the call is dropped. Listeners are then never invoked, and isSupport answers
 * false. The Activity callbacks also notify MzU8SDK first, whether or not GameSdk exists. initSDK
 * does not initialize at once: GameSdk.init runs only from the permission-granted callback. The
 * application Context is stored statically by initApplication, which MyAppSDK calls during
 * attachBaseContext; getApplicationContext returns null before that.
 */
package zty.sdk.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.extend.MzU8SDK;
import com.u8.sdk.log.Log;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.listener.GameSDKInitListener;
import zty.sdk.online.listener.GameSDKLoginListener;
import zty.sdk.online.listener.GameSDKOnExitListener;
import zty.sdk.online.listener.GameSDKPayResultListener;
import zty.sdk.online.permissions.PermissionCallback;
import zty.sdk.online.permissions.PermissionManager;

/**
 * SDK功能接口封装
 *
 */
public class GameSDK {

    // 单例创建锁
    private static final Lock lock = new ReentrantLock();

    // 单例引用
    private static GameSDK instance;

    // 单例模式
    public static GameSDK getInstance() {
        // The lock makes the null check and the creation one step across threads, so concurrent
        // first calls get the same instance; finally releases it after the return value is fixed.
        try {
            lock.lock();

            if (instance == null) {
                instance = new GameSDK();
            }

            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Written only by initApplication, so it stays null until the application hook has run.
     */
    private static Context mContext;

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * If permission is denied, the rationale is shown or the dialog is cancelled, the callbacks
     * only log; init is not retried here, and GameSdk.init never runs.
     */
    public static void initSDK(final Activity activity , final GameSDKInitListener initListener, final GameSDKPayResultListener payresultListener) {
        // The listener is set before requestPermission so that a result delivered during the
        // request has a receiver.
        PermissionManager.getInstance().setListener(new PermissionCallback() {
            @Override
            public void onGranted() {
                GameSdk.init(activity, initListener, payresultListener);

                Log.e("sky","允许权限");
            }
            @Override
            public void onShowRationale(int requestCode) {
                Log.e("sky","拒绝权限未选中不再提示");
            }
            @Override
            public void onPermissionsDenied(int requestCode,
                                            List<String> perms) {
                Log.e("sky","拒绝权限并且选中不再提示");

            }
            @Override
            public void onCancel() {
                Log.e("sky","退出权限弹框提示");
            }
        });
        PermissionManager.getInstance().requestPermission(activity);
    }

    /**
     * 初始化Application
     *
     * @param context
     */
    public void initApplication(Context  context) {
        // Although this is an instance method, it writes the static field, so the last context
        // passed wins for every caller of getApplicationContext.
        mContext = context;
    }


    /**
     * 进行支付流程
     *
     * @param payCallBack
     * @param payargs
     */
    public static void startPay(GameSDKPayResultListener payCallBack, JSONObject payargs) {
        // With no GameSdk instance, payCallBack is never called, so the game gets no result for
        // this order.
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().pay(payCallBack, payargs);
        }
    }

    /**
     * 具备的功能
     * @param methodName
     * @return
     */
    public static boolean isSupport(String methodName) {
        // Reports false both when the feature is absent and when GameSdk has no instance yet, so
        // the two cases look the same.
        if(GameSdk.getInstance() != null) {
            return GameSdk.getInstance().isSupported(methodName);
        }
        return false;
    }

    public static void onPause() {
        // MzU8SDK is told before GameSdk; onActivityResult, onNewIntent, onStart, onResume,
        // onRestart, onStop and onDestroy below keep the same order.
        MzU8SDK.getInstance().onPause();
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onPause();
        }
    }

    public static void switchLogin() {
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().switchLogin();
        }
    }

    /**
     * 登陆流程
     *
     * @param loginCallBack
     */
    public static void login(GameSDKLoginListener loginCallBack) {
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().login(loginCallBack);
        }
    }


    /**
     * 提交游戏扩展数据
     */
    public static void submitExtraData(UserExtraData data) {
        if (GameSdk.getInstance() != null) {
            GameSdk.getInstance().submitExtraData(data);
        }
    }

    /**
     * 游戏暂停
     */
    public static void gamePause() {
        // Unlike onPause, this reaches only GameSdk and does not notify MzU8SDK.
        if (GameSdk.getInstance() != null) {
            GameSdk.getInstance().gamePause();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        MzU8SDK.getInstance().onActivityResult(requestCode,resultCode,data);
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Intent intent) {
        MzU8SDK.getInstance().onNewIntent(intent);
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onNewIntent(intent);
        }
    }

    public static void onStart(){
        MzU8SDK.getInstance().onStart();
        if (GameSdk.getInstance() != null)
            GameSdk.getInstance().onStart();
    }

    public static void onResume(){
        MzU8SDK.getInstance().onResume();
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onResume();
        }
    }

    public static void onRestart(){
        MzU8SDK.getInstance().onRestart();
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onRestart();
        }
    }

    public static void onStop(){
        MzU8SDK.getInstance().onStop();
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onStop();
        }
    }

    public static void onDestroy(){
        MzU8SDK.getInstance().onDestroy();
        if(GameSdk.getInstance() != null) {
            GameSdk.getInstance().onDestroy();
        }
    }

    /**
     * 渠道SDK中的登出
     */
    public static void logout() {
        if (GameSdk.getInstance() != null) {
            GameSdk.getInstance().logout();
        }
    }

    /**
     * 退出游戏
     *
     * @param exitlistener
     */
    public static void onExit(GameSDKOnExitListener exitlistener) {
        // If GameSdk has no instance, exitlistener is never invoked, so a game waiting on it to
        // close will not be told.
        if (GameSdk.getInstance() != null) {
            GameSdk.getInstance().exit(exitlistener);
        }
    }

}
