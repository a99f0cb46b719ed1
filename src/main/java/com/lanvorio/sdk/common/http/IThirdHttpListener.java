package com.lanvorio.sdk.common.http;

public interface IThirdHttpListener {

	/** The body as a String, or the downloaded File. */
	void onResponse(Object response);

	void onError(Exception e);
}
