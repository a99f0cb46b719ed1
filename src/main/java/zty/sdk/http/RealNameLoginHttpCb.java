/*
 * Applies a real-name reply received at login to the GameSDK flags, including the child flag, and
 * then reports the CardInfo to a RealNameListener; a null reply or an HTTP failure reaches the
 * listener's failure method instead.
 */
package zty.sdk.http;

import android.app.Activity;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.Util_G;

/**
 * 实名认证
 */
public class RealNameLoginHttpCb implements HttpCallback<CardInfo> {

    private Activity context;

    private RealNameListener realNameListener;

    public RealNameLoginHttpCb(Activity activity, RealNameListener listener) {
        this.realNameListener = listener;
        context = activity;
    }

    @Override
    public void onSuccess(CardInfo info) {

        if (info != null) {
            System.out.println(GameSDK.getOkInstance().isForceAuthen);
            // Worked case: result "-1" with forceauthen "yes" still sets isRealName true, while
            // "-1" with "no" sets it false.
            if (info.getResult().equals("beginCollectData")) {
                GameSDK.getOkInstance().isRealName = true;
            } else if (info.getResult().equals("-1") && info.getForceAuthen().equals("yes")) {
                GameSDK.getOkInstance().isRealName = true;
            } else {
                GameSDK.getOkInstance().isRealName = false;
            }

            if (info.getForceAuthen().equals("yes")) {
                GameSDK.getOkInstance().isForceAuthen = true;//强制实名认证
            } else if (info.getForceAuthen().equals("no")) {
                GameSDK.getOkInstance().isForceAuthen = false;
            }

            if (info.getAuthType().equals("0")) {
                GameSDK.getOkInstance().isRealAuthorization = false;
            } else if (info.getAuthType().equals("1")) {
                GameSDK.getOkInstance().isRealAuthorization = true;
                GameSDK.getOkInstance().authHeadMsg = info.getAuthHeadMsg();
            }
            // Values other than "0" or "1" leave isChild as it was, as with the force and authType
            // flags above.
            if (info.getIsChild().equals("0")) {
                GameSDK.getOkInstance().isChild = false;// 实名结果判断是否是儿童
            } else if (info.getIsChild().equals("1")) {
                GameSDK.getOkInstance().isChild = true;
            }
            // The listener is called after all flags are written, so it can read the updated
            // GameSDK state.
            realNameListener.RealNameSuccess(info);
        } else {
            Util_G.debug("实名认证失败");
            onFailure(0, "实名认证失败");
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        realNameListener.RealNameFailure(errorCode, errorMessage);
    }
}
