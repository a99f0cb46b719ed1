/*
 * Gathers device and network details into a header map: model, OS level, network, package, phone
 * numbers, one SIM's IMSI/IMEI pair and cell location. getHeadersByDefault reads the cached cell
 * values and passes them to buildHeaders. buildHeaders adds values from SystemUtils and picks a
 * SIM slot using the per-slot data from getImsiHeaders.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvorio.sdk.common.manager.SPManager;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {

    /**
     * 获取两张卡的imei和imsi
     * 
     * @param app
     * @return
     */
    private static Map getImsiHeaders(final Context app) {
        ImsiUtil imsiUtil = new ImsiUtil(app);
        Map headers = new HashMap();

        // getIMSInfo is called again for every field access below. A slot's pair is added only
        // when both its imei and its imsi are non-empty, so the keys for a slot are either both
        // present or both absent.
        if (imsiUtil.getIMSInfo() == null) {
            return headers;
        }

        if (!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_1)
                && !TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_1)) {
            headers.put("imei_1", imsiUtil.getIMSInfo().imei_1);
            headers.put("imsi_1", imsiUtil.getIMSInfo().imsi_1);
        }

        if (!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_2)
                && !TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_2)) {
            headers.put("imei_2", imsiUtil.getIMSInfo().imei_2);
            headers.put("imsi_2", imsiUtil.getIMSInfo().imsi_2);
        }
        return headers;
    }

    private static Map buildHeaders(final Context app, Map baseHeaders) {
        Map headers = new HashMap();
        
        try {
            headers.put("mobileModel", Build.MODEL);
            headers.put("osVersion", Build.VERSION.SDK_INT + "");
            headers.put("netMode", SystemUtils.getNetworkInfo(app));
            headers.put("sdkVersion", "6.0.00");
            headers.put("package", SystemUtils.getPackageName(app));
            headers.put("mobile", SystemUtils.getMobileNum(app));
            headers.put("clientmobile", SystemUtils.getNativePhoneNumber(app));

            // Each of these four calls builds a new ImsiUtil and queries the SIM data again. A key
            // missing from the map reads as null, which TextUtils.isEmpty treats as empty.
            String imei_1 = (String) getImsiHeaders(app).get("imei_1");
            String imsi_1 = (String) getImsiHeaders(app).get("imsi_1");
            String imei_2 = (String) getImsiHeaders(app).get("imei_2");
            String imsi_2 = (String) getImsiHeaders(app).get("imsi_2");
            
            // 双卡
            if (!TextUtils.isEmpty(imei_1) && !TextUtils.isEmpty(imsi_1)
                    && !TextUtils.isEmpty(imei_2) && !TextUtils.isEmpty(imsi_2)) {
                // Taken together with the next branch, slot 1 is reported whenever its pair is
                // complete, and slot 2 is used only as a fallback. With neither slot complete,
                // mobileimsi and mobileimei are not set.
                headers.put("mobileimsi", imsi_1);
                headers.put("mobileimei", imei_1);
            }
            // 一卡一号
            else if ((!TextUtils.isEmpty(imei_1) && !TextUtils
                    .isEmpty(imsi_1)) && (TextUtils.isEmpty(imei_2)
                    || TextUtils.isEmpty(imsi_2))) {
                headers.put("mobileimsi", imsi_1);
                headers.put("mobileimei", imei_1);
            }
            // 一卡一号 sim2
            else if ((!TextUtils.isEmpty(imei_2) && !TextUtils
                    .isEmpty(imsi_2)) && (TextUtils.isEmpty(imei_1)
                    || TextUtils.isEmpty(imsi_1))) {
                headers.put("mobileimsi", imsi_2);
                headers.put("mobileimei", imei_2);
            }
            
            // The cell values come from the caller's map, which getHeadersByDefault has already
            // filled with "0" defaults.
            headers.put("lac", baseHeaders.get("lac"));
            headers.put("mcc", baseHeaders.get("mcc"));
            headers.put("mnc", baseHeaders.get("mnc"));
            headers.put("cid", baseHeaders.get("cid"));
        } catch (Exception e) {
            // An exception stops the filling, but the method still returns the map. Every key put
            // before the failure stays in it.
            e.printStackTrace();
        } 
        return headers;
    }

    public static Map getHeadersByDefault(final Context context) {
        
        Map headers = new HashMap();
        // Each cell value falls back to "0" when SPManager has nothing stored for its key.
        headers.put("lac", SPManager.getString(context, "lac", "0"));
        headers.put("mcc", SPManager.getString(context, "mcc", "0"));
        headers.put("mnc", SPManager.getString(context, "mnc", "0"));
        headers.put("cid", SPManager.getString(context, "cid", "0"));
        
        return HttpHeaderUtils.buildHeaders(context, headers);
    }

}
