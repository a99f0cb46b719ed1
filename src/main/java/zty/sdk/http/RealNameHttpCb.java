/*
 * Applies a real-name check reply to the shared GameSDK flags and then continues the navigation
 * that was waiting on it: the stored Intent is started from the stored Activity, or, for a payment
 * whose PayNonageFlag is "1", passed to GameSDK.canOrderPay instead.
 */
package zty.sdk.http;

import android.app.Activity;
import android.content.Intent;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Util_G;

/**
 * 实名认证
 */
public class RealNameHttpCb implements HttpCallback<CardInfo> {
    private Intent intent;
    private Activity activity;
    private boolean isPay = false;

    public RealNameHttpCb(Intent intent, Activity activity, boolean isPay) {
        this.intent = intent;
        this.activity = activity;
        this.isPay = isPay;
    }

    @Override
    public void onSuccess(CardInfo info) {
        final GameSDK sdk = GameSDK.getOkInstance();
        if (!info.getResult().equals(null)) {
            if (info.getResult().equals("beginCollectData")) {
                GameSDK.getOkInstance().isRealName = true;
            } else {
                GameSDK.getOkInstance().isRealName = false;
            }

            // Only "yes" or "no" changes isForceAuthen; any other value, such as the empty string
            // from a missing key, keeps the earlier setting. The authType check below works the
            // same way.
            if (info.getForceAuthen().equals("yes")) {
                GameSDK.getOkInstance().isForceAuthen = true;//强制实名认证
            } else if (info.getForceAuthen().equals("no")) {
                GameSDK.getOkInstance().isForceAuthen = false;
            }

            if (info.getAuthType().equals("0")) {
                GameSDK.getOkInstance().isRealAuthorization = false;
            } else if (info.getAuthType().equals("1")) {
                GameSDK.getOkInstance().isRealAuthorization = true;
                GameSDK.getOkInstance().authHeadMsg = info.getAuthHeadMsg();
            }
            if (isPay) {
                // A PayNonageFlag other than "0" or "1" starts nothing, so the pending screen is
                // not opened.
                if (info.getPayNonageFlag().equals("0")) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else if (info.getPayNonageFlag().equals("1")) {
                    sdk.canOrderPay(activity, intent);
                }
            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }

            Util_G.debug_e("", "访问网络成功");

        } else {
            onFailure(0, "实名认证失败");
        }
    }

    /**
     * Asks GameSDK.isRealName to run the check again with the same Intent, Activity and isPay, so
     * the waiting navigation is retried rather than dropped.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        GameSDK.getOkInstance().isRealName(this.intent, this.activity, isPay);
    }
}
