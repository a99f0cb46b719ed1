/*
 * Android bound service that hands clients a PayBinder. The binder is built on the first bind from
 * the SDK's application context and reused for every later bind. The service releases the binder
 * when it is destroyed.
 */
package sdk.online.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import zty.sdk.online.GameSDK;
import zty.sdk.online.util.Logger2;

public class MzPayService extends Service {
    private PayBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (this.binder == null) {
            this.binder = new PayBinder(GameSDK.getApplicationContext());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("MzPayService onBind.return mzBinder==null?");
        sb.append(this.binder == null);
        Logger2.log(null, sb.toString());
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log(null, "MzPayService onCreate");
    }

    @Override
    public void onDestroy() {
        this.binder.release();
        super.onDestroy();
    }
}
