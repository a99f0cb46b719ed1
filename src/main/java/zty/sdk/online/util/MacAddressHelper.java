package zty.sdk.online.util;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Last resort for the MAC address: the kernel's record of the wlan0 interface.
 */
public class MacAddressHelper {

    /**
     * The MAC in upper case with the given separator between bytes, or "" when it can't be read.
     */
    public static String getMacAddress(String separator) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim().toUpperCase().replace(":", separator);
        } catch (Exception e) {
            return "";
        }
    }
}
