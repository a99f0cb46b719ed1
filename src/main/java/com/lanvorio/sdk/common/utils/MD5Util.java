/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters, or null if
 * hashing throws.
 */
package com.lanvorio.sdk.common.utils;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * The MD5 digest is 16 bytes long, and the hex string is twice that.
     */
    public static final int MD5_LEN = 16;
    
    public static String digest(String data){
        String result = null;
        try {
            byte[] buff = data.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buff);
            byte[] output = digest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < output.length; i++) {
                // Masking turns the signed byte into the range 0 to 255, so -1 gives "ff" rather
                // than "ffffffff". The padding step turns 0x0a into "0a".
                int b = output[i] &0xff;
                if (b < 0x10) stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(b));
            }
            result = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    public static void main(String[] args) {
        System.out.println(MD5Util.digest("ccc"));
    }
}
