/*
 * Converts a raw response string into a typed result object.
 */
package zty.sdk.online.net;

public interface ResponseParser<T> {
	public T parse(String response);
}
