/*
 * Reads the application's label through the package manager, as a plain string.
 */
package zty.sdk.utils;

import android.content.Context;

public class AppUtils {

	/** The app's label. */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
