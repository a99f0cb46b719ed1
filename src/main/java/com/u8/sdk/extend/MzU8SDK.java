/*
 * Singleton facade between the game and U8SDK and its user and payment plugins. attachBaseContext
 * builds a list of proxy application listeners by reflection, and onCreate and
 * onConfigurationChanged then reach the same list. User calls such as login, logout and exit first
 * ask U8User.isSupport, do nothing when the method is unsupported, and otherwise run on the main
 * thread through U8SDK.runOnMainThread. isLoginSuccess and submitExtraData run on the caller's
 * thread. Activity lifecycle calls are forwarded to U8SDK, and creatOrderId builds order ids from
 * the clock and random digits.
 */
package com.u8.sdk.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MzU8SDK {

	/**
	 * Created on the first getInstance call.
	 */
	private static MzU8SDK instance = null;
	
	/**
	 * Filled only by attachBaseContext, which clears it first, so repeated calls do not add the
	 * same listener twice.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);
	
	private MzU8SDK() {
		
	}
	
	/**
	 * Each proxy callback calls the matching U8Application method through super, so
	 * MzU8Application's lifecycle reaches U8Application's code. It must stay a public static
	 * nested class with a no-argument constructor, because getProxyApplicationInstance loads it by
	 * name and calls newInstance.
	 */
	public static class MyU8Application extends U8Application implements IApplicationListener {
				
		@Override
		public void onProxyCreate() {
			super.onCreate();
		}
		
		@Override
		public void onProxyAttachBaseContext(Application application, Context base) {
			Log.w("U8SDK", "MyU8Application onProxyAttachBaseContext()");
			super.attachBaseContext(base);
		}
		
		@Override
		public void onProxyConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
	}
	
	public static MzU8SDK getInstance() {
		if( instance == null ) {
			instance = new MzU8SDK();
		}
		return instance;
	}

	private IApplicationListener getProxyApplicationInstance(String applicationName) {
		Class<?> clazz = null;
		IApplicationListener listener = null;
		try {
			// The name becomes the nested binary name, for example MzU8SDK$MyU8Application in this
			// package. A missing or non-instantiable class is printed and null is returned.
			clazz = Class.forName(getClass().getName() + '$' + applicationName);
			listener = (IApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return listener;
	}
	
	public void attachBaseContext(Application application, Context base) {
		Log.w("U8SDK", "MzU8SDK attachBaseContext()");
		applicationListeners.clear();
		// A fixed list with one entry. Splitting on commas allows more names, and empty pieces,
		// such as those from a trailing comma, are skipped.
		String applicationNames = "MyU8Application";
		String[] names = applicationNames.split(",");
		for(String applicationName : names) {
			if(!TextUtils.isEmpty(applicationName)) {
				Log.w("U8SDK", "MzU8SDK add a new application listener: " + applicationName);
				IApplicationListener listener = getProxyApplicationInstance(applicationName);
				if(listener!=null){
					applicationListeners.add(listener);
				}
			}
		}

		// Listeners are attached only after the whole list is built.
		for (IApplicationListener mListener : applicationListeners) {
			mListener.onProxyAttachBaseContext(application, base);
		}
	}

	public String creatOrderId() {
		// 时间戳13位
		String timestamp = System.currentTimeMillis() + "";
		// 随机数3位
		String randomDigits = getFixLengthString(16 - timestamp.length());
		return timestamp + randomDigits;
	}

	public void exit(final U8ExitListener listnener) {

		// When exit is unsupported the listener is never called.
		if (U8User.getInstance().isSupport("exit")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					U8User.getInstance().exit(listnener);
				}
			});

		}
	}

	public void gamePause() {
		if (U8User.getInstance().isSupport("gamePause")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().gamePause();
				}
			});
		}
	}


	public boolean isLoginSuccess() {
		if (U8User.getInstance().isSupport("login")) {
			return U8User.getInstance().isLoginSuccess();
		}
		// Reports false without asking the plugin when login is unsupported.
		return false;
	}


	public boolean isSupport(String methodName) {
		return U8User.getInstance().isSupport(methodName);
	}


	public void login(final U8LoginListener u8LoginListener) {
		if (U8User.getInstance().isSupport("login")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().login(u8LoginListener);
				}
			});
		}
	}


	public void logout() {
		if (U8User.getInstance().isSupport("logout")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().logout();
				}
			});
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("U8SDK", "onActivityResult()");
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Does nothing if attachBaseContext never ran or added no listener.
		for (IApplicationListener mListener : applicationListeners) {
			mListener.onProxyConfigurationChanged(newConfig);
		}
	}


	public void onCreate() {
		for (IApplicationListener mListener : applicationListeners) {
			mListener.onProxyCreate();
		}
	}

	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
	}

	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
	}


	public void onPause() {
		U8SDK.getInstance().onPause();
	}


	public void onRestart() {
		U8SDK.getInstance().onRestart();
	}


	public void onResume() {
		U8SDK.getInstance().onResume();
	}


	public void onStart() {
		U8SDK.getInstance().onStart();
	}


	public void onStop() {
		U8SDK.getInstance().onStop();
	}

	public void showAccountCenter() {
		if (U8User.getInstance().isSupport("showAccountCenter")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().showAccountCenter();
				}
			});
		}
	}


	public void submitExtraData(UserExtraData data) {
		if (U8User.getInstance().isSupport("submitExtraData")) {
			// Unlike most user calls, this runs on the caller's thread.
			U8User.getInstance().submitExtraData(data);
		}
	}

	public void switchLogin() {
		if (U8User.getInstance().isSupport("switchLogin")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().switchLogin();
				}
			});
		}
	}


	public void u8Init(final Activity activity, IU8SDKListener listener) {
		// The listener is set before init and onCreate run.
		U8SDK.getInstance().setSDKListener(listener);
		U8SDK.getInstance().init(activity);
		U8SDK.getInstance().onCreate();


	}


	public void u8Pay(final PayParams params) {
		// No isSupport check here; the pay request is always posted to the main thread.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				U8Pay.getInstance().pay(params);
			}
		});
	}


	private String getFixLengthString(int strLen) {
		Random random = new Random();
		// (1 + r) lies in [1, 2), so scaled lies in [10^n, 2·10^n) and always starts with the
		// digit 1. For example, r = 0.4567 and n = 3 gives 1456.7.
		double scaled = (1 + random.nextDouble()) * Math.pow(10, strLen);
		String fixLenthString = String.valueOf(scaled);
		// Drops the leading 1 and keeps the next n characters, so "1456.7" becomes "456".
		return fixLenthString.substring(1, strLen + 1);
	}
}
