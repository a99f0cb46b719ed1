/*
 * Login callback that adds to U8LoginListener a success call with user id and channel, and a
 * failure call.
 */
package zty.sdk.online.listener;

import com.u8.sdk.extend.U8LoginListener;

public abstract interface GameSDKLoginListener extends U8LoginListener{
	public abstract void onLoginSucc(String uid, String channel);
	public abstract void onLoginFail();
}
