/*
 * Does the manager's dialog work on the thread whose looper this handler was bound to, with the
 * message code choosing the action. Messages 1 and 2 show and dismiss the payment engine dialog,
 * and messages 3 and 4 do the same for the loading dialog. The dialogs are stored in fields on the
 * shared manager, so a later close message finds the dialog that an earlier show message created.
 */
package com.lanvorio.sdk.common.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvorio.sdk.common.view.ThirdEngineDialog;
import com.lanvorio.sdk.common.view.ThirdLoadingDialog;
import com.lanvorio.sdk.common.view.ViewFactory;

final class ThirdHandler extends Handler {
    final ThirdManager manager;

    ThirdHandler(ThirdManager thirdsdkManager) {
        manager = thirdsdkManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        
            // 显示loading
            case 3:
                // Each show makes a new dialog; one that still shows is dismissed first, as message 4
                // can dismiss only the newest.
                if (manager.loadingDialog != null
                        && manager.loadingDialog.isShowing()) {
                    manager.loadingDialog.dismiss();
                }
                manager.loadingDialog = new ThirdLoadingDialog.Builder(
                        manager.mContext).creator();
                manager.loadingDialog.show();
                break;
            // 关闭loading
            case 4:
                // The null check covers a 4 that arrives before any loading dialog exists, and the
                // isShowing check makes a repeated 4 do nothing.
                if (manager.loadingDialog != null
                        && manager.loadingDialog.isShowing()) {
                    manager.loadingDialog.dismiss();
                }
                break;
            // 显示引擎
            case 1:
                // Needs manager.payInfo to be set already, because the dialog shows its money.
                // Both pay() overloads fill payInfo before any message is posted.
                View view = ViewFactory.creator(manager.mContext);
                manager.engineDialog = new ThirdEngineDialog.Builder(
                        manager.mContext).create(view,
                        manager.payInfo.getMoney(), manager.engineListener);
                manager.engineDialog.show();
                break;
            // 关闭引擎
            case 2:
                // As with message 4, a 2 sent when no dialog exists or none is showing does
                // nothing. The engine listener sends 2 before acting on each user choice.
                if (manager.engineDialog != null
                        && manager.engineDialog.isShowing()) {
                    manager.engineDialog.dismiss();
                }
                break;
        }
    }
}
