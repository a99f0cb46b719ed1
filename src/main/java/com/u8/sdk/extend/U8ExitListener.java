/*
 * Callbacks for an exit prompt: either cancelled or confirmed.
 */
package com.u8.sdk.extend;

public interface U8ExitListener {

	void onExitCancel();

	void onExitConfirm();
}
