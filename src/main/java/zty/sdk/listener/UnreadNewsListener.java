/*
 * Receives the unread-news info, or an error code and message on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.UnreadNewsInfo;

public interface UnreadNewsListener {

	void UnreadNewsSucc(UnreadNewsInfo info);

	void UnreadNewsError(int errorCode, String errorMessage);
}
