/*
 * Holds process-wide static settings for the pay SDK: a debug switch, a log tag, an embedded
 * public key, network-state codes, mobile network codes, and request endpoints. It also carries
 * mutable static fields for the app id, the launching Activity, the result callback and the
 * current order number. Every caller in the process shares these fields, so the last value
 * assigned is what all later readers see.
 */
package com.aldalin.dlpaysdk.net;

import android.app.Activity;

import com.aldalin.dlpaysdk.callback.DLCallBack;

/**
 *  内部静态使用类
 *       保存一些静态变量
 *
 */
public class UrlConstant {
    // 是否测试
    public static boolean isDebug = false;
    public static final String LOG_DEBUG = "LINK_YUN_PAY";
    public static final String APP_TYPE = "Android";

    public static final String PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB";

    //网络状态信息
    public static final String NET_STATUS_XML_KEY = "net_info";
    public static final int NET_STATUS_OFFLINE = 0;
    public static final int NET_STATUS_WIFI = 1;
    public static final int NET_STATUS_MOBI = 2;


    public static String app_id = "";
    /**
     * Because the field is static, the Activity stays reachable until the field is reassigned.
     */
    public static Activity mactivity;// 启动的Activity
    public static DLCallBack callback;// 回调计费结果与布局
    public static String sdkOrderNo;

    /**
     * MOBILE_ORDERPAY and MOBIEL_WECHAT_CALLBACK are built from this base. The log URLs use their
     * own host and end in '?' so that query parameters can be appended directly.
     */
    private static final String MOBILE_HOST = "http://trans.payhost.example/sdk";

    public static final String MOBILE_ORDERPAY = MOBILE_HOST
            + "/api/v1.0/cli/order/1";// 获取预付订单

    public static final String ANALYSIS_URL = "http://notify.payhost.example/notify/log/behavior?";

    public static final String EXC_URL =  "http://notify.payhost.example/notify/log/exception?";

    /**
     * 移动 46000, 46002, 46007 联通 46001,46006 电信 46003,46005,46011
     * 中国电信 204
     */
    public static final String MNC_CM = "46000";
    public static final String MNC_CM1 = "46002";
    public static final String MNC_CM2 = "46007";
    public static final String MNC_CU = "46001";
    public static final String MNC_CU1 = "46006";
    public static final String MNC_CT = "46003";
    public static final String MNC_CT1 = "46005";
    public static final String MNC_CT2 = "46011";
    public static final String MNC_CT3 = "204";
    public static final String MNC_CTT = "46020";


    //微信支付 回调
    public static final String MOBIEL_WECHAT_CALLBACK= MOBILE_HOST
            + "/v1.0/payResult_sdk";
}
