package com.lanvorio.sdk;

/**
 * The pay result that the SDK hands back to the game; the failure codes are those of ThirdActivity,
 * WXOrderTask, ThirdManager and AliPayMessageHandler.
 */
public interface IThirdCallback {

	void onPaySuccess();

	void onPayFailed(String code);
}
