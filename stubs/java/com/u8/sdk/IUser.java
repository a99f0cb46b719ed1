/*
 * Stand-in for the U8 framework's IUser: the user (login) plug-in type that a channel implements.
 */
package com.u8.sdk;

import com.u8.sdk.extend.U8ExitListener;
import com.u8.sdk.extend.U8LoginListener;

public interface IUser {
    void exit();

    void exit(U8ExitListener listener);

    boolean isSupportMethod(String methodName);

    boolean isLoginSuccess();

    void login(U8LoginListener listener);

    void loginCustom(String customData);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void postGiftCode(String code);

    void gamePause();

    void queryAntiAddiction();

    void realNameRegister();
}
