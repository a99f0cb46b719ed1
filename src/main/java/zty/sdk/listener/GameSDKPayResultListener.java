/*
 * Callback through which payment result details are delivered as a PayResultInfo.
 */
package zty.sdk.listener;

import zty.sdk.model.PayResultInfo;

/**
 * 支付返回信息 Listener
 *
 */
public interface GameSDKPayResultListener {
	public void onPayResult(PayResultInfo payResultInfo);
}
