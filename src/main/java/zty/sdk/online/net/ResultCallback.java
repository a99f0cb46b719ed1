/*
 * Receives either a failure status code with its description, or a typed result.
 */
package zty.sdk.online.net;

/**
 * 包含成功，失败结果
 */
public interface ResultCallback<T> {

	public void onFailure(int statusCode, String desc);

	public void onSuccess(T res);
}
