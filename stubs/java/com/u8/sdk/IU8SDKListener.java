/*
 * Stand-in for the U8 framework's IU8SDKListener: the game's listener for the framework's results.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onSwitchAccount();

    void onSwitchAccount(String msg);

    void onAuthResult(UToken token);

    void onLoginResult(String userID, String sessionID);

    void onSubmitResult(String roleId, String roleName);

    void onPayResult(PayResult result);
}
