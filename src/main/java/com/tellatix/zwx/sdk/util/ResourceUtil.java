/*
 * Each lookup goes through Resources.getIdentifier, which returns 0 when no resource of that type
 * has the name.
 */
package com.tellatix.zwx.sdk.util;

import android.content.Context;

/** Resource ids by name, in the host app's package. */
public class ResourceUtil {

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		// A 0 id passed to findViewById gives null.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
