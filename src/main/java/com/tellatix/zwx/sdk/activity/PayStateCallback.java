/*
 * Turns the order-state string from the status query into a result on the activity's pay callback
 * and then clears the activity's pending flag, so the next onResume does not query again.
 */
package com.tellatix.zwx.sdk.activity;

class PayStateCallback
    implements com.zwxpay.android.h5_library.manager.CheckOderManager.QueryPayListener
{

    final ThirdActivity activity;

    PayStateCallback(ThirdActivity thirdactivity)
    {
        activity = thirdactivity;
    }

    public void getPayState(String state)
    {
        // Each test calls equalsIgnoreCase on the literal, so a null or unknown state matches
        // nothing and ends in the last branch, which sends the same message as PAYERROR. Only
        // SUCCESS reaches paySuccess.
        if ("SUCCESS".equalsIgnoreCase(state))
            activity.payCallback.paySuccess("\u652F\u4ED8\u6210\u529F");
        else
        if ("NOTPAY".equalsIgnoreCase(state))
            activity.notifyFailure("\u672A\u652F\u4ED8");
        else
        if ("CLOSED".equalsIgnoreCase(state))
            activity.notifyFailure("\u652F\u4ED8\u5173\u95ED");
        else
        if ("PAYERROR".equalsIgnoreCase(state))
            activity.notifyFailure("\u652F\u4ED8\u5931\u8D25");
        else
            activity.notifyFailure("\u652F\u4ED8\u5931\u8D25");
        activity.payPending = false;
    }
}
