/*
 * Stand-in for the U8 framework's U8Pay: hands the game's pay call to the pay plug-in that U8SDK
 * created.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.log.Log;

public class U8Pay {

    private static U8Pay instance;

    private IPay plugin;

    public static U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    /** Called by U8SDK.init with the plug-in of the config, or null when there is none. */
    public void init(IPay plugin) {
        this.plugin = plugin;
    }

    public void pay(PayParams params) {
        if (plugin == null) {
            Log.w("U8SDK", "no pay plug-in; pay of order " + params.getOrderID() + " not handed on");
            return;
        }
        plugin.pay(params);
    }
}
