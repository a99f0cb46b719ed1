/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex, or null if any step
 * throws.
 */
package com.tellatix.zwx.sdk.util;

import java.security.MessageDigest;

public class Md5Util {

	public Md5Util() {
	}

	public static String md5(String content) {
		String out = null;
		try {
			byte[] b = content.getBytes("UTF-8");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(b);
			byte[] bytes = md5.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking gives 0 to 255. Values below 16 get a leading zero so each byte takes
				// two characters, for example 10 becomes 0a, which makes 32 characters in all.
				int n = bytes[i] & 0xff;
				if (n < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(n));
			}
			out = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

}
