/*
 * Shows a real-name verification form as a dialog. It inflates a landscape or portrait layout to
 * match the activity's orientation and routes the close, back, agreement and submit views to one
 * click handler. Submitting runs Validation, which stops at the first empty name, non-Chinese
 * name, empty ID or ID rejected by IDCardValidate and shows a toast. Otherwise it passes the data
 * to GameSDK.subCard, and the returned result code decides whether the dialog is dismissed or its
 * fields are cleared. Close and back clicks go to the OnCloseListener given at construction, and
 * the static show helper supplies one that dismisses.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.SubCardListener;
import zty.sdk.model.subCardInfo;

public class AuthDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives close and back clicks; the dialog does not dismiss itself on those clicks, so
     * without a listener they do nothing.
     */
    private OnCloseListener listener;
    private Activity mActivity;
    private TextView TextView01, txt_real_agreement, txt_smrz;
    private EditText et_name, et_Card;
    private ImageView close, back, img_card_smt;
    /**
     * When true, initView disables cancelling by the back key and hides the close icon.
     */
    private boolean canShow = false;
    /**
     * Passed unchanged to GameSDK.subCard along with the form data.
     */
    private boolean isLogin = false;
    private LinearLayout lin_sqs;
    /**
     * Filled just before submission in Validation: usn and gameid from GameSDK, name and card from
     * the trimmed edit boxes.
     */
    private String usn, name, card, gameid;
    GameSDK sdk;
    View view;
    /**
     * Assigned only in the empty-name branch of Validation; checkNameChese receives it but only
     * logs it and tests the edit box text instead.
     */
    private String NAME;

    public AuthDialog(Activity activity, int themeResId, boolean canShow, boolean isLogin, OnCloseListener listener) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.listener = listener;
        this.canShow = canShow;
        this.isLogin = isLogin;
        inflater = LayoutInflater.from(activity);
    }

    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once, from the activity's orientation at creation, and looked up by
        // resource name through Helper.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(mActivity, "realname_land"), null);
        } else {
            view = inflater.inflate(Helper.getLayoutId(mActivity, "realname_port"), null);
        }
        setContentView(view);
        // initView has to follow setContentView because every view it looks up lives in the
        // inflated layout.
        initView();
    }

    private void initView() {
        txt_smrz = findViewById(Helper.getResId(mActivity, "txt_smrz"));
        // The notice is set in code and ends with the app name read from AppUtils.
        txt_smrz.setText("根据《国家新闻出版署关于防止未成年人沉迷网络游戏的通知》，所有游戏用户都需要进行实名认证。\n" +
                "未满18岁的用户和身份信息不完整的用户将受到防沉迷系统的限制。\n" +
                "已满18岁的用户将等待公安机关的身份验证，验证通过的用户将不受限制。\n" +
                "不通过的用户需要重新修改身份信息，否则将纳入防沉迷系统的管理。\n" +
                "填写身份信息将使我们可以对您的年龄做出判断，以确定您的游戏时间是否需要按照国家新闻出版署的要求纳入防沉迷系统的管理。\n" +
                "您在本页面填写的身份信息资料只对示例互娱旗下产品有效，除这些产品以外的用户请根据游戏中的引导到指定页面填写身份信息。\n" +
                "隐私说明:用户填写的身份信息属于用户隐私。"+"《"+AppUtils.getAppName(mActivity)+"》不会泄露您的任何隐私信息。");
        // The shared GameSDK instance supplies the is_logo and isRealAuthorization flags here, and
        // the game id and account used at submission.
        sdk = GameSDK.getOkInstance();
        close = (ImageView) findViewById(Helper.getResId(mActivity, "close"));
        back = (ImageView) findViewById(Helper.getResId(mActivity, "back"));
        lin_sqs = (LinearLayout) findViewById(Helper.getResId(mActivity, "lin_sqs"));
        TextView01 = (TextView) findViewById(Helper.getResId(mActivity, "TextView01"));
        et_name = (EditText) findViewById(Helper.getResId(mActivity, "et_Name"));
        et_Card = (EditText) findViewById(Helper.getResId(mActivity, "et_Card"));
        txt_real_agreement = (TextView) findViewById(Helper.getResId(mActivity, "txt_real_agreement"));
        img_card_smt = (ImageView) findViewById(Helper.getResId(mActivity,"img_card_smt"));

        if (canShow) {
            setCancelable(false);
            close.setVisibility(View.GONE);
        }
        back.setVisibility(View.GONE);
        //设置点击事件监听器
        close.setOnClickListener(this);
        back.setOnClickListener(this);
        txt_real_agreement.setOnClickListener(this);
        img_card_smt.setOnClickListener(this);
        //设置文本
        txt_real_agreement.setText("用户协议");
        // is_logo is compared as the string "1"; any other value keeps TextView01's layout text.
        if (sdk.is_logo.equals("1")) {
            TextView01.setText("如需帮助，请联系客服。QQ：123456789");
        }

        // lin_sqs is hidden when isRealAuthorization is false and otherwise keeps its layout
        // visibility.
        if (sdk.isRealAuthorization == false) {
            lin_sqs.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against an id resolved by name through Helper on every click,
        // matching how initView found the views.
        int tempId = v.getId();
        if (tempId == Helper.getResId(mActivity, "img_card_smt")) {
            Validation();

        } else if (tempId == Helper.getResId(mActivity, "close")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (tempId == Helper.getResId(mActivity, "back")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (tempId == Helper.getResId(mActivity, "txt_real_agreement")) {
            // Both branches open the same agreement page, with the game id appended and the same
            // title, so is_logo does not change the result here.
            if (sdk.is_logo.equals("1")) {
                final CommomDialog dialog = new CommomDialog(mActivity, Helper.getResStyle(mActivity, "dialog"),
                        "https://ios.game-platform.example/sdk/realNameAuthentication/protocol.do?game_id=" + sdk.gameId, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Dismisses only when the agreement dialog's submit view reports confirm.
                        if (confirm) {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("用户协议");
                dialog.show();
            } else {
                final CommomDialog dialog = new CommomDialog(mActivity, Helper.getResStyle(mActivity, "dialog"),
                        "https://ios.game-platform.example/sdk/realNameAuthentication/protocol.do?game_id=" + sdk.gameId, new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("用户协议");
                dialog.show();
            }
        }
    }

    //验证实名认证信息
    private void Validation() {
        //姓名为空
        if (et_name.getText().toString().trim().length() == 0) {
            // Length is measured after trim, so blank or whitespace-only input is rejected; NAME
            // keeps the untrimmed text.
            NAME = et_name.getText().toString();
            Toast.makeText(getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!checkNameChese(NAME)) {
            //验证姓名为中文
            Toast.makeText(getContext(), "请输入合法汉字！", Toast.LENGTH_SHORT).show();
        } else if (et_Card.getText().toString().trim().length() == 0) {
            //身份证号为空
            Toast.makeText(getContext(), "身份证号不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            //有身份证号的验证
            String Card = "";
            if (et_Card.getText().toString().trim().length() != 0) {
                //IDCardValidate.validate_effective()：身份证的有效性验证
                //验证通过时返回身份证号本身，否则返回错误提示
                Card = IDCardValidate.validate_effective(et_Card.getText().toString().trim());
                //将已经有的和验证后返回的对比
                if (!et_Card.getText().toString().trim().equals(Card)) {
                    // When the validator returns anything other than the entered number, that
                    // string is the error message, so it becomes the toast and nothing is
                    // submitted.
                    Toast.makeText(getContext(), Card, Toast.LENGTH_SHORT).show();
                    return;
                }
                Util_G.debug("------------您的身份证号是" + Card);
            }

            // getUsn is called on sdk.account, so an account has to be set by the time the user
            // submits.
            usn = sdk.account.getUsn();
            gameid = sdk.gameId;
            name = et_name.getText().toString().trim();
            card = et_Card.getText().toString().trim();
            Util_G.debug("-------------------" + name);
            Util_G.debug("-------------------" + card);
            Util_G.debug("-------------------" + usn);
            //提交实名认证信息
            sdk.subCard(name, card, usn, gameid, isLogin, new SubCardListener() {
                @Override
                public void SubCardSuccess(subCardInfo cardInfo) {
                    // Result codes are checked one after another: "0" clears sdk.is_show and
                    // dismisses, "1" dismisses, "-1" shows the server message and clears both
                    // fields, and "-2" clears both fields. Any other value leaves the form as it
                    // is.
                    if (cardInfo.getAuthenResult().equals("0")) {
                        sdk.makeToast("认证审核中");
                        sdk.is_show = false;
                        dismiss();
                    }
                    if (cardInfo.getAuthenResult().equals("-1")) {
                        sdk.makeToast(cardInfo.getAuthenResultMsg());
                        et_name.setText("");
                        et_Card.setText("");
                    }
                    if (cardInfo.getAuthenResult().equals("1")) {
                        sdk.makeToast("认证成功");
                        dismiss();
                    }
                    if (cardInfo.getAuthenResult().equals("-2")) {
                        sdk.makeToast("身份证号或拇指账号已被认证过");
                        et_name.setText("");
                        et_Card.setText("");
                    }

                }
                @Override
                public void SubCardFailure(int errorCode, String Message) {
                    // On failure only the message is shown; the fields keep their text and the
                    // dialog stays open.
                    sdk.makeToast(Message);
                }
            },mActivity);
        }
    }

    //检验姓名是否全为中文字符
    public boolean checkNameChese(String name) {
        // Returns true when every character in the name box lies in one of the CJK blocks that
        // isChinese accepts; an empty box returns true because the loop never runs. The text is
        // not trimmed, so a name with a trailing space fails, and a name containing the middle dot
        // U+00B7 fails at that character.
        Util_G.debug("--------------------" + name);
        String text = et_name.getText().toString();//获得编辑框输入内容
        Util_G.debug("--------------------" + text);
        boolean res = true;
        char[] chars = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            if (!isChinese(chars[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * A char is one UTF-16 unit, so ideographs from Extension B onward arrive as surrogate halves,
     * fall in a surrogate block and count as not Chinese.
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    /** Shows the form, which its close button closes; onClosed runs when it is gone. */
    public static void show(Activity activity, boolean canShow, boolean isLogin, OnDismissListener onClosed) {
        // The listener dismisses the dialog, which triggers the onClosed callback registered
        // below.
        AuthDialog dialog = new AuthDialog(activity, Helper.getResStyle(activity, "dialog"), canShow, isLogin, new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        });
        // Registered before show, so onClosed also runs when a successful submission dismisses the
        // form.
        dialog.setOnDismissListener(onClosed);
        dialog.show();
    }
}
