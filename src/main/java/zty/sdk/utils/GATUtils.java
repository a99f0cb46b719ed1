/*
 * Initializes JLibrary and then, when the manifest supplies ZTY_APP_NAME, GismSDK with the
 * ZTY_ALHC_ID meta-data as app id and a fixed channel.
 */
package zty.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismSDK;

public class GATUtils {

    /**
     * 阿里汇川上报数据初始化
     * @param mContext
     */
    public static void initGDTSDK(Context mContext) {
        try {
            // A failure here skips the GismSDK setup as well, since the whole body shares one
            // catch.
            JLibrary.InitEntry(mContext);

            // A missing ZTY_ALHC_ID reads as 0 through Bundle.getInt; a missing meta-data bundle
            // throws, and the catch below ignores it.
            int alhc_id_A = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("ZTY_ALHC_ID");
            String app_name = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("ZTY_APP_NAME");
            if (app_name != null && !app_name.equals("")) {
                Log.i("alhc_action", "alhc_id_A:" +alhc_id_A+ "   app_name:"+app_name);
                Log.i("alhc_action","阿里汇川上报数据-初始化");
                // The cast requires mContext to be the Application; any other context throws
                // ClassCastException, which is also ignored.
                GismSDK.init(GismConfig.newBuilder((Application)mContext)
                        .appID(alhc_id_A+"")
                        .appName(app_name)
                        .appChannel("wks")//渠道号
                        .build());
            }
        } catch (Exception e) {

        }
    }

}
