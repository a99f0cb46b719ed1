package com.lanvorio.sdk.wx;

import com.lanvorio.sdk.IThirdCallback;

/** The pay activity as the order task sees it. */
public interface ActivityCallback {

	/** orderNo is queried on return when waitForResult; a non-empty errCode ends the pay. */
	void payResult(String orderNo, boolean waitForResult, String errCode);

	void setPayCallback(IThirdCallback callback);
}
