package zty.sdk.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import zty.sdk.game.GameSDK;

/** Uploads the images of the news page to the service. */
public class ImageManager {

	/**
	 * Sends the base64 PNG for the page's message webId, on the caller's thread. The answer is the server's
	 * JSON ({"ret":"true"} when the image was taken), or null when the upload failed.
	 */
	public static Object setNewsImgByStr(String base64Png, String webId) {
		GameSDK sdk = GameSDK.getOkInstance();
		try {
			String form = "usn=" + enc(sdk.account.getUsn()) + "&userId=" + enc(sdk.account.getUserid()) + "&gameId=" + enc(sdk.gameId)
					+ "&webId=" + enc(webId) + "&img=" + enc(base64Png);
			HttpURLConnection conn = (HttpURLConnection) new URL(GameSDK.URL_NEWS_IMG).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return in.hasNext() ? in.next() : "";
		} catch (IOException e) {
			Util_G.debug_e("ImageManager", "upload failed: " + e);
			return null;
		}
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
