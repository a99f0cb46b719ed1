/*
 * Stand-in for the SwiftPass pay SDK's MainApplication (outside code that no registry serves): only
 * the trade type constant that the app names.
 */
package com.switfpass.pay;

public final class MainApplication {
    /** Trade type of an Alipay H5 (wap) pay. */
    public static final String PAY_NEW_ZFB_WAP = "pay.zfb.wap";

    private MainApplication() {
    }
}
