/*
 * Wraps android.util.Base64 with DEFAULT flags for both byte arrays and strings.
 */
package zty.sdk.utils;

import android.util.Base64;

public class Base64Utils {
    /**
     * 编码
     *
     * @param bytes
     * @return
     */
    public static byte[] encodeBase64(byte[] bytes){
        return Base64.encode(bytes, Base64.DEFAULT);
    }

    public static String encodeBase64(String str){
        // Null or empty input, as judged by StringUtil.isEmpty, comes back unchanged; the bytes
        // come from getBytes with the default charset.
        return StringUtil.isEmpty(str) ? str : Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    /**
     * 解码
     *
     * @param bytes
     * @return
     */
    public static byte[] decodeBase64(byte[] bytes){
        return Base64.decode(bytes, Base64.DEFAULT);
    }

    public static String decodeBase64(String str){
        // Decoding also uses the default charset, so both directions have to run with the same one
        // to round-trip text.
        return StringUtil.isEmpty(str) ? str : new String(Base64.decode(str, Base64.DEFAULT));
    }
}
