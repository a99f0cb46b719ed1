/*
 * Stand-in for the Reyun tracking SDK's Tracking (an ad-attribution SDK no registry serves): it
 * takes the calls the app makes and logs them; nothing is sent.
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public final class Tracking {

    private static final String TAG = "Tracking";

    private Tracking() {
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register account=" + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i(TAG, "payment order=" + transactionId + " type=" + paymentType + " amount=" + currencyAmount + " " + currencyType);
    }
}
