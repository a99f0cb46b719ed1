/*
 * Maps a numeric pay type to a channel class name and builds the channel by reflectively calling
 * that class's static no-argument getInstance. The table is filled once in the static block, where
 * only type 9 is registered.
 */
package zty.sdk.online.pay;

import java.lang.reflect.Method;
import java.util.HashMap;

import zty.sdk.online.util.Logger2;

public class PaymentFactory {
	public static HashMap<Integer,String> classNames = new HashMap<Integer,String>();
	static{
		// The name is built from this class's own package, so zty.sdk.online.pay gives
		// zty.sdk.online.pay.instance.U8PayInstance for type 9.
		String packageName = PaymentFactory.class.getPackage().getName();
		Logger2.log("", "PaymentFactoy packageName: "+packageName);
		classNames.put(9, packageName + ".instance.U8PayInstance");
	}
	public PaymentFactory() {
	}

	public static PaymentChannel createPayment(int payType) {
		return createPaymentFromClass(getClassName(payType));
	}

	/**
	 * Any failure, such as a null or unknown class name, a missing getInstance or a wrong result
	 * type, is printed and turns into null, as does a null instance.
	 */
	public static PaymentChannel createPaymentFromClass(String className) {
		try {
			Method method = Class.forName(className).getMethod(
					"getInstance");
			Object instance = method.invoke(null);
			if (instance != null) {
				return (PaymentChannel) instance;
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	public static String getClassName(int chanelType) {
		return classNames.get(Integer.valueOf(chanelType));
	}
}
