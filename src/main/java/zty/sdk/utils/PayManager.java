package zty.sdk.utils;

import java.util.ArrayList;

import zty.sdk.game.GameSDK;
import zty.sdk.model.PayObject;

/** The pay ways the chooser offers, in its order. */
public class PayManager {

	/** The first page's ways: Alipay and WeChat (a way the server turned off shows greyed). */
	public static ArrayList<PayObject> initFirstFinalPays(GameSDK sdk) {
		ArrayList<PayObject> pays = new ArrayList<>();
		pays.add(new PayObject("alipay"));
		pays.add(new PayObject("wxpay"));
		return pays;
	}

	/** All the ways: the same two. */
	public static ArrayList<PayObject> initFinalPayways(GameSDK sdk) {
		return initFirstFinalPays(sdk);
	}
}
