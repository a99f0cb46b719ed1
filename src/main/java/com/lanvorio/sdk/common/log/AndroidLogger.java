package com.lanvorio.sdk.common.log;

import android.util.Log;

/** Writes to the Android log under the class's or the prefix's name, when LoggerFactory.logLevel allows. */
public class AndroidLogger implements Logger {
	private final String tag;

	public AndroidLogger(Class<?> clazz) {
		this(clazz.getSimpleName());
	}

	public AndroidLogger(String prefix) {
		tag = prefix;
	}

	@Override
	public void error(String message) {
		if (LoggerFactory.logLevel > 0) {
			Log.e(tag, message);
		}
	}
}
