package zty.sdk.listener;

public interface selMZbalanceListener {

	/** object is the MZbalance. */
	void selMZbalanceSuccess(Object object);

	void selMZbalanceFailure(int errorCode, String message);
}
