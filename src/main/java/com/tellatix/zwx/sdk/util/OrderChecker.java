/*
 * Lazily created singleton that checks an order before payment: ThirdActivity must be declared for
 * the caller's package, and every value in the order map must be non-empty. validate throws when
 * the activity is missing, returns false for a null map, and otherwise returns what checkParams
 * gives.
 */
package com.tellatix.zwx.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tellatix.zwx.sdk.log.LogFactory;
import com.tellatix.zwx.sdk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 用于验证支付订单参数
 * 
 */
public class OrderChecker
{
	private static Logger log = LogFactory.getLogger(OrderChecker.class
			.getSimpleName());

	private static OrderChecker instance;

	private OrderChecker()
	{

	}

	/**
	 * 得到本类对象
	 */
	public static OrderChecker getInstance()
	{
		synchronized (OrderChecker.class)
		{
			if (null == instance)
			{
				instance = new OrderChecker();
			}
		}

		return instance;
	}

	/**
	 * getActivityInfo throws NameNotFoundException when the component is not in the manifest, and
	 * that is the false case.
	 */
	private static boolean hasThirdActivity(Context context)
	{
		boolean isComponentAvailable = false;
		ComponentName componentName = new ComponentName(context.getPackageName(), "com.tellatix.zwx.sdk.activity.ThirdActivity");
		try
		{
			context.getPackageManager().getActivityInfo(componentName, 0);
			isComponentAvailable = true;
		} catch (PackageManager.NameNotFoundException e)
		{
		}
		return isComponentAvailable;
	}

	/**
	 * A null cpParam makes URLEncoder.encode throw NullPointerException, which the catch here does
	 * not handle. The loop returns false at the first empty or null value and true for an empty
	 * map. A value that is not a CharSequence throws ClassCastException.
	 */
	private boolean checkParams(HashMap map) {
		String cpParam = (String) map.get("cpParam");
try {
URLEncoder.encode(cpParam, "utf-8");
} catch (UnsupportedEncodingException e1) {
e1.printStackTrace();
return false;
}
boolean ret = true;
Iterator iterator = map.keySet().iterator();
while (true) {
if (iterator.hasNext()) {
String key = (String) iterator.next();
CharSequence seq = (CharSequence) map.get(key);
if (!TextUtils.isEmpty(seq)) {
continue;
}
ret = false;
break;
}
break;
}
return ret;

	}

	public boolean validate(Context context, HashMap params)
	{
		boolean result = false;

		// 基本参数检查
		if (!hasThirdActivity(context))
		{
			throw new RuntimeException("没有在AndroidManifest.xml中检测到:com.tellatix.zwx.sdk.activity.ThirdActivity");
		}

		// 订单参数检查
		if (null == params)
		{
			return result;
		}
		result = checkParams(params);
		return result;
	}

}
