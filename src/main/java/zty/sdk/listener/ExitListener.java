package zty.sdk.listener;

/** The player confirmed the exit dialog. */
public interface ExitListener {

	void onExit(Object o);
}
