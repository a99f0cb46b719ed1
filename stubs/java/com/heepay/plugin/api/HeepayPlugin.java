/*
 * Stand-in for the Heepay pay plug-in's HeepayPlugin (outside code that no registry serves), a
 * billing stand-in: it takes the pay call and hands the calling activity its result as Heepay does,
 * in onActivityResult with result code 4128 and the extra "respCode": "00" (not paid), or "01"
 * (paid) only when a test has set paid.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

import stub.ActivityResults;

public class HeepayPlugin {

    /** Set only by a test's own call. */
    public static boolean paid;

    /** params: "tokenId,agentId,agentBillId,payType". */
    public static void pay(Activity activity, String params) {
        ActivityResults.post(activity, 0, 4128, new Intent().putExtra("respCode", paid ? "01" : "00"));
    }
}
