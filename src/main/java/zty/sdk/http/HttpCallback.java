package zty.sdk.http;

/** The result of a zty SDK request, given on the main thread. */
public interface HttpCallback<T> {

	void onSuccess(T object);

	void onFailure(int errorCode, String errorMessage);
}
