package zty.sdk.http;

/** Turns a zty SDK server reply into its model; null when the reply can't be read. */
public interface ResponseParser<T> {

	T getResponse(String response);
}
