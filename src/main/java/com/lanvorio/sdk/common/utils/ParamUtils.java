/*
 * Validates the host app's setup and the argument map before a payment call goes on. checkParams
 * first checks that three activities are declared in this app's manifest, throwing an unchecked
 * RuntimeException for the first one missing. It then rejects a null map and hands the map to
 * validateParams. validateParams throws the checked ThirdException at the first rule that fails:
 * an empty value, a wrong package name or app label, a cpParam that cannot be URL-encoded, or a
 * money value that is not an integer. The class is reached through a lazily created, synchronized
 * singleton.
 */
package com.lanvorio.sdk.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvorio.sdk.common.ThirdException;
import com.lanvorio.sdk.common.log.Logger;
import com.lanvorio.sdk.common.log.LoggerFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 功能：
 * 1. 检测ThirdActivity, WebViewActivity, 支付宝的H5PayActivity是否注册
 * 2. 检测传入的参数是否正确
 */

public class ParamUtils {
    private static ParamUtils instance;
    private static Logger log = LoggerFactory.getInstance(ParamUtils.class.getSimpleName());

    private ParamUtils() {
    }

    /**
     * Builds a component from this app's package plus the given class name; getActivityInfo throws
     * NameNotFoundException when the manifest has no such activity, which is reported as false.
     */
    private static boolean isActivityRegistered(Context context, String ActivityName) {
        boolean registered = false;
        ComponentName cn = new ComponentName(context.getPackageName(), ActivityName);
        try {
            context.getPackageManager().getActivityInfo(cn, 0);
            registered = true;
        } catch (PackageManager.NameNotFoundException e) {
            registered = false;
        }
        return registered;
    }

    private static void validateParams(Context context, Map<String, String> map) throws ThirdException {

        // Every value must be non-empty, so a key mapped to null or an empty string fails here,
        // before any named key is checked.
        for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            String value = map.get(key);
            if (TextUtils.isEmpty(value)) {
                throw new ThirdException("map中有参数为空");
            }
        }
        String packageName = map.get("packageName");
        log.error("packageName = "+packageName);
        if (TextUtils.isEmpty(packageName)) {
            throw new ThirdException("包名不允许为空");
        }
        String realPackageName = context.getPackageName();
        // Example: a map naming one package while the app runs under another fails, and the
        // message carries the real package name.
        if (!packageName.equals(realPackageName)) {
            throw new ThirdException("包名出错,正确的包名:" + realPackageName);
        }
        PackageManager packageManager = context.getPackageManager();
        String appName = map.get("appName");
        if (TextUtils.isEmpty(appName)) {
            throw new ThirdException("应用名不允许为空");
        }
        // The label is resolved through PackageManager, so appName must equal the app's displayed
        // label exactly, case included.
        String realAppName = context.getApplicationInfo().loadLabel(packageManager).toString();
        if (!appName.equals(realAppName)) {
            throw new ThirdException("应用名出错,正确的应用名:" + realAppName);
        }
        String cpParam = map.get("cpParam");
        try {
            // The encoded text is discarded; only whether encoding throws matters.
            URLEncoder.encode(cpParam, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new ThirdException("ZPayApi.CP_PARAM 传递出错");
        }
        String payAmount = map.get("money");
        try {
            // Only the parse outcome counts: "100" passes, while "1.5", "100 " or a value beyond
            // the int range fail, showing a short Toast before the exception.
            Integer.parseInt(payAmount);
        } catch (Exception e) {
            Toast.makeText(context, "金额为整数", Toast.LENGTH_SHORT).show();
            throw new ThirdException("金额为整数");
        }
    }

    public static ParamUtils getInstance() {
        // Locking on the class object means concurrent first calls still create a single instance.
        synchronized (ParamUtils.class) {
            if (instance == null) {
                instance = new ParamUtils();
            }
        }
        return instance;
    }

    public void checkParams(Context context, Map params) throws ThirdException {
        // The manifest checks run before the null check, so a missing activity is reported even
        // when params is null.
        if (!isActivityRegistered(context, "com.lanvorio.sdk.ThirdActivity")) {
            throw new RuntimeException("没有在AndroidManifest.xml中检测到:com.lanvorio.sdk.ThirdActivity");
        }
        if (!isActivityRegistered(context, "com.zwxpay.android.h5_library.WebViewActivity")) {
            throw new RuntimeException("没有在AndroidManifest.xml中检测到:com.zwxpay.android.h5_library.WebViewActivity");
        }
        if (!isActivityRegistered(context, "com.alipay.sdk.app.H5PayActivity")) {
            throw new RuntimeException("没有在AndroidManifest.xml中检测到:com.alipay.sdk.app.H5PayActivity");
        }
        if (params == null) {
            throw new RuntimeException("map不允许为空");
        }
        validateParams(context, params);
    }
}
