package zty.sdk.listener;

import zty.sdk.model.IdentifyCode;

/** The check of an SMS code. */
public interface IdentifyCodeListener {

	void onIdentifyCodeSuccess(IdentifyCode code);

	void onIdentifyCodeFailure(String errorCode, String message);
}
