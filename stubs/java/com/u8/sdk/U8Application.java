/*
 * Stand-in for the U8 framework's U8Application: the Application base class that the app's proxy
 * application listeners extend.
 */
package com.u8.sdk;

import android.app.Application;

public class U8Application extends Application {
}
