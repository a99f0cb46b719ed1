package zty.sdk.listener;

import zty.sdk.model.IdentifyCode;

/** The request for an SMS code. */
public interface RequestCodeListener {

	void onRequestCodeSuccess(IdentifyCode code);

	void onRequestCodeFailure(String errorCode, String message);
}
