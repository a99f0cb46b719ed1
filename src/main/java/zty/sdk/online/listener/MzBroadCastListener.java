/*
 * Callback handed the extras Bundle of a received broadcast.
 */
package zty.sdk.online.listener;

import android.os.Bundle;

public interface MzBroadCastListener {
	public void onReceive(Bundle extras);
}
