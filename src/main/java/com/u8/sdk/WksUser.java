/*
 * Adapts the IUser interface to the WksSDK singleton. The constructor starts WksSDK with U8SDK's
 * parameters. Login, switch login, logout, exit with a listener, login status and extra-data
 * submission are each passed straight to WksSDK. The other interface methods are empty bodies or
 * return false. isSupportMethod answers true only for the three names in supportedMethods.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.extend.U8ExitListener;
import com.u8.sdk.extend.U8LoginListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.Arrays;

public class WksUser implements IUser{

    /**
     * Names checked by isSupportMethod; any other name, including null, gives false.
     */
    private String[] supportedMethods = {"login", "exit", "submitExtraData"};

    public WksUser(Activity context) {
        Log.d("U8SDK", "WksUser 开始初始化");
        // Parameters are read from U8SDK at construction time, so WksSDK is initialised once per
        // WksUser instance.
        WksSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void exit() {

    }

    @Override
    public void exit(U8ExitListener listnener) {
        WksSDK.getInstance().exit(listnener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public boolean isLoginSuccess() {
        return WksSDK.getInstance().isLoginSuccess();
    }

    @Override
    public void login(U8LoginListener listener) {
        WksSDK.getInstance().login(listener);
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void switchLogin() {
        WksSDK.getInstance().switchLogin();
    }

    @Override
    public boolean showAccountCenter() {
        // Reports that no account center was shown.
        return false;
    }

    @Override
    public void logout() {
        WksSDK.getInstance().logout();   
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        WksSDK.getInstance().submitGameData(extraData);
    }

    @Override
    public void postGiftCode(String mGiftCode) {

    }

    @Override
    public void gamePause() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void realNameRegister() {

    }
}
