package zty.sdk.online.listener;

/**
 * Callback with the five integer values passed to onOpenDark; the first parameter is named unused.
 */
public interface GameSDKInitListener {
	public void onOpenDark(int unused,int sernum,int monnum,int money,int pay);
}
