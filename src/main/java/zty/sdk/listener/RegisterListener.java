/*
 * Receives the result of a registration: the new user, or an error code and message.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface RegisterListener {

	void onRegisterSuccess(UserInfo userInfo);

	void onFailure(int errorCode, String errorMessage);
}
