/*
 * Receives the result of a real-name check: the card info, or an error code and message.
 */
package zty.sdk.listener;

import zty.sdk.http.CardInfo;

public interface RealNameListener {

	void RealNameSuccess(CardInfo cardInfo);

	void RealNameFailure(int errorCode, String message);
}
