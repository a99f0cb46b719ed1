package com.tellatix.zwx.sdk.manager;

import com.tellatix.zwx.sdk.IZPayCallback;

/** The pay activity as the dialog and PayManager see it. */
public interface IThirdCallback {

	/** orderId is queried on return when pending; a failure message ends the pay. */
	void payResult(String orderId, boolean pending, String msg);

	void setPayCallback(IZPayCallback callback);
}
