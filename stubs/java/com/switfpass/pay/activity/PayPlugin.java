/*
 * Stand-in for the SwiftPass pay SDK's PayPlugin (outside code that no registry serves), a billing
 * stand-in: it opens no H5 pay page and hands the calling activity its result in onActivityResult
 * (request code 0, an empty Intent) on the main looper: Activity.RESULT_CANCELED (not paid), or
 * Activity.RESULT_OK only when a test has set paid.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

import stub.ActivityResults;

public class PayPlugin {

    /** Set only by a test's own call. */
    public static boolean paid;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        ActivityResults.post(activity, 0, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }
}
