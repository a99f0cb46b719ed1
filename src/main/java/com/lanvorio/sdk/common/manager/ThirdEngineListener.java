/*
 * Passes the two actions from the engine dialog to the manager. Both first post message 2 to close
 * the dialog. Then close reports failure code 1001, while pay starts payment on the chosen
 * channel.
 */
package com.lanvorio.sdk.common.manager;

import com.lanvorio.sdk.common.event.IThirdEngineEvent;

final class ThirdEngineListener implements IThirdEngineEvent {
    final ThirdManager manager;

    ThirdEngineListener(ThirdManager thirdsdkManager) {
        manager = thirdsdkManager;
    }

    @Override
    public final void close() {
        manager.mHandler.sendEmptyMessage(2);
        manager.callback.onPayFailed("1001");
    }

    @Override
    public final void pay(int channel) {
        manager.mHandler.sendEmptyMessage(2);
        manager.startPay(channel);
    }

}
