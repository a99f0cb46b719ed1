package zty.sdk.listener;

/** The player cancelled the exit dialog. */
public interface ExitQuitListener {

	void onExitQuit(Object o);
}
