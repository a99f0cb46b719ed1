/*
 * Handles the server's online-time reply: it hands the adult flag and accumulated time to GameSDK,
 * then acts on the loginOverTime code. That code decides whether the player is banned and logged
 * out, warned once to rest, sent to real-name verification or account upgrade, or freed from the
 * timer, and several branches write the shared GameSDK fields canLogin, banMessage and
 * isWarningShow. Every dialog and toast is shown on the Activity given to the constructor.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.TipsDialog;

//在线时长回调
public class OnlineTimeHttpCb implements HttpCallback<OnlineTime> {

    private Activity mActivity;

    public OnlineTimeHttpCb(Activity acticity) {
        this.mActivity = acticity;
    }

    @Override
    public void onSuccess(OnlineTime object) {
        final GameSDK sdk = GameSDK.getOkInstance();
        Log.e("hoban","isMan:" + object.getIsMan());
        Log.e("hoban","onlineTime:" + object.getOnlineTime());
        // The SDK record is refreshed first, so it is updated whatever follows, including when
        // loginOverTime is null.
        GameSDK.getOkInstance().refreshOnlineTime(object.getIsMan(),object.getOnlineTime());

        // Switching on a null String throws NullPointerException, so a reply without the code
        // skips every action below.
        if(object.getLoginOverTime() != null){
            switch (object.getLoginOverTime()){
                case "0":    //禁玩，确认后退出登录
                    if (object.getMessage() != null){
                        new TipsDialog(mActivity, object.getMessage(), Helper.getResStyle(mActivity, "dialog"), true, new TipsDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    sdk.notifyLogoutSuccess();
                                }
                            }

                        }).show();
                    }
                    // The ban is recorded even when no message came and no dialog showed;
                    // banMessage then holds null.
                    sdk.canLogin = false;
                    sdk.banMessage = object.getMessage();
                    break;
                case "1":    //休息提示，只显示一次
                    if(!StringUtil.isEmpty(object.getMessage())){
                        // isWarningShow lives on the GameSDK singleton, so the rest warning
                        // appears at most once across replies while the flag stays true.
                        if(!sdk.isWarningShow){
                            sdk.isWarningShow = true;
                            new TipsDialog(mActivity, object.getMessage(), Helper.getResStyle(mActivity, "dialog"), true, new TipsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm){
                                        dialog.dismiss();
                                    }
                                }

                            }).show();
                        }
                    }
                    sdk.canLogin = true;
                    break;
                case "2":    //提示后进入实名认证或账号升级
                    Log.e("hoban","OnlineTime:" + object.getMessage());
                    if (object.getMessage() != null){
                        Toast.makeText(mActivity, object.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // An account with isauto 0 gets the verification dialog in place; any other
                    // value sends the player to BindActivity with no transition animation. This
                    // branch leaves canLogin unchanged.
                    if(sdk.account.getIsauto() == 0){
                        new AuthDialog(mActivity, Helper.getResStyle(mActivity, "dialog"), true, true, new AuthDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm){
                                    dialog.dismiss();
                                }
                            }

                        }).show();
                    } else {
                        Toast.makeText(mActivity, "请先完成账号升级和实名认证", Toast.LENGTH_SHORT).show();
                        Intent mIntent = new Intent(mActivity,BindActivity.class);
                        mActivity.startActivity(mIntent);
                        mActivity.overridePendingTransition(0, 0);
                    }

                    break;
                case "3": //可以登录，停止计时
                    sdk.canLogin = true;
                    // Code 3 both allows login and stops the SDK timer.
                    sdk.stopTimer();
                    break;
                // Any other code, including an empty string, only shows the message if there is
                // one; canLogin keeps its previous value.
                default:
                    if (object.getMessage() != null){
                        new TipsDialog(mActivity, object.getMessage(), Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm){
                                    dialog.dismiss();
                                }
                            }

                        }).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A failed request only shows its message as a toast; the login state fields are left as
        // they were.
        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
