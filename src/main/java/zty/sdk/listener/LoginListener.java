/*
 * Receives the result of a login: the user, or an error code and message.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface LoginListener {

	void onLoginSuccess(UserInfo userInfo);

	void onFailure(int errorCode, String errorMessage);
}
