/*
 * Collects device and SIM identifiers into an IMSInfo. It reads the default slot first, then on
 * API 24 and later each slot's IMEI and, when two subscriptions are active, each subscription's
 * IMSI.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/** Reads the IMEI and IMSI of both SIM slots. */
public class ImsiUtil {

	public static class IMSInfo {
		public String imei_1;
		public String imsi_1;
		public String imei_2;
		public String imsi_2;
	}

	private final Context context;

	public ImsiUtil(Context context) {
		this.context = context;
	}

	/** The slots' values, or null when the device won't tell them (no permission, no phone). */
	public IMSInfo getIMSInfo() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMSInfo info = new IMSInfo();
			info.imei_1 = tm.getDeviceId();
			info.imsi_1 = tm.getSubscriberId();
			// From API 24 the slot-indexed getDeviceId replaces the default-slot IMEI, while
			// imsi_1 keeps the default subscriber id unless two subscriptions are active.
			if (Build.VERSION.SDK_INT >= 24) {
				info.imei_1 = tm.getDeviceId(0);
				info.imei_2 = tm.getDeviceId(1);
				List<SubscriptionInfo> subs = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
				// With one active subscription or none, imsi_2 stays null.
				if (subs != null && subs.size() > 1) {
					info.imsi_1 = tm.createForSubscriptionId(subs.get(0).getSubscriptionId()).getSubscriberId();
					info.imsi_2 = tm.createForSubscriptionId(subs.get(1).getSubscriptionId()).getSubscriberId();
				}
			}
			return info;
		} catch (Exception e) {
			// Any failure, such as a SecurityException without the phone permission, throws away
			// the values already read.
			return null;
		}
	}
}
