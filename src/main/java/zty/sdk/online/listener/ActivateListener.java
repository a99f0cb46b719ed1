/*
 * Callback pair for an activation request: onSuccess gets the parsed ActivateResponse, onFailure
 * an error text.
 */
package zty.sdk.online.listener;

import zty.sdk.online.model.ActivateResponse;

public interface ActivateListener {
	public void onSuccess(ActivateResponse response);
	public void onFailure(String error);
}
