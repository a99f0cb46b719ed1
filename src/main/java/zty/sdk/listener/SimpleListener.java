package zty.sdk.listener;

/** The result of a zty SDK call that hands on its model as it is. */
public interface SimpleListener {

	void onSimpleCallSuccess(Object object);

	void onFailure(int errorCode, String errorMessage);
}
