package com.tellatix.zwx.sdk;

/** The pay result that the SDK hands back to the game, with a message to show. */
public interface IZPayCallback {

	void paySuccess(String msg);

	void payFailed(String msg);
}
