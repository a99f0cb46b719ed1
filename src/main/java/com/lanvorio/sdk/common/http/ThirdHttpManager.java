/*
 * Blocking HTTP helpers that report to an IThirdHttpListener: getAsync and postAsync read a text
 * body, and downloadAsync saves a body to a file. Each one runs entirely on the calling thread.
 * The singleton keeps a Handler for the Looper of whichever thread first calls getInstance. Only
 * downloadAsync uses that Handler, posting its file result back through it; the other methods call
 * the listener directly. Non-200 responses and exceptions both reach onError.
 */
package com.lanvorio.sdk.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvorio.sdk.common.log.Logger;
import com.lanvorio.sdk.common.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class ThirdHttpManager {

	private static ThirdHttpManager instance;
	private Logger logger = LoggerFactory.getInstance(ThirdHttpManager.class.getSimpleName());
    private static int connectTimeout = 5000;
	private Handler mHandler;
    private ThirdHttpManager(){
    	// A thread without a Looper leaves mHandler null. Later calls reuse the instance, so the
    	// first caller fixes this for good.
    	if(Looper.myLooper()!=null){
    		mHandler = new Handler(Looper.myLooper());
    	}
    }
    /**
	 * 
	 * @Description:获取网络请求数据
	 */
    public static void getAsync(String dataUrl, Map properties, IThirdHttpListener httpDataLoadListener) {
    	// Called only so the singleton and its Handler exist; the result is not used here.
    	getInstance();
		try {
			URL url = new URL(dataUrl);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("GET");
			httpConnection.setDoOutput(true);
			
		    httpConnection.setRequestProperty("Content-Type",
		    	    "application/x-javascript; charset=UTF-8");

			if (properties != null) {
				Set<String> keys = properties.keySet();
				for (String key : keys) {
					String value = (String) properties.get(key);
					// Skips null or empty values, while postAsync sets every value. A value that
					// is not a String throws ClassCastException, which is caught below and
					// reported through onError.
					if (!TextUtils.isEmpty(value)) {
						httpConnection.setRequestProperty(key, value);
					}
				}
			}

			// Applies to connecting only; no read timeout is set, so a stalled response can block
			// this thread.
			httpConnection.setConnectTimeout(connectTimeout);

			// getResponseCode sends the request, so every header must already be set above.
			int response = httpConnection.getResponseCode();

			if ((HttpURLConnection.HTTP_OK == response)) {
				InputStream is = httpConnection.getInputStream();

				BufferedReader in = new BufferedReader(new InputStreamReader(is));

				StringBuilder result = new StringBuilder();
				CharSequence src = "";
				// readLine drops line breaks, so a body "a\nb" reaches onResponse as "ab".
				while ((src = in.readLine()) != null) {
					result.append(src);
				}
				in.close();
				httpDataLoadListener.onResponse(result.toString());
			} else {
				httpDataLoadListener.onError(new Exception("response code " + response));
			}
			httpConnection.disconnect();

		} catch (Exception e) {
				e.printStackTrace();
			httpDataLoadListener.onError(e);
		}
    }


	/** 下载 */
	public static void downloadAsync(String downloadUrl, String sdpath, IThirdHttpListener listener) {
		ThirdHttpManager thirdHttpManager = getInstance();
		try {
			URL url = new URL(downloadUrl);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			if (HttpURLConnection.HTTP_OK == httpConnection.getResponseCode()) {
				// 取得inputStream，并进行读取
				InputStream inputStream = httpConnection.getInputStream();
				byte[] buffer = new byte[2048];

				int len;
				int last = downloadUrl.lastIndexOf("/");
				String fileName = downloadUrl;
				if (last >= 0) {
					fileName = fileName.substring(last + 1, fileName.length());
				}
				File file = new File(sdpath, fileName);
				FileOutputStream fileOutputStream = new FileOutputStream(file);

				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
				}
				fileOutputStream.flush();
				fileOutputStream.close();
				inputStream.close();
				// With a Handler, onResponse runs on the Looper thread that created the singleton;
				// otherwise it runs here. onError is always called on this thread.
				if(thirdHttpManager.mHandler != null){
					thirdHttpManager.mHandler.post(new DownloadResultRunnable(thirdHttpManager, listener, file));
				} else {
					listener.onResponse(file);
				}
			} else {
				listener.onError(new Exception("response code " + httpConnection.getResponseCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e);
		}
	}

    public static void getAsync(String dataUrl, IThirdHttpListener httpDataLoadListener) {
    	getAsync(dataUrl, null, httpDataLoadListener);
    }
	/**
	 * 
	 * @Description:发送请求数据并回调返回结果
	 * @param url
	 * @param data
	 * @param properties
	 * @param listener
	 */
	public static void postAsync(String url, String data, Map properties, IThirdHttpListener listener) {
		PrintWriter pw = null;
		try {
			getInstance();
			URL url2 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);
			
			conn.setRequestProperty("Content-Type",
		    	    "application/x-javascript; charset=UTF-8");

			if (properties != null) {
				Set<String> keys = properties.keySet();
				for (String key : keys) {
					String value = (String) properties.get(key);
					// Sets every entry, including empty values, unlike getAsync.
					conn.setRequestProperty(key, value);
				}
			}
			
			conn.setConnectTimeout(connectTimeout);

			// The body is written only when data is non-empty, and it must be written before
			// getResponseCode sends the request.
			if(!TextUtils.isEmpty(data)){
				pw = new PrintWriter(conn.getOutputStream());
				pw.print(data);
				pw.flush();
			}

			int response = conn.getResponseCode();

			if ((HttpURLConnection.HTTP_OK == response)) {
				InputStream is = conn.getInputStream();

				BufferedReader in = new BufferedReader(new InputStreamReader(is));

				StringBuilder result = new StringBuilder();
				CharSequence src = "";
				while ((src = in.readLine()) != null) {
					result.append(src);
				}
				in.close();
				listener.onResponse(result.toString());
			} else {
				listener.onError(new Exception("response code " + response));
			}
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
				listener.onError(e);
		} finally {
			// pw is closed on every path; on success this happens after disconnect.
			if(pw!=null){
				pw.close();
			}
		}
	}
	/**
	 * 
	 * @Description:返回HttpManager实例
	 * @return
	 */
	public static ThirdHttpManager getInstance() {
		synchronized (ThirdHttpManager.class) {
			if (instance == null) {
				instance = new ThirdHttpManager();
			}
		}
			
		return instance;
	}
}
