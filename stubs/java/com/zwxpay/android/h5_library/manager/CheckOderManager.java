/*
 * Stand-in for the zwxpay H5 library's CheckOderManager (outside code that no registry serves), a
 * billing stand-in: the state of every order it is asked about is "NOTPAY", unless a test has set
 * paid, then "SUCCESS".
 */
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

public class CheckOderManager {

    /** Set only by a test's own call. */
    public static boolean paid;

    public interface QueryPayListener {
        void getPayState(String state);
    }

    public void checkState(Context context, String orderNo, QueryPayListener listener) {
        listener.getPayState(paid ? "SUCCESS" : "NOTPAY");
    }
}
