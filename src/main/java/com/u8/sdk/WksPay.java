package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.log.Log;

/**
 * The "wks" channel's pay plug-in: U8Pay hands the game's pay to WksSDK, as WksUser does for the user calls.
 */
public class WksPay implements IPay {

    public WksPay(Activity context) {
        Log.d("U8SDK", "WksPay 开始初始化");
    }

    @Override
    public void pay(PayParams data) {
        WksSDK.getInstance().pay(data);
    }
}
