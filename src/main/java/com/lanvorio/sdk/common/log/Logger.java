/*
 * One-method log contract; AndroidLogger implements it and gates it on LoggerFactory.logLevel.
 */
package com.lanvorio.sdk.common.log;

public interface Logger {

	void error(String message);
}
