/*
 * Reacts to the server's check on whether an order may be placed. OrderResult "1" launches the
 * payment intent supplied by the caller. OrderResult "0" shows why ordering is blocked:
 * "forceAuthen" asks for identity verification or an account upgrade, and any other message
 * appears in a tips dialog, first behind an AuthDialog when `isRealName` is set. A null or
 * unrecognised result does nothing, and a request failure only toasts the error.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.OrderPayState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

/**
 * 检查下单回调类
 * 
 */

public class CanOrderPayHttpCb implements HttpCallback<OrderPayState> {

    private Activity mActivity;
    /**
     * Intent for the next screen, started only when the check returns "1".
     */
    private Intent mIntent;

    public CanOrderPayHttpCb(Activity activity, Intent intent) {
        this.mActivity = activity;
        this.mIntent = intent;
    }

    @Override
    public void onSuccess(OrderPayState object) {

        GameSDK zdr = GameSDK.getOkInstance();
        // A null orderResult produces no action and no feedback.
        if (object.getOrderResult() != null) {
            switch (object.getOrderResult()) {
            case "0":
                // 返回信息
                if (object.getMessage() != null) {
                    switch (object.getMessage()) {
                        case "forceAuthen":
                            //弹窗提示 需要填写实名信息等
                            if(zdr.account.getIsauto()==0){
                                new AuthDialog(mActivity, Helper.getResStyle(mActivity, "dialog"), true, false, new AuthDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                        }
                                    }
                                }).show();
                            }else {
                                Toast.makeText(mActivity,"请先完成账号升级和实名认证",Toast.LENGTH_SHORT).show();
                                Intent mIntent = new Intent(mActivity, BindActivity.class);
                                mActivity.startActivity(mIntent);
                                mActivity.overridePendingTransition(0,0);
                            }
                            break;
                        default:

                            // When `isRealName` is true, the server's message appears only after
                            // the AuthDialog is confirmed. Otherwise it is shown directly.
                            if (zdr.isRealName==true ) {
                                new AuthDialog(mActivity, Helper.getResStyle(mActivity, "dialog"), false, false, new AuthDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            Log.e("orderlog", "msg:" + object.getMessage());
                                            new TipsDialog(mActivity, object.getMessage(), Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog,
                                                                    boolean confirm) {
                                                    if (confirm) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }).show();
                                        }
                                    }
                                }).show();
                            }else{
                                Log.e("orderlog", "msg:" + object.getMessage());
                                new TipsDialog(mActivity, object.getMessage(), Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog,
                                                        boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                        }
                                    }
                                }).show();
                            }
                        }
                }
                break;
            case "1":
                // Starts the caller's intent with the platform slide-in and slide-out animations.
                mActivity.startActivity(mIntent);
                mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;

            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Failure only toasts the error message; the intent is not started.
        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();

    }
}
