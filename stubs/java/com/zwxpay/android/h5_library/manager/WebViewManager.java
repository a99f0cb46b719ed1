/*
 * Stand-in for the zwxpay H5 library's WebViewManager (outside code that no registry serves): opens
 * the library's WebViewActivity on the WeChat H5 pay page. It pays nothing; whether the order was
 * paid is told by CheckOderManager.
 */
package com.zwxpay.android.h5_library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zwxpay.android.h5_library.WebViewActivity;

public class WebViewManager {
    private final Context context;

    public WebViewManager(Context context, boolean showLoading) {
        this.context = context;
    }

    public void showWebView(String url) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
