/*
 * Static helpers that read network and telephony details from system services and keep some of
 * them in static fields. getNetworkType sorts the active connection into labels such as wifi or
 * gprs-wap, using getProxy to choose the wap or net form. getSubscriberId refills a shared map
 * with the first SIM's telephony values, tries reflective per-slot calls for a second SIM, and
 * then picks a subscriber id. The device id getters keep their value after the first call,
 * including an empty one.
 */
package com.tellatix.zwx.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tellatix.zwx.sdk.manager.ChannelManager;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
	private static String deviceId;
	private static String secondDeviceId;
	/**
	 * Shared static state that every updateNetworkType call resets; nothing synchronizes access to
	 * it.
	 */
	private static String networkType = "unknow";
	
	private static String subscriberId;
	private static String subscriberIdSim2;
	/**
	 * Only getSubscriberId changes this, adding a header before and text after on every call, so
	 * it grows with each call.
	 */
	private static String simInfo = "";
	private static Map infoMap;

	public static String getNetworkType(Context context) {
		updateNetworkType(context);
		return networkType;
	}

	/**
	 * Gives an HTTP proxy only when there is no active network, or the network is not Wi-Fi, and
	 * the system default host is non-empty. Any exception leaves the result null.
	 */
	public static Proxy getProxy(Context context) {
		Proxy result = null;

		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo == null
					|| mNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				String proxyAddress = android.net.Proxy.getDefaultHost();
				if ((proxyAddress != null) && (!proxyAddress.equals(""))) {
					result = new Proxy(
							java.net.Proxy.Type.HTTP,
							new InetSocketAddress(
									android.net.Proxy.getDefaultHost(),
									android.net.Proxy.getDefaultPort()));
				}
			}
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * Resets to unknow first, so a null active network leaves unknow. On mobile, GPRS gives gprs-,
	 * EDGE or UNKNOWN gives edge-, and any other radio type gives 3g-. Each label ends in -wap
	 * when getProxy returns a proxy and in -net otherwise.
	 */
	private static void updateNetworkType(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		networkType = "unknow";
		if (mNetworkInfo != null) {
			{
				switch (mNetworkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					TelephonyManager tm = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					int networktype = tm.getNetworkType();
					Proxy proxy = getProxy(context);
					if (networktype == TelephonyManager.NETWORK_TYPE_GPRS) {
						if (proxy != null)
							networkType = "gprs-wap";
						else {
							networkType = "gprs-net";
						}
					} else if ((networktype == TelephonyManager.NETWORK_TYPE_EDGE)
							|| (networktype == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
						if (proxy != null)
							networkType = "edge-wap";
						else
							networkType = "edge-net";
					} else if (proxy != null)
						networkType = "3g-wap";
					else {
						networkType = "3g-net";
					}
					break;
				case ConnectivityManager.TYPE_WIFI:
					networkType = "wifi";
					break;
				default:
					networkType = "unknow";
				}
			}
		}
	}

	/**
	 * A null context returns null instead of throwing.
	 */
	public static String getAppPackage(Context context) {
		if (context == null) {
			return null;
		}
		return context.getPackageName();
	}

	public static String getChannel(Context context) {
		return ChannelManager.getChannel(context);
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	public static String getSubscriberId(Context context) {
		// A new map replaces the previous one on every call.
		infoMap = new HashMap();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		infoMap.put("CallState", "" + tm.getCallState());
		infoMap.put("DataState", "" + tm.getDataState());
		infoMap.put("DeviceId", tm.getDeviceId());
		infoMap.put("Line1Number", tm.getLine1Number());
		infoMap.put("NetworkCountryIso", tm.getNetworkCountryIso());
		infoMap.put("NetworkOperator", tm.getNetworkOperator());
		infoMap.put("NetworkOperatorName", tm.getNetworkOperatorName());
		infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
		infoMap.put("PhoneType", "" + tm.getPhoneType());
		infoMap.put("SimCountryIso", tm.getSimCountryIso());
		infoMap.put("SimOperator", tm.getSimOperator());
		infoMap.put("SimOperatorName", tm.getSimOperatorName());
		infoMap.put("SimSerialNumber", tm.getSimSerialNumber());
		infoMap.put("SimState", "" + tm.getSimState());
		infoMap.put("SubscriberId", tm.getSubscriberId());
		subscriberId = (String) infoMap.get("SubscriberId");

		/**
		 * 尝试获取双卡信息
		 */
		try {
			// The first lookup uses getDeclaredMethod and the rest use getMethod. If any lookup or
			// call throws, the catch keeps the entries added so far, and subscriberIdSim2 keeps
			// whatever an earlier call left in it.
			Method method1 = tm.getClass().getDeclaredMethod(
					"getCallStateGemini", new Class[] { Integer.TYPE });

			simInfo = "SIM卡1信息:\n" + simInfo;

			simInfo = simInfo + "\n\nSIM卡2信息:";
			// Each reflective call passes slot 1, and results are joined to "", so a null result
			// is stored as the text "null".
			infoMap.put("CallState_1", "" + method1.invoke(tm, 1));

			Method method2 = tm.getClass().getMethod(
					"getDataStateGemini", new Class[] { Integer.TYPE });
			infoMap.put("DataState_1", "" + method2.invoke(tm, 1));

			Method method3 = tm.getClass().getMethod(
					"getDeviceIdGemini", new Class[] { Integer.TYPE });
			infoMap.put("DeviceId_1", "" + method3.invoke(tm, 1));

			Method method4 = tm.getClass().getMethod(
					"getLine1NumberGemini", new Class[] { Integer.TYPE });
			infoMap.put("Line1Number_1", "" + method4.invoke(tm, 1));

			Method method5 = tm.getClass()
					.getMethod("getNetworkCountryIsoGemini",
							new Class[] { Integer.TYPE });
			infoMap.put("NetworkCountryIso_1", "" + method5.invoke(tm, 1));

			Method method6 = tm.getClass().getMethod(
					"getNetworkOperatorGemini", new Class[] { Integer.TYPE });
			infoMap.put("NetworkOperator_1", "" + method6.invoke(tm, 1));

			Method method7 = tm.getClass().getMethod(
					"getNetworkOperatorNameGemini",
					new Class[] { Integer.TYPE });
			infoMap.put("NetworkOperatorName_1", "" + method7.invoke(tm, 1));

			Method method8 = tm.getClass().getMethod(
					"getSimSerialNumberGemini", new Class[] { Integer.TYPE });
			infoMap.put("SimSerialNumber_1", "" + method8.invoke(tm, 1));

			Method method9 = tm.getClass().getMethod("getPhoneTypeGemini",
					new Class[] { Integer.TYPE });
			infoMap.put("PhoneType_1", "" + method9.invoke(tm, 1));

			Method method10 = tm.getClass().getMethod(
					"getSimCountryIsoGemini", new Class[] { Integer.TYPE });
			infoMap.put("SimCountryIso_1", "" + method10.invoke(tm, 1));

			Method method11 = tm.getClass().getMethod("getSimOperatorGemini",
					new Class[] { Integer.TYPE });
			infoMap.put("SimOperator_1", "" + method11.invoke(tm, 1));

			Method method12 = tm.getClass().getMethod(
					"getSimOperatorNameGemini", new Class[] { Integer.TYPE });
			infoMap.put("SimOperatorName_1", "" + method12.invoke(tm, 1));

			Method method13 = tm.getClass().getMethod(
					"getSimSerialNumberGemini", new Class[] { Integer.TYPE });
			infoMap.put("SimSerialNumber_1", "" + method13.invoke(tm, 1));

			Method method14 = tm.getClass().getMethod("getSimStateGemini",
					new Class[] { Integer.TYPE });
			infoMap.put("SimState_1", "" + method14.invoke(tm, 1));

			Method method15 = tm.getClass().getMethod("getSubscriberIdGemini",
					new Class[] { Integer.TYPE });
			infoMap.put("SubscriberId_1", "" + method15.invoke(tm, 1));
			subscriberIdSim2 = (String) infoMap.get("SubscriberId_1");
		} catch (Exception e) {
			simInfo = "SIM卡信息:\n" + simInfo;
		}

		// A non-empty first id wins, then a non-empty second id, then whichever is non-null. For
		// example, a first id of "" and a second of null return "".
		if (subscriberId != null && subscriberId.length() > 0)
			return subscriberId;
		if (subscriberId != null && subscriberId.length() > 0
				&& subscriberIdSim2 != null && subscriberIdSim2.length() > 0)
			return subscriberId;
		else if ((subscriberId == null || subscriberId.length() == 0)
				&& subscriberIdSim2 != null && subscriberIdSim2.length() > 0)
			return subscriberIdSim2;

		return subscriberId != null ? subscriberId : subscriberIdSim2;
	}

	/**
	 * A null from TelephonyManager is stored as "", so later calls return the cached value and do
	 * not query the manager again.
	 */
	public static String getDeviceId(Context context) {
		if (deviceId != null) {
			return deviceId;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}

	public static String getSecondDeviceId(Context context) {
		if (secondDeviceId != null) {
			return secondDeviceId;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (secondDeviceId == null) {
			secondDeviceId = "";
		}
		return secondDeviceId;
	}
}
