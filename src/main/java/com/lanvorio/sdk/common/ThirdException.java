package com.lanvorio.sdk.common;

/** A pay parameter that fails ParamUtils' checks. */
public class ThirdException extends Exception {

	public ThirdException(String message) {
		super(message);
	}
}
