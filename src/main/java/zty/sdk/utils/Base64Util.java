/*
 * Converts between a whole file and a Base64 string using android.util.Base64 with DEFAULT flags,
 * which break the encoded text into lines.
 */
package zty.sdk.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Base64Util {

	/**
	 *
	 * filePath:完整文件路径
	 * @param filePath
	 * @return Base64
	 * @throws Exception
	 */
	public static String encodeBase64File(String filePath) throws Exception {
		File file = new File(filePath);
		// A missing file yields an empty string rather than an exception.
		if(!file.exists()){
			return "";
		}else{
			FileInputStream inputFile = new FileInputStream(file);
			// The buffer is sized from file.length() cast to int and filled by a single read call.
			byte[] buffer = new byte[(int)file.length()];
			inputFile.read(buffer);
			inputFile.close();
			return Base64.encodeToString(buffer,Base64.DEFAULT);
		}
	}

	/**
	 * @param targetPath 目标文件路径
	 * @param base64Code:base64字符串
	 *
	 * @throws Exception
	 */
	public static void decoderBase64File(String targetPath, String base64Code)
			throws Exception {
		byte[] buffer = Base64.decode(base64Code,Base64.DEFAULT);
		// FileOutputStream creates or overwrites the target; malformed Base64 throws
		// IllegalArgumentException in decode before the file is opened.
		FileOutputStream out = new FileOutputStream(targetPath);
		out.write(buffer);
		out.close();
	}

}
