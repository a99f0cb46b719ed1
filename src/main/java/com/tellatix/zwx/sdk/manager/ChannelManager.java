package com.tellatix.zwx.sdk.manager;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelManager {

	/** The app's channel: its MUZHI_PACKET meta-data, or "" when it has none. */
	public static String getChannel(Context context) {
		try {
			Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get("MUZHI_PACKET");
			return channel == null ? "" : channel.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
