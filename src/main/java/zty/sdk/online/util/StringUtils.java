/*
 * Treats null, empty or whitespace-only text, and the word null in any letter case, as blank.
 */
package zty.sdk.online.util;

public class StringUtils {

    public static boolean isBlank(CharSequence str){
        if(str == null || str.length() ==0 ){
            return  true;
        }
        return str.toString().trim().length()==0 || "null".equalsIgnoreCase(str.toString());
    }
}
