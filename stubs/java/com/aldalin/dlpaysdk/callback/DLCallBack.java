/*
 * Stand-in for the DLPay SDK's DLCallBack (outside code that no registry serves): the receiver of a
 * pay result. Codes: "0" paid, "1" cancelled, "2" pending, "-1" failed.
 */
package com.aldalin.dlpaysdk.callback;

public interface DLCallBack {
    void dlPayResult(String code, String msg);
}
