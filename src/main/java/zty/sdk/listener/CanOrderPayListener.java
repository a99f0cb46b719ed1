package zty.sdk.listener;

import zty.sdk.model.OrderPayState;

/** The answer to the order check ("may this account order?"). */
public interface CanOrderPayListener {

	void GetSucc(OrderPayState state);

	void GetError(int errorCode, String message);
}
