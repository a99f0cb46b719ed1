/*
 * Login callbacks for failure, success, or an account change, with uid and channel.
 */
package com.u8.sdk.extend;

public interface U8LoginListener {

	 void onLoginFail();

	 void onLoginSucc(String uid, String channel);

	 void onLoginChange(String uid, String channel);
}
