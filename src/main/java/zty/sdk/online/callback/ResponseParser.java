package zty.sdk.online.callback;

public interface ResponseParser<T> {
	/**
	 * Turns a raw response string into a typed result.
	 */
	public T parse(String response);
}
