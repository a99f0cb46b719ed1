/*
 * Builds an IMSI string for single- and dual-SIM phones. Below Android 5.0 it returns the default
 * subscriber ID. From 5.0 on, it looks up each SIM slot's row id in the telephony siminfo provider
 * and reads each slot's IMSI through getSubscriberId(int), found by reflection. It then uses
 * checkState from getPhoneService to choose what to return. Any exception falls back to the
 * default subscriber ID.
 */
package zty.sdk.online.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrezo.remote.TelephonyRemote;

import java.lang.reflect.Method;

/**
 * 获取到双卡手机的IMSI
 *
 */
public class SimInfo {

	/**
	 * 获取电话服务
	 */
	public static TelephonyRemote getPhoneService() {
		TelephonyRemote mPhoneService = null;
		try {
			// android.os.ServiceManager is not in the public SDK, so it is reached by reflection;
			// any failure leaves the result null.
			Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null, "phone");
			mPhoneService = TelephonyRemote.Stub.asInterface(binder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPhoneService;
	}

	/**
	 * 获取IMSI
	 *
	 * @param context 上下文
	 * @return IMSI
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				return telephonyManager.getSubscriberId();
			}

			// Android 5.0以上
			Method getSubscriberId = telephonyManager.getClass().getMethod("getSubscriberId", int.class);
			// 获取sim卡信息
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.parse("content://telephony/siminfo");
			int simId_1 = -1;
			// Slot 0 maps to the row whose sim_id is 0. A missing row or cursor leaves the id at
			// -1, which the checks below skip.
			Cursor c1 = resolver.query(uri, new String[]{"_id"}, "sim_id = ?", new String[]{"0"}, null);
			if (c1 != null && c1.moveToFirst()) {
				simId_1 = c1.getInt(c1.getColumnIndexOrThrow("_id"));
			}
			if (c1 != null) {
				c1.close();
			}
			int simId_2 = -1;
			Cursor c2 = resolver.query(uri, new String[]{"_id"}, "sim_id = ?", new String[]{"1"}, null);
			if (c2 != null && c2.moveToFirst()) {
				simId_2 = c2.getInt(c2.getColumnIndexOrThrow("_id"));
			}
			if (c2 != null) {
				c2.close();
			}
			String imsi_sim1 = null;
			String imsi_sim2 = null;
			// sim卡1

			if (simId_1 > 0) {
				imsi_sim1 = (String) getSubscriberId.invoke(telephonyManager, simId_1);
			}
			// sim卡2
			if (simId_2 > 0) {
				imsi_sim2 = (String) getSubscriberId.invoke(telephonyManager, simId_2);
			}

			// 任一卡未取到IMSI时返回默认值
			if (TextUtils.isEmpty(imsi_sim1) || TextUtils.isEmpty(imsi_sim2)) {
				// Both IMSIs are needed to choose between cards, so one empty slot returns the
				// default ID.
				return telephonyManager.getSubscriberId();
			}

			boolean checkState1 = true, checkState2 = true;
			try {
				checkState1 = getPhoneService().checkState(simId_1);
				checkState2 = getPhoneService().checkState(simId_2);
			} catch (NoSuchMethodError e) {
				Logger2.logError("", "getPhoneImsi() NoSuchMethodError e: "+e);
				e.printStackTrace();
			}
			// 两张卡都能用
			if (checkState1 && checkState2) {
				// The default ID comes first when it matches a card. With default A, card 1 A and
				// card 2 B, the result is A_B; a default that matches neither card is returned
				// alone.
				String subId = telephonyManager.getSubscriberId();
				if (subId.equals(imsi_sim1)) {
					return subId + "_" + imsi_sim2;
				} else if (subId.equals(imsi_sim2)) {
					return subId + "_" + imsi_sim1;
				} else {
					return subId;
				}
			} else if (checkState1) {
				//只有卡1能用
				return imsi_sim1;
			} else if (checkState2) {
				//只有卡2能用
				return imsi_sim2;
			}
			return telephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return telephonyManager.getSubscriberId();
	}}
