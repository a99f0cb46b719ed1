package zty.sdk.online.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zty.sdk.online.util.Logger2;

/**
 * Posts one JSON body to a URL off the calling thread, runs the parser on the answer and tells the
 * callback: onSuccess with a non-null parse result, else onFailure. Parser and callback may both be
 * null (the answer is then dropped).
 */
public class HttpTask<T> {

    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_RESPONSE = -2;

    private static final int TIMEOUT_MS = 15000;

    private ResponseParser<T> parser;
    private ResultCallback<T> callback;

    public HttpTask(Context context, ResponseParser<T> parser, ResultCallback<T> callback) {
        this.parser = parser;
        this.callback = callback;
    }

    /**
     * @param params the URL, then the JSON body
     */
    public void execute(final String... params) {
        new Thread("HttpTask") {
            @Override
            public void run() {
                request(params[0], params[1]);
            }
        }.start();
    }

    private void request(String url, String body) {
        String answer;
        try {
            answer = post(url, body);
        } catch (IOException e) {
            Logger2.debug("", "HttpTask " + url + " failed: " + e);
            if (callback != null) {
                callback.onFailure(ERROR_NETWORK, e.toString());
            }
            return;
        }
        T result = parser == null ? null : parser.parse(answer);
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(ERROR_RESPONSE, answer);
        }
    }

    /**
     * Posts the body as JSON and returns the answer's text; an HTTP status other than 200 is an
     * IOException.
     */
    public static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
