/*
 * Sends stored batches to the server. buildContent wraps the batches with the common parameters
 * and encrypts the result, and it records how many batches it took. send posts that text, decides
 * success from the reply, then calls every listener on the caller's thread. The pair must run in
 * that order for each upload, because send reports the count left by the last buildContent.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posts the stored batches, with the common parameters, encrypted, to the collection server, and
 * tells its listeners how it went before send returns.
 */
public final class TagentUploader {

    public interface Callback {
    }

    public interface UploadListener {
        void onUploadSuccess(int size);

        void onUploadFailed();
    }

    public static final int POLICY_ANY_NETWORK = 0;
    public static final int POLICY_WIFI_ONLY = 1;
    static final String UPLOAD_URL = "http://log.gism-stat.example/tagent/upload";

    Context context;
    /**
     * One of the POLICY_ constants; only POLICY_WIFI_ONLY changes what send does.
     */
    int uploadPolicy = POLICY_ANY_NETWORK;
    volatile boolean uploading = false;
    Callback callback;
    private final Encryptor encryptor;
    private final List<UploadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shared between buildContent and send; if two builds run before their sends, both sends
     * report the later count.
     */
    private int batchCount;

    public TagentUploader(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    public void addUploadListener(UploadListener listener) {
        listeners.add(listener);
    }

    /**
     * {common parameters..., "data": [batch, ...]}, encrypted.
     */
    public String buildContent(List<String> batches) throws Exception {
        batchCount = batches.size();
        // Each batch becomes one string element of the "data" array.
        JSONObject content = TagentParams.toJson().put("data", new JSONArray(batches));
        // The cipher returns "" when it fails, and that empty text is what send would post.
        return encryptor.encrypt(content.toString());
    }

    /**
     * The server answers {"code":0} when it took the upload.
     */
    public void send(String content) {
        boolean ok = false;
        // Under the Wi-Fi-only policy with no Wi-Fi, no request is made and the listeners hear of
        // a failure.
        if (uploadPolicy != POLICY_WIFI_ONLY || "wifi".equals(TagentUtils.network)) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
                // Connecting and reading may each take up to 10 seconds, so send blocks its thread
                // for that long.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                // Only HTTP 200 with code 0 counts as success. A body without "code" reads as -1,
                // and a body that is not JSON throws into the catch; both count as failure.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ok = new JSONObject(read(conn.getInputStream())).optInt("code", -1) == 0;
                }
            } catch (Exception e) {
                if (TagentConfig.debug) {
                    Log.e("TagentUploader", "upload fail", e);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // The copy-on-write list lets listeners be added while this loop runs without disturbing
        // it.
        for (UploadListener listener : listeners) {
            if (ok) {
                listener.onUploadSuccess(batchCount);
            } else {
                listener.onUploadFailed();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        // The try block closes the response stream once it has been read.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
