/*
 * Fetches a URL's body with HttpURLConnection on the calling thread, through a lazily created
 * singleton; initdate only issues the request and returns nothing.
 */
package com.lanvorio.sdk.common.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InitHttpManager {

	private static InitHttpManager instance;
	
	private InitHttpManager(){
		
	}
	
	public void initdate(final String urlHtml, final Context context) {

		fetchContent(urlHtml);
	}

	/**
	 * Returns the response lines joined without separators when the status is 200. It returns null
	 * for any other status, for an IOException, or for an empty body.
	 */
	private static String fetchContent(String urlHtml) {
		URL url = null;
		try {
			url = new URL(urlHtml);
		} catch (MalformedURLException e) {
			System.out.println("url地址错误");
			e.printStackTrace();
		}
		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.connect();
		} catch (IOException e) {
			e.printStackTrace();
		}

		BufferedReader bufferedReader = null;
		String result = null;
		try {
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = urlConn.getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				bufferedReader = new BufferedReader(inputStreamReader);
				String data = null;
				StringBuffer tempData = new StringBuffer();
				// result is overwritten with the whole buffer after each line. For example, lines
				// "a" then "b" leave result as "ab".
				while ((data = bufferedReader.readLine()) != null) {
					result = tempData.append(data).toString();
				}
				// 关闭资源
				bufferedReader.close();
				inputStreamReader.close();
				inputStream.close();
				urlConn.disconnect();
			} else
				System.err.println("异常码" + urlConn.getResponseCode());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so a successful read disconnects twice.
			urlConn.disconnect();
		}

		return result;
	}
	
	public static InitHttpManager getInstance(){
		if(instance==null){
			instance = new InitHttpManager();
		}
		return instance;
	}
}
