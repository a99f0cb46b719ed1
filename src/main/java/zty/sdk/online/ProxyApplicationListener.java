/*
 * Hooks that MyAppSDK forwards from the application: base context attach, configuration change and
 * create.
 */
package zty.sdk.online;

import android.content.Context;
import android.content.res.Configuration;

public interface ProxyApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
