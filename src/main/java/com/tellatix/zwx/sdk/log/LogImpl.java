package com.tellatix.zwx.sdk.log;

/** A logger named by a class or a prefix. */
public class LogImpl implements Logger {
	final String tag;

	public LogImpl(String prefix) {
		tag = prefix;
	}

	public LogImpl(Class clazz) {
		tag = clazz.getSimpleName();
	}
}
