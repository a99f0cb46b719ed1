package zty.sdk.listener;

import zty.sdk.model.StoreInfo;

/**
 * 得到我的钱包Listener
 *
 */
public interface GameSDKStoreListener {
	
	/**
	 * 得到我的钱包成功
	 * @param storeInfo 与钱包有关的信息
	 */
	public void onStoreSucess(StoreInfo storeInfo);
	
	/**
	 * 得到我的钱包失败
	 * @param message 与钱包有关的信息的错误返回信息
	 */
	public void onStoreFailed(String message);
}
