/*
 * Checks the reply to a real-name card submission: an age refusal shows a dialog, an empty
 * authentication result counts as failure, and anything else goes to
 * SubCardListener.SubCardSuccess.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;

import zty.sdk.listener.SubCardListener;
import zty.sdk.model.subCardInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

/**
 * 实名认证
 */
public class SubCardHttpCb implements HttpCallback<subCardInfo> {


    private Activity activity;

    private SubCardListener subCardListener;

    public SubCardHttpCb(SubCardListener listener, Activity activity) {
        this.subCardListener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(subCardInfo cardInfo) {
        // When the server returns result "-1" with a message, only the fixed age notice is shown
        // and the listener gets no call at all.
        if (cardInfo.getAuthenResultMsg() != null && cardInfo.getResult().equals("-1")) {
            new TipsDialog(activity, "根据防沉迷规定，您的年龄无法进行实名认证", Helper.getResStyle(activity, "dialog"), false, new TipsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }

            }).show();
        } else {
            // Both a null and an empty authenResult are turned into a failure with code 0.
            if (cardInfo.getAuthenResult() == null || cardInfo.getAuthenResult().equals("")) {
                onFailure(0, "实名认证失败");
            } else {
                subCardListener.SubCardSuccess(cardInfo);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        subCardListener.SubCardFailure(errorCode, errorMessage);
    }
}
