package zty.sdk.online.listener;

/**
 * Callback with the five CpSwitch modes of the activation answer.
 */
public interface GameSDKInitListener {
	public void onOpenDark(int buyDescMode,int confirmBtnMode,int secondConfirmMode,int popWindowMode,int pitfallMode);
}
