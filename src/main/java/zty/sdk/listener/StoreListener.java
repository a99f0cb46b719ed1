/*
 * Callback receiving wallet StoreInfo on success, or a failure message string.
 */
package zty.sdk.listener;

import zty.sdk.model.StoreInfo;

public interface StoreListener {
	public void onStoreSuccess(StoreInfo storeInfo);
	public void onFailure(String message);
}
