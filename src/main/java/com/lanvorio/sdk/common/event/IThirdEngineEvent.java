package com.lanvorio.sdk.common.event;

/** The method picker's events. */
public interface IThirdEngineEvent {

	void close();

	/** 2: WeChat, 3: Alipay. */
	void pay(int channel);
}
