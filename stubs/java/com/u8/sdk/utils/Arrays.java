/*
 * Stand-in for the U8 framework's utils.Arrays: whether an array holds a string.
 */
package com.u8.sdk.utils;

public class Arrays {
    public static boolean contain(String[] items, String item) {
        if (items == null) {
            return false;
        }
        for (String s : items) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
