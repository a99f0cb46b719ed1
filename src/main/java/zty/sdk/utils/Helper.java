/*
 * Wraps Resources.getIdentifier so that code can find layouts, ids, drawables, strings, styles and
 * colors by name in the app's package at run time.
 */
package zty.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when there is none.
 */
public class Helper {

	/**
	 * Looks only in the package of the given context, so a name that isn't there, or one asked for
	 * under the wrong type, gives 0.
	 */
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getResId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getResDraw(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getResStr(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getResStyle(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getResClo(Context context, String name) {
		return get(context, name, "color");
	}
}
