package com.lanvorio.sdk.common.utils;

public class Md5SignUtils {

	/** The order request's sign: the MD5 of the order's fields followed by the shared key. */
	public static String shenzhoufu_Md5(String partnerId, String qd, String appId, String appFeeId,
			String payType, String key) {
		return MD5Util.digest(partnerId + qd + appId + appFeeId + payType + key);
	}
}
