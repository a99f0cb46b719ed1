/*
 * Stand-in for the zwxpay H5 library's WebViewActivity (outside code that no registry serves): shows
 * the pay page's address instead of the page; Back returns to the app.
 */
package com.zwxpay.android.h5_library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra("url"));
        setContentView(page);
    }
}
