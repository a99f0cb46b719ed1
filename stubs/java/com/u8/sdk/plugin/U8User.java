/*
 * Stand-in for the U8 framework's U8User: routes the game's user calls to the user plug-in that
 * U8SDK created; a call the plug-in does not list in isSupportMethod is not supported.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.extend.U8ExitListener;
import com.u8.sdk.extend.U8LoginListener;

public class U8User {

    private static U8User instance;

    private IUser plugin;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    /** Called by U8SDK.init with the plug-in of the config, or null when there is none. */
    public void init(IUser plugin) {
        this.plugin = plugin;
    }

    public boolean isSupport(String method) {
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void login(U8LoginListener listener) {
        if (plugin != null) {
            plugin.login(listener);
        }
    }

    public void exit(U8ExitListener listener) {
        if (plugin != null) {
            plugin.exit(listener);
        }
    }

    public boolean isLoginSuccess() {
        return plugin != null && plugin.isLoginSuccess();
    }

    public void logout() {
        if (plugin != null) {
            plugin.logout();
        }
    }

    public void switchLogin() {
        if (plugin != null) {
            plugin.switchLogin();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (plugin != null) {
            plugin.submitExtraData(data);
        }
    }

    public void gamePause() {
        if (plugin != null) {
            plugin.gamePause();
        }
    }

    public boolean showAccountCenter() {
        return plugin != null && plugin.showAccountCenter();
    }
}
