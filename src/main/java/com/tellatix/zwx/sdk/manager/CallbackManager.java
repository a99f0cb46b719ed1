package com.tellatix.zwx.sdk.manager;

import com.tellatix.zwx.sdk.IZPayCallback;

/** Holds the game's pay callback, set before it starts ThirdActivity, and hands it to the activity. */
public class CallbackManager {
	private static CallbackManager instance;
	private IZPayCallback payCallback;

	public static synchronized CallbackManager getInstance() {
		if (instance == null) {
			instance = new CallbackManager();
		}
		return instance;
	}

	/** Called by the game before a pay. */
	public void setPayCallback(IZPayCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void register(IThirdCallback activity) {
		activity.setPayCallback(payCallback);
	}
}
