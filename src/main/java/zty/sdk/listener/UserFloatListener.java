/*
 * Applies a PayFloat result to the current SDK account: when its sign is not "error", it stores
 * the non-empty bound phone and updated name, plus bind state, VIP level and upgrade flag, in the
 * local account database, sets the SDK balance, then runs the real-name check with the held intent
 * and activity. A null result or failure shows an error-code toast.
 */
package zty.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.db.NativeAccountDao;
import zty.sdk.game.GameSDK;
import zty.sdk.model.PayFloat;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class UserFloatListener implements SimpleListener {

	private Intent intent;
	private Activity activity;

	public UserFloatListener(Activity activity, Intent intent) {
		this.intent = intent;
		this.activity = activity;
	}

	@Override
	public void onSimpleCallSuccess(Object object) {
		GameSDK gameSDK = GameSDK.getOkInstance();
		if (object != null) {
			PayFloat payFloat = (PayFloat) object;
			NativeAccountDao nativeAccountDao = new NativeAccountDao(activity);
			// The literal "error" sign skips every update and only shows a toast.
			if (payFloat.getSign().equals("error")) {
				gameSDK.makeToast("签名失败");
			} else {
				if (!StringUtil.isEmpty(payFloat.getBindPhone())) {
					nativeAccountDao.upUserPnum(gameSDK.account.getUsn(),
							payFloat.getBindPhone());
				}
				if (!StringUtil.isEmpty(payFloat.getUpdateName())) {
					nativeAccountDao.updateupdataName(gameSDK.account.getUsn(),
							payFloat.getUpdateName());
				}
				nativeAccountDao.upBindstate(gameSDK.account.getUsn(),
						payFloat.getBindState());
				nativeAccountDao.updateVIP(gameSDK.account.getUsn(),
						payFloat.getVipLevel());
				nativeAccountDao.upneedUpgrade(
						gameSDK.account.getUsn(), payFloat.getIsAuto());
				// Integer.valueOf throws NumberFormatException when the balance text is not an
				// integer.
				gameSDK.mzbalance = Integer.valueOf(payFloat.getMzAccount());
				gameSDK.isRealName(intent, activity, false);
			}
			
		} else {
			onFailure(4001, "访问网络成功但是返回信息有异常");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Util_G.debug_i("LINILQTEST", "访问网络成功但是返回信息有异常出错！错误代码：" + errorCode
				+ ",信息：" + errorMessage);
		Toast.makeText(activity,
				"出错！错误代码：" + errorCode + ",信息：" + errorMessage,
				Toast.LENGTH_SHORT).show();
	}

}
