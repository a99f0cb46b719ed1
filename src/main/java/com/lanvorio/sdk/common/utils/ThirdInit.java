/*
 * Chooses one IMEI from per-slot IMEI and IMSI pairs supplied by ImsiUtil, passes the chosen IMEI
 * to SharedPerferUtil.setImei, and returns it. buildImsiMap copies a slot's pair into the map only
 * when both its IMEI and its IMSI are non-empty. getImei then prefers slot 1, falls back to slot
 * 2, and returns null when neither slot has a full pair.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据卡槽信息获取imei的工具类
 */

public class ThirdInit {

    /**
     * A slot with only one of its two values is left out entirely, so lookups see null for both of
     * that slot's keys.
     */
    private static Map buildImsiMap(Context context){
        ImsiUtil imsiUtil = new ImsiUtil(context);
        Map map= new HashMap<String, String>();
        if(imsiUtil.getIMSInfo()!=null){
            if(!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_1)&&!TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_1)){
                map.put("imei_1", imsiUtil.getIMSInfo().imei_1);
                map.put("imsi_1", imsiUtil.getIMSInfo().imsi_1);
            }
            if(!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_2)&&!TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_2)){
                map.put("imei_2", imsiUtil.getIMSInfo().imei_2);
                map.put("imsi_2", imsiUtil.getIMSInfo().imsi_2);
            }
        }
        return map;
    }

    public static String getImei(Context context){
        String imei  = null;
        String imei1 = (String) buildImsiMap(context).get("imei_1");
        String imsi1 = (String) buildImsiMap(context).get("imsi_1");
        String imei2 = (String) buildImsiMap(context).get("imei_2");
        String imsi2 = (String) buildImsiMap(context).get("imsi_2");
        // Example: both slots complete gives slot 1's IMEI, while slot 1 missing and slot 2
        // complete gives slot 2's IMEI.
        if(!TextUtils.isEmpty(imei1)&&!TextUtils.isEmpty(imsi1)&&!TextUtils.isEmpty(imei2)&&!TextUtils.isEmpty(imsi2)){ // 既有卡1、卡2，那就默认先取卡1
            imei = imei1;
            SharedPerferUtil.getInstance().setImei(context,imei1);
        }else if(!TextUtils.isEmpty(imei1)&&!TextUtils.isEmpty(imsi1)&&(TextUtils.isEmpty(imei2)||TextUtils.isEmpty(imsi2))){ // 只有卡1
            imei = imei1;
            SharedPerferUtil.getInstance().setImei(context,imei1);
        }else if(!TextUtils.isEmpty(imei2)&&!TextUtils.isEmpty(imsi2)&&(TextUtils.isEmpty(imei1)||TextUtils.isEmpty(imsi1))){ // 只有卡2
            imei = imei2;
            SharedPerferUtil.getInstance().setImei(context,imei2);
        }else{ // 其余情况返回null
            // setImei is not called here, so nothing is written when no slot qualifies.
            imei = null;
        }
        return imei;
    }
}
