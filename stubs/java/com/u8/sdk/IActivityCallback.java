/*
 * Stand-in for the U8 framework's IActivityCallback: the activity lifecycle calls that U8SDK hands
 * to the channel plug-in.
 */
package com.u8.sdk;

import android.content.Intent;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();
}
