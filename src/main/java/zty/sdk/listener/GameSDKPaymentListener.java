package zty.sdk.listener;

/**
 * GameSDK支付的Listener
 *
 */
public interface GameSDKPaymentListener {
	/**
	 * 调用SDK时的支付结束
	 * @param code 支付的状态码
	 */
	public void onPayFinished(int code);
	
	/**
	 * 用户点击返回取消支付，并返回到游戏界面
	 */
	public void onPayCancelled();
}
