/*
 * Exit callback on top of U8ExitListener, told whether the user confirmed or cancelled the exit.
 */
package zty.sdk.online.listener;

import com.u8.sdk.extend.U8ExitListener;

public interface GameSDKOnExitListener extends U8ExitListener
{
	public abstract void onExitConfirm();
	public abstract void onExitCancel();
}
