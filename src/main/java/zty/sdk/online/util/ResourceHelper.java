package zty.sdk.online.util;

import android.content.Context;

/**
 * 按名称获取资源ID
 *
 */
public class  ResourceHelper  {

	/**
	 * 获取layout布局信息
	 * @param context 上下文
	 * @param name  名称
	 * @return 布局信息
	 */
	public static int getLayoutId(Context context, String name){
		// Resources are looked up by name in the app's own package. getIdentifier returns 0 when
		// the name does not exist.
		return context.getResources().getIdentifier(name, "layout",context.getPackageName());
	}
	
	/**
	 * 获取view(控件)信息
	 * @param context 上下文
	 * @param name  名称
	 * @return 控件信息
	 */
	public static int getViewId(Context context, String name){
		
		return context.getResources().getIdentifier(name, "id",context.getPackageName());
	}
	
	/**
	 * 获取style信息
	 * @param context 上下文
	 * @param name 名称
	 * @return style信息
	 */
	public static int getStyleId(Context context, String name){
		
		return context.getResources().getIdentifier(name, "style",context.getPackageName());
	}
}
