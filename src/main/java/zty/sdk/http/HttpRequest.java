/*
 * Builds a URL-encoded form body from the parameter map, posts it with HttpURLConnection on a new
 * thread, and posts the outcome back through a main-looper Handler. The worker thread fills in the
 * status code, message and parsed result. Success depends only on an HTTP 200 status, not on
 * whether the parser returned a model. The cancelled flag is volatile because cancelTask sets it
 * on one thread and the posted runnable reads it on the main thread.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Util_G;

/**
 * One zty SDK request: posts the parameters as a form off the main thread, reads the reply with the
 * parser and hands the result to the callback on the main thread. A cancelled request tells nobody.
 */
public class HttpRequest<T> {

	/**
	 * One Handler shared by every request, so answers reach the main thread whichever thread
	 * called send.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final Map<String, String> params;
	private final ResponseParser<T> parser;
	private final HttpCallback<T> callback;
	private volatile boolean cancelled;

	public HttpRequest(String url, Map<String, String> params, ResponseParser<T> parser, HttpCallback<T> callback) {
		this.url = url;
		this.params = params;
		this.parser = parser;
		this.callback = callback;
	}

	/** Starts the request; with a progress activity the progress dialog shows until the answer. */
	public HttpRequest<T> send(Activity progress) {
		if (progress != null) {
			DialogUtil.showProgressDialog(progress, "请稍候...");
		}
		// Remembers whether this call opened a dialog, so the answer closes it only in that case.
		final boolean closeProgress = progress != null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 if building the form, connecting or writing throws, and onFailure then
				// receives -1.
				int code = -1;
				String message;
				T result = null;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						// Null values are sent as empty strings and keys are not encoded, so {"a":
						// "x y"} becomes "a=x+y".
						form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
					}
					Util_G.debug_i("zty_http", url + " " + form);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					// Any other status, such as 404, skips the body and reports "网络请求失败：404" with
					// code 404.
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						// read returns -1 at the end of the stream, so looping while it is above 0
						// stops there.
						for (int n; (n = in.read(buf)) > 0; ) {
							body.write(buf, 0, n);
						}
						in.close();
						message = body.toString("UTF-8");
						Util_G.debug_i("zty_http", "<- " + message);
						result = parser.getResponse(message);
					} else {
						message = "网络请求失败：" + code;
					}
				} catch (Exception e) {
					message = "网络连接失败，请检查网络";
				}
				// The anonymous main-thread runnable can capture only final locals, so the results
				// are copied here.
				final boolean ok = code == HttpURLConnection.HTTP_OK;
				final int errorCode = code;
				final String errorMessage = message;
				final T object = result;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (closeProgress) {
							DialogUtil.closeProgressDialog();
						}
						// Checked after the dialog is closed, so a cancelled request still
						// dismisses its dialog but calls no callback.
						if (cancelled) {
							return;
						}
						if (ok) {
							callback.onSuccess(object);
						} else {
							callback.onFailure(errorCode, errorMessage);
						}
					}
				});
			}
		}).start();
		return this;
	}

	/**
	 * The worker thread keeps running after this call; only its answer is dropped.
	 */
	public void cancelTask() {
		cancelled = true;
		DialogUtil.closeProgressDialog();
	}
}
