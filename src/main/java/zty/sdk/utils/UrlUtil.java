/*
 * URL-decodes UTF-8 text and turns null into an empty string.
 */
package zty.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

	/** URL-decodes a UTF-8 string; "" for null. */
	public static String getURLDecoderString(String str) {
		if (str == null) {
			return "";
		}
		// '+' becomes a space and %XX escapes become UTF-8 bytes, so "a+b%20c" decodes to "a b c".
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
