/*
 * Reads device, SIM and network details from TelephonyManager and ConnectivityManager for a given
 * Context. getIMEI stores its first result in a static field, so later calls skip the system
 * service. getNetworkInfo and getMTKDoubleSIMInfo also write their results into static fields,
 * which each call overwrites. getNetworkInfo calls getProxy to tell a mobile connection that goes
 * through the system default proxy, labelled "-wap", from a direct one, labelled "-net".
 * getMTKDoubleSIMInfo reads first-slot values through public TelephonyManager calls and
 * second-slot values through reflected methods, then chooses one subscriber ID.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lanvorio.sdk.common.manager.SPManager;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public class SystemUtils {

    /**
     * Replaced by a fresh map on each getMTKDoubleSIMInfo call; keys ending in _1 hold values read
     * with slot index 1.
     */
    private static Map mtkSimInfo;
    /**
     * Set from the public getSubscriberId call; subscriberIdSlot2 is set from the reflected call
     * and is only updated when every reflected call succeeds.
     */
    private static String subscriberId;
    private static String subscriberIdSlot2;

    private static String imsiCache;
    /**
     * Once set, this is never cleared for the life of the process.
     */
    private static String imeiCache;

    public static String getIMEI(Context context) {
        if (imeiCache != null)
            return imeiCache;
        imeiCache = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        // getDeviceId can return null, for example on a device with no phone radio. Caching an
        // empty string instead of null keeps the check above from querying again.
        if (imeiCache == null)
            imeiCache = "";
        return imeiCache;
    }

    public static String getIMSI(Context context) {

        if (imsiCache != null)
            return imsiCache;
        context.getSystemService(Context.TELEPHONY_SERVICE);
        if (imsiCache == null) {
            imsiCache = "";
        }
        return imsiCache;
    }


    /**
     * Shared across calls; getNetworkInfo resets it at the start, so a value from an earlier call
     * never carries over.
     */
    private static String networkType = "unknow";

    public static String getNativePhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This can be null or empty when the SIM does not store its own number.
        return telephonyManager.getLine1Number();
    }

    /**
     * 获取当前网络类型
     */

    public static String getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        networkType = "unknow";
        Proxy proxy = null;
        // With no active network, or with a type other than Wi-Fi or mobile such as ethernet, the
        // result stays "unknow".
        if (info != null)
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE: {
                    int nettype = ((TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                    proxy = getProxy(context);
                    // Example: EDGE with a default proxy host set gives "edge-wap", and EDGE with
                    // no proxy gives "edge-net". NETWORK_TYPE_UNKNOWN is grouped with EDGE, and
                    // every other radio type, LTE included, takes the "3g" labels.
                    if (nettype == TelephonyManager.NETWORK_TYPE_GPRS) {
                        if (proxy != null)
                            networkType = "gprs-wap";
                        else
                            networkType = "gprs-net";
                    } else if (nettype == TelephonyManager.NETWORK_TYPE_EDGE || nettype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        if (proxy != null)
                            networkType = "edge-wap";
                        else
                            networkType = "edge-net";
                    } else {
                        if (proxy != null)
                            networkType = "3g-wap";
                        else {
                            networkType = "3g-net";
                        }
                    }
                    break;
                }
            }
        return networkType;
    }

    public static Proxy getProxy(Context context) {
        Proxy proxy = null;
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A proxy is looked up only when the active network is not Wi-Fi, including when there
            // is no active network; on Wi-Fi the method returns null.
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                // android.net.Proxy.getDefaultHost reads the deprecated system-wide proxy setting;
                // null or empty means no proxy.
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (proxyHost == null || proxyHost.equals(""))
                    return null;
                else
                    return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(),
                            android.net.Proxy.getDefaultPort()));
            }
        } catch (Exception e) {
            // Any exception, such as a null ConnectivityManager, yields null instead of
            // propagating.
            return proxy;
        }
        return proxy;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Written only by getMTKDoubleSIMInfo and not returned by any method.
     */
    private static String simInfoText = "";

    public static String getMTKDoubleSIMInfo(Context context) {

        // Because a new map replaces the old one, anything reading mtkSimInfo sees only the latest
        // call's values.
        mtkSimInfo = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        mtkSimInfo.put("CallState", tm.getCallState() + "");
        mtkSimInfo.put("DataState", tm.getDataState() + "");
        mtkSimInfo.put("DeviceId", tm.getDeviceId());
        mtkSimInfo.put("Line1Number", tm.getLine1Number());
        mtkSimInfo.put("NetworkCountryIso", tm.getNetworkCountryIso());
        mtkSimInfo.put("NetworkOperator", tm.getNetworkOperator());
        mtkSimInfo.put("NetworkOperatorName", tm.getNetworkOperatorName());
        mtkSimInfo.put("SimSerialNumber", tm.getSimSerialNumber());
        mtkSimInfo.put("PhoneType", tm.getPhoneType() + "");
        mtkSimInfo.put("SimCountryIso", tm.getSimCountryIso());
        mtkSimInfo.put("SimOperator", tm.getSimOperator());
        mtkSimInfo.put("SimOperatorName", tm.getSimOperatorName());
        mtkSimInfo.put("SimSerialNumber", tm.getSimSerialNumber());
        mtkSimInfo.put("SimState", tm.getSimState() + "");
        mtkSimInfo.put("SubscriberId", tm.getSubscriberId());
        subscriberId = (String) mtkSimInfo.get("SubscriberId");

        try {
            // Each reflected method takes a slot index, and 1 is passed throughout. If the first
            // lookup throws NoSuchMethodException, the catch relabels simInfoText and
            // subscriberIdSlot2 keeps the value from an earlier successful call, or null.
            Class c = tm.getClass();
            Method methods = c.getDeclaredMethod("getCallStateGemini", new Class[]{int.class});

            simInfoText = "SIM卡1信息:\n" + simInfoText;
            simInfoText += "\n\nSIM卡2信息:";

            // Concatenating with "" turns a null result into the four-letter text "null", so the
            // _1 entries are never null.
            mtkSimInfo.put("CallState_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getDataStateGemini", new Class[]{int.class});
            mtkSimInfo.put("DataState_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getDeviceIdGemini", new Class[]{int.class});
            mtkSimInfo.put("DeviceId_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getLine1NumberGemini", new Class[]{int.class});
            mtkSimInfo.put("Line1Number_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getNetworkCountryIsoGemini", new Class[]{int.class});
            mtkSimInfo.put("NetworkCountryIso_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getNetworkOperatorGemini", new Class[]{int.class});
            mtkSimInfo.put("NetworkOperator_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getNetworkOperatorNameGemini", new Class[]{int.class});
            mtkSimInfo.put("NetworkOperatorName_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimSerialNumberGemini", new Class[]{int.class});
            mtkSimInfo.put("SimSerialNumber_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getPhoneTypeGemini", new Class[]{int.class});
            mtkSimInfo.put("PhoneType_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimCountryIsoGemini", new Class[]{int.class});
            mtkSimInfo.put("SimCountryIso_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimOperatorGemini", new Class[]{int.class});
            mtkSimInfo.put("SimOperator_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimOperatorNameGemini", new Class[]{int.class});
            mtkSimInfo.put("SimOperatorName_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimSerialNumberGemini", new Class[]{int.class});
            mtkSimInfo.put("SimSerialNumber_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSimStateGemini", new Class[]{int.class});
            mtkSimInfo.put("SimState_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            methods = c.getMethod("getSubscriberIdGemini", new Class[]{int.class});
            mtkSimInfo.put("SubscriberId_1", "" + methods.invoke(tm, new Object[]{new Integer(1)}));
            subscriberIdSlot2 = (String) mtkSimInfo.get("SubscriberId_1");

        } catch (Exception e) {
            simInfoText = "SIM卡信息:\n" + simInfoText;
        }

        // Resolution order: a non-empty slot-0 ID is returned. An empty slot-0 ID with a non-empty
        // slot-1 ID returns slot 1's ID. Any other non-null slot-0 ID, meaning an empty string, is
        // returned. Only a null slot-0 ID falls through to slot 1's value, which may itself be
        // null.
        if ((subscriberId != null) && (subscriberId.length() > 0)) {
            return subscriberId;
        } else if ((subscriberId != null) && (subscriberId.length() > 0)
                && (subscriberIdSlot2 != null) && (subscriberIdSlot2.length() > 0)) {
            return subscriberId;
        } else if ((subscriberId != null) && (subscriberId.length() == 0)
                && (subscriberIdSlot2 != null) && (subscriberIdSlot2.length() > 0)) {
            return subscriberIdSlot2;
        } else if (subscriberId != null) {
            return subscriberId;
        }
        return subscriberIdSlot2;
    }

    public static String getMobileNum(Context context){
        // Takes the number from SPManager rather than from TelephonyManager; getNativePhoneNumber
        // gives the SIM's own value.
        return SPManager.getMOBILEFromDataBase(context);
    }
}
