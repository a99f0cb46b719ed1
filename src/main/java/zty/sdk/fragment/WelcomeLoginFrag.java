/*
 * Shows a welcome toast after login, then steers the user through an optional notice dialog and
 * the real-name check before the login activity closes. When the activity is created, showToast
 * builds a custom toast view with the account's VIP badge and display name. It then calls
 * showNotice only on first entry, and isRealName otherwise. The `sdk` object carries the shared
 * state: `isFirstIn`, `noturl`, `isRealName`, `isChild` and `is_show`. The result of the real-name
 * check decides what happens next: open RealNameFrag, show the play-time notice for a minor, or
 * finish the activity.
 */
package zty.sdk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.CardInfo;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.TipsDialog;

/**
 * onKeyDown below is this fragment's implementation of LoginActivity.LKeyListener.
 */
public class WelcomeLoginFrag extends BaseFragment implements LoginActivity.LKeyListener
{
    /**
     * Badge view inside the toast layout; showToast sets it before zsvip_level or fzsvip_levle
     * runs, because both write into it.
     */
    private ImageView imageView;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the whole welcome flow each time the host activity is created.
        showToast();

    }

    /**
     * With a non-empty URL, the real-name check is deferred to the notice dialog's callback. With
     * an empty one it runs at once, so either branch leads to isRealName exactly once.
     */
    public void showNotice(String url){
        if (!StringUtil.isEmpty(url)) {
            System.out.println("activity" +activity);
            DialogUtil.showNoticeDialog(activity, url, "蓝海通行证", new DialogUtil.DialogCallBack() {
                @Override
                public void callBack() {
                    isRealName();
                }
            });
        } else {
            isRealName();
        }
    }

    private void showToast() {
        LayoutInflater inflater=getLayoutInflater(null);
        View layout;
        // The layout and id are looked up by name through Helper, and the inflated view becomes
        // the toast's custom view.
        layout=inflater.inflate(Helper.getLayoutId(activity,"welcome_login"),(ViewGroup)findViewById(Helper.getResId(activity,"welcome_login_start")));
        imageView=(ImageView) layout.findViewById(Helper.getResId(activity,"imageView1"));
        // getIsauto 0 picks the zsvip badge set and 1 picks the fzsvip set; any other value leaves
        // the image as the layout defines it.
        if(sdk.account.getIsauto()==0){
            zsvip_level();
        }
        if(sdk.account.getIsauto()==1){
            fzsvip_levle();
        }

        TextView txt_admin = (TextView) layout.findViewById(Helper.getResId(activity,"txt_admin"));
        // Prefers `update_username` when it is non-null and non-empty, and otherwise shows getUsn.
        if(sdk.account.getUpdate_username()!=null&&!sdk.account.getUpdate_username().equals("")){
            txt_admin.setText(sdk.account.getUpdate_username());
        }else {
            txt_admin.setText(sdk.account.getUsn());
        }


        // When the activity is already finishing, neither the toast nor the notice and real-name
        // steps run.
        if(!activity.isFinishing()) {
            Toast toast = new Toast(getContext());
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            // `noturl` is cleared after use, so a later pass with `isFirstIn` still true reaches
            // showNotice with "" and goes straight to isRealName.
            if (sdk.isFirstIn) {
                showNotice(sdk.noturl);
                sdk.noturl = "";
            } else {
                isRealName();
            }
        }
    }

    /**
     * Passes null as the first argument and an Activity-bound listener. Every outcome except the
     * RealNameFrag route ends by finishing the activity.
     */
    private void isRealName() {
        sdk.isRealName(null, activity, new RealNameListener()
        {

            @Override
            public void RealNameSuccess(CardInfo cardInfo) {
                // `sdk.isRealName` true means verification is still required: `is_show` is set
                // before RealNameFrag is started.
                if(sdk.isRealName) {
                    sdk.is_show = true;
                    RealNameFrag realNameFrag = new RealNameFrag();
                    startFragment(realNameFrag);
                } else {
                    if (sdk.isChild) {
                        // For a minor, only a confirm click on the tips dialog dismisses it and
                        // finishes the activity here.
                        TipsDialog tipsDialog = new TipsDialog(activity, "每日22时至次日8时禁用；工作日每日累计游戏体验时长不超过1.5小时；法定节假日每日累计游戏体验时长不超过3小时；游戏累计时间超过限定时将强制下线休息，请合理安排游戏时间，做适当身体活动。", Helper.getResStyle(activity, "dialog"), false, new TipsDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            }
                        });

                        tipsDialog.show();

                    } else {
                        activity.finish();
                    }
                }
            }

            @Override
            public void RealNameFailure(int errorCode, String Message) {
                // Any failure of the check simply finishes the activity, with no message shown.
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) is reported as handled and so swallowed; key repeats
        // and other keys return false.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
            return true;
        }
        return false;
    }
    /**
     * Maps the string VIP level to drawable fzsvip_N for "0" to "12", with the literal "null"
     * sharing level 0's image. The checks are independent but the strings are distinct, so at most
     * one matches, and any other value leaves the badge unchanged.
     */
    private void fzsvip_levle(){
        if(sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_0")));
        }
        if(sdk.account.getVip_level().equals("1")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_1")));
        }
        if(sdk.account.getVip_level().equals("2")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_2")));
        }
        if(sdk.account.getVip_level().equals("3")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_3")));
        }
        if(sdk.account.getVip_level().equals("4")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_4")));
        }
        if(sdk.account.getVip_level().equals("5")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_5")));
        }
        if(sdk.account.getVip_level().equals("6")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_6")));
        }
        if(sdk.account.getVip_level().equals("7")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_7")));
        }
        if(sdk.account.getVip_level().equals("8")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_8")));
        }
        if(sdk.account.getVip_level().equals("9")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_9")));
        }
        if(sdk.account.getVip_level().equals("10")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_10")));
        }
        if(sdk.account.getVip_level().equals("11")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_11")));
        }
        if(sdk.account.getVip_level().equals("12")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_12")));
        }

    }
    /**
     * Same mapping as fzsvip_levle but using the zsvip_ drawables. For example, level "7" loads
     * zsvip_7.
     */
    private void zsvip_level(){
        if(sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_0")));
        }
        if(sdk.account.getVip_level().equals("1")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_1")));
        }
        if(sdk.account.getVip_level().equals("2")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_2")));
        }
        if(sdk.account.getVip_level().equals("3")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_3")));
        }
        if(sdk.account.getVip_level().equals("4")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_4")));
        }
        if(sdk.account.getVip_level().equals("5")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_5")));
        }
        if(sdk.account.getVip_level().equals("6")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_6")));
        }
        if(sdk.account.getVip_level().equals("7")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_7")));
        }
        if(sdk.account.getVip_level().equals("8")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_8")));
        }
        if(sdk.account.getVip_level().equals("9")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_9")));
        }
        if(sdk.account.getVip_level().equals("10")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_10")));
        }
        if(sdk.account.getVip_level().equals("11")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_11")));
        }
        if(sdk.account.getVip_level().equals("12")){
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_12")));
        }
    }
}
