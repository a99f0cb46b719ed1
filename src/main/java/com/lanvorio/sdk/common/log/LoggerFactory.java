/*
 * Creates AndroidLogger instances tagged either by a class or by a plain text prefix. When a class
 * is supplied, it is used and the prefix is ignored.
 */
package com.lanvorio.sdk.common.log;

public class LoggerFactory {

	public static int logLevel = 1;
	
	private static Logger createLogger(String prefix, Class<?> clazz) {
		Logger logger = null;

		if (clazz != null) {

			logger = new AndroidLogger(clazz);
		} else 
		{
			logger = new AndroidLogger(prefix);
		}
		return logger;
	}
	
	public static Logger getInstance(Class<?> clazz) {
		return createLogger(null, clazz);
	}

	public static Logger getInstance(String prefix) {
		return createLogger(prefix, null);
	}

}
