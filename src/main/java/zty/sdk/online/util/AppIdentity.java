/*
 * Reads the host app's label and values from its manifest meta-data, turning most lookup failures
 * into defaults. getMetaString backs the three keyed getters, each of which passes one fixed key.
 * getIntValue reads integer entries, and getDataFile returns a configured path without using the
 * context.
 */
package zty.sdk.online.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import zty.sdk.online.config.ServerConfig;

public class AppIdentity {

    public static String getAppName(Context context)
    {
        ApplicationInfo applicationInfo = null ;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null ;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static String getMetaString(Context context,String key)
    {
        String metaVal = "" ;

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key absent from meta-data, or no meta-data bundle at all, throws here; the catch
            // then leaves metaVal as the empty string. A non-string value, such as a number, is
            // turned into text by toString.
            metaVal = appInfo.metaData.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Surrounding whitespace is trimmed, so a value of " 1001 " comes back as "1001".
        return metaVal == null ? "" : metaVal.trim();
    }

    public static int getIntValue(Context context,String key)
    {
        int metaVal = 0 ;

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData.containsKey(key)) {
                // Only an entry stored as an integer survives this cast. A string value throws
                // ClassCastException, which is caught below and leaves the result at 0, the same
                // result as a missing key.
                metaVal = (Integer) appInfo.metaData.get(key);
            }else{
                Logger2.logError("", "meta-data 中不存在key="+key );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaVal;
    }
    /**
     * The data file whose path the U8 pay channel gets as its app id.
     */
    public static String getDataFile(Context context)
    {
        return ServerConfig.dataFilePath;
    }

    public static String getAppNo(Context context)
    {
        return getMetaString(context,"MUZHI_GAME");
    }

    public static String getPacketMeta(Context context)
    {
        return getMetaString(context,"MUZHI_PACKET");
    }

    public static String getAppInfo(Context context)
    {
        return getMetaString(context,"MUZHI_MMAPPID");
    }
}
