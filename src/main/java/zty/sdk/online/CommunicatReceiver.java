/*
 * Receives broadcasts and passes each intent's "extura" bundle to the listener given at
 * construction.
 */
package zty.sdk.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import zty.sdk.online.listener.MzBroadCastListener;

public class CommunicatReceiver extends BroadcastReceiver {

    private MzBroadCastListener listener;

    public CommunicatReceiver(MzBroadCastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without this bundle extra are dropped, so the listener only ever gets a non-null
        // bundle.
        Bundle data = intent.getBundleExtra("extura");
        if (data != null) {
            listener.onReceive(data);
        }
    }
}
