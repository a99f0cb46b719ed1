package com.lanvorio.sdk;

import android.content.Context;

import com.lanvorio.sdk.common.ThirdException;
import com.lanvorio.sdk.common.utils.ParamUtils;

import java.util.Map;

/**
 * Public entry point of the SDK, exposed as a lazily created singleton. Its methods take a context
 * and a parameter map keyed by the constants declared here, and the payment methods also take a
 * result callback. Each method validates the map through ParamUtils on the caller's thread, then
 * runs the matching task on a new background thread. If validation throws ThirdException, the
 * stack trace is printed and no task starts, so this method never hands the callback on.
 */
public final class ThirdApi {
	
	public static final String APP_ID = "appId";
	public static final String APP_NAME ="appName";
	public static final String APP_VERSION ="appVersion";
	public static final String CHANNEL_ID ="channelId";
	public static final String QD = "qd";
	
	public static final String MONEY = "money";
	public static final String CP_PARAM = "cpParam";
	public static final String PACKAGE_NAME = "packageName";

    public static final String PRICE_POINT_NAME = "pricePointName";
    public static final String PRICE_POINT_DESC = "pricePointDec";

    /*****************各种校验Key********************/
	public static final String SIGN = "sign";
	public static final String KEY = "key";

	private static ThirdApi instance;
	private ThirdApi(){
		
	}
	/**
	 * 实例
	 * @return
	 */
	public static ThirdApi getInstance(){
		// The check and the creation share one lock, so threads calling at the same moment still
		// get the same instance.
		synchronized (ThirdApi.class) {
			if(instance==null){
				instance = new ThirdApi();
			}
		}
		return instance;
	}
	/**
	 * 微信支付
	 * @param context 当前上下文
	 * @param map 参数 
	 * @param callback 支付结果回调 
	 * @param usingBg
	 */
	public final void wxPay(Context context,Map map,IThirdCallback callback,boolean usingBg){
		try {
			ParamUtils.getInstance().checkParams(context, map);
			// Starts a new thread on every call; nothing here limits how many payments run at
			// once. usingBg is passed on to the task unchanged.
			new Thread(new WxPayTask(this,context, map, callback, usingBg)).start();
		} catch (ThirdException e) {
			e.printStackTrace();
    	}
	}

	/**
	 * 支付宝支付
	 * @param context 当前上下文
	 * @param map 参数 
	 * @param callback 支付结果回调
	 * @param usingBg
	 */
	public final void aliPay(Context context,Map map,IThirdCallback callback,boolean usingBg){
		try {
			ParamUtils.getInstance().checkParams(context, map);
			new Thread(new AliPayTask(this,context, map, callback, usingBg)).start();
		} catch (ThirdException e) {
			e.printStackTrace();
		}
    }

	/**
	 * 支付
	 * @param context
	 * @param map
	 * @param callback
	 * @param usingBg
	 */
	public final void pay(Context context, Map map, IThirdCallback callback,
			boolean usingBg) {
		try {
			ParamUtils.getInstance().checkParams(context, map);
			new Thread(new PayTask(this, context, map, callback, usingBg)).start();
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 初始化
	 * @param context
	 * @param map
	 */
	public final void init(Context context, Map map) {
		try {
			ParamUtils.getInstance().checkParams(context, map);
			new Thread(new InitTask(this, context, map)).start();
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}
}
