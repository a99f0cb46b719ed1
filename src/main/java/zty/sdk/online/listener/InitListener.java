/*
 * Init callback pair: onSuccess gets the parsed InitResponse, onFailure an error text.
 */
package zty.sdk.online.listener;

import zty.sdk.online.model.InitResponse;

public interface InitListener {
	public void onSuccess(InitResponse response);
	public void onFailure(String error);
}
