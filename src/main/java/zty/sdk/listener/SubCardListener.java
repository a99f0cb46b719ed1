package zty.sdk.listener;

import zty.sdk.model.subCardInfo;

/** The answer to a real-name submission (GameSDK.subCard). */
public interface SubCardListener {

	void SubCardSuccess(subCardInfo cardInfo);

	void SubCardFailure(int errorCode, String message);
}
