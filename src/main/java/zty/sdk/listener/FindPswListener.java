package zty.sdk.listener;

/**
 * GameSDK找回密码界面Listener
 *
 */
public interface FindPswListener {

	/**
	 * 找回密码成功
	 * @param message 返回信息
	 */
	public void onFindPswSuccess(String message);
	
	/**
	 * 找回密码失败
	 * @param message 返回信息
	 */
	public void onFindPswFailure(String message);
}
