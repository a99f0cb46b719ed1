/*
 * Runs a phone-binding page inside the floating menu: the user enters an 11-digit number, requests
 * a verification code, then submits it to bind that number to the current account. requestCode
 * keeps the returned IdentifyCode and the number it was sent to, then starts a one-second
 * countdown that handleMessage drives. submitCode puts the typed code into that IdentifyCode and
 * sends it back. On success, sendOrderNext resets the countdown state and opens the upgrade page
 * for visitors or BuoyFrag for regular users. Handler messages below 100 record where the page was
 * opened from, and goback uses that to choose where to return.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.listener.UnreadNewsListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.paeser.NewsRows;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class BuoyBindFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {
    public static final int NOTIFY_finish = 10;
    /**
     * The countdown tick, handled by its case in handleMessage. It shares the value 10 with
     * NOTIFY_finish; it is not an origin code.
     */
    public static final int ORDER_CountTime = 10;
    private TextView txt_exit;
    private TextView txt_news_num;
    private ImageView img_vip;
    private EditText et_phone;
    private EditText et_code;
    private LinearLayout lin_lb;
    private ImageView img_lb;
    private TextView txt_lb;
    private LinearLayout lin_xx;
    private ImageView img_xx;
    private TextView txt_xx;
    private LinearLayout lin_smrz;
    private ImageView img_smrz;
    private TextView txt_smrz;
    private ImageView bt_sub;
    private Button getcode;
    private TextView txt_tg;
    private ImageView img_back;
    private LinearLayout lin_back;
    /**
     * Origin code taken from the handler; it stays 0 if no origin message arrives, and goback then
     * opens BuoyFrag.
     */
    private int comeFrom;
    /**
     * Seconds left in the countdown: requestCode sets 120, each tick subtracts one, and
     * sendOrderNext sets it to 0.
     */
    private int time;
    /**
     * Becomes true only when a code request succeeds, and bt_sub refuses to submit until then;
     * sendOrderNext clears it.
     */
    private boolean doneGetCode = false;

    /**
     * Order value that makes excuteOrder navigate; any other value passed to sendOrderNext only
     * resets the countdown state.
     */
    private int Jump = 5;
    /**
     * Holds the IdentifyCode from the last successful request, so it stays null until a request
     * succeeds; submitCode writes the typed code into it.
     */
    public IdentifyCode icode;
    private ImageView img_userimage;
    /**
     * Trimmed text of the phone field, read again on each get-code and submit click.
     */
    private String phone;
    /** The number that the last code requested was sent to, the one its check binds. */
    private String codePhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Landscape uses buoy_bind and every other orientation uses buoy_bind_port, so both
        // layouts must contain each id that initView looks up.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_bind"), container, false);
        } else {
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_bind_port"), container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Runs after initView because showVip draws into img_vip, which initView looks up.
        showVip();
        showNews();

    }

    private void showNews() {
        txt_news_num = (TextView) findViewById(Helper.getResId(activity, "txt_news_num"));
        // The request uses the account's user id and usn; the result arrives through the listener
        // rather than as a return value.
        sdk.selUnreadNews(sdk.account.getUserid(), sdk.account.getUsn(), new UnreadNewsListener() {
            @Override
            public void UnreadNewsSucc(UnreadNewsInfo info) {
                if (info.isRet()) {
                    // The rows object is turned back into a string and parsed with fastjson into
                    // NewsRows.
                    NewsRows newsRows = JSON.parseObject(info.getRows().toString(), NewsRows.class);

                    Util_G.debug(newsRows.getService_sum());
                    Util_G.debug(newsRows.getSum());
                    // The badge shows service and regular unread counts added together; for
                    // example, 2 service and 3 regular messages show "5". A sum of 0 leaves the
                    // badge as the layout sets it.
                    int num = newsRows.getService_sum() + newsRows.getSum();
                    Util_G.debug(num);
                    if (num != 0) {
                        txt_news_num.setVisibility(View.VISIBLE);
                        txt_news_num.setText(String.valueOf(num));
                    }
                } else {
                    sdk.makeToast(info.getMsg());
                }
            }

            @Override
            public void UnreadNewsError(int errorCode, String errorMessage) {
                sdk.makeToast(errorMessage);
            }
        }, activity);
    }

    private void showVip() {
        // An isauto of 0 marks a regular account and 1 a visitor; any other value leaves the badge
        // image unchanged.
        if (sdk.account.getIsauto() == 0) {
            //正式用户
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
        if (sdk.account.getIsauto() == 1) {
            //访客用户显示访客vip
            ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    private void initView() {
        txt_exit = (TextView) findViewById(Helper.getResId(activity, "txt_exit"));
        txt_exit.setOnClickListener(this);
        img_vip = (ImageView) findViewById(Helper.getResId(activity, "img_vip"));
        et_phone = (EditText) findViewById(Helper.getResId(activity, "et_input_phone"));
        et_code = (EditText) findViewById(Helper.getResId(activity, "et_input_code"));
        bt_sub = (ImageView) findViewById(Helper.getResId(activity, "bt_sub"));
        getcode = (Button) findViewById(Helper.getResId(activity, "get_buoy_getcode"));
        txt_tg = (TextView) findViewById(Helper.getResId(activity, "txt_tg"));
        // comeFrom is read once here, so an origin of 8 hides the upgrade link only if its message
        // was handled before the view was built.
        if (comeFrom == 8) {
            txt_tg.setVisibility(View.GONE);
        }
        lin_lb = (LinearLayout) findViewById(Helper.getResId(activity, "lin_lb"));
        img_lb = (ImageView) findViewById(Helper.getResId(activity, "img_lb"));
        txt_lb = (TextView) findViewById(Helper.getResId(activity, "txt_lb"));
        lin_xx = (LinearLayout) findViewById(Helper.getResId(activity, "lin_xx"));
        img_xx = (ImageView) findViewById(Helper.getResId(activity, "img_xx"));
        txt_xx = (TextView) findViewById(Helper.getResId(activity, "txt_xx"));
        lin_smrz = (LinearLayout) findViewById(Helper.getResId(activity, "lin_smrz"));
        img_smrz = (ImageView) findViewById(Helper.getResId(activity, "img_smrz"));
        txt_smrz = (TextView) findViewById(Helper.getResId(activity, "txt_smrz"));
        img_back = (ImageView) findViewById(Helper.getResId(activity, "img_back"));
        lin_back = (LinearLayout) findViewById(Helper.getResId(activity, "lin_back"));
        img_userimage = (ImageView) findViewById(Helper.getResId(activity, "img_userimage"));
        // Every clickable view routes to this fragment's onClick, which tells them apart by id.
        img_userimage.setOnClickListener(this);
        img_back.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        img_smrz.setOnClickListener(this);
        img_lb.setOnClickListener(this);
        img_xx.setOnClickListener(this);
        txt_smrz.setOnClickListener(this);
        txt_lb.setOnClickListener(this);
        txt_xx.setOnClickListener(this);
        lin_smrz.setOnClickListener(this);
        lin_lb.setOnClickListener(this);
        lin_xx.setOnClickListener(this);
        getcode.setOnClickListener(this);
        bt_sub.setOnClickListener(this);
        txt_tg.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs goback; false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goback();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * The origin is taken from comeFrom, which handleMessage sets. Origin 10 also resets the
     * countdown before opening BuoyFrag. Any other value not listed does nothing.
     */
    public void goback() {
        // Origins 0, 7 and 8 each open BuoyFrag and do nothing else.
        if (comeFrom == 7) {
            BuoyFrag buoyFrag = new BuoyFrag();
            startFragment(buoyFrag);
        }
        if (comeFrom == 8) {
            BuoyFrag buoyFrag = new BuoyFrag();
            startFragment(buoyFrag);
        }
        if (comeFrom == 0) {
            BuoyFrag buoyFrag = new BuoyFrag();
            startFragment(buoyFrag);
        }
        if (comeFrom == 10) {
            // Not Jump, so excuteOrder opens nothing and BuoyFrag is the one page opened.
            sendOrderNext(0);
            BuoyFrag buoyFrag = new BuoyFrag();
            startFragment(buoyFrag);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name through Helper on each click; the icon, label and row of each
        // menu entry lead to the same action.
        int tempId = v.getId();
        if (tempId == Helper.getResId(activity, "img_back") || tempId == Helper.getResId(activity, "lin_back")) {
            goback();
        } else if (tempId == Helper.getResId(activity, "txt_exit")) {
            activity.finish();
        } else if (tempId == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (tempId == Helper.getResId(activity, "get_buoy_getcode")) {
            // The number is taken from the field at click time, and requestCode checks its length.
            phone = et_phone.getText().toString().trim();
            requestCode("bind");
        } else if (tempId == Helper.getResId(activity, "bt_sub")) {
            phone = et_phone.getText().toString().trim();
            // Submitting needs exactly 11 characters after trimming, then a successful code
            // request, then a non-empty code, and each failed check shows its own toast; a
            // 10-character entry, for example, gets bind_pnum_error_str. The field is only checked
            // here, because the bind uses icode and codePhone from the request.
            if (!StringUtil.isEmpty(phone) && phone.length() == 11) {
                if (doneGetCode) {
                    String code = et_code.getText().toString().trim();
                    if (StringUtil.isEmpty(code)) {
                        sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_promit_03")));
                    } else {
                        //这里提交验证码
                        submitCode(code);
                    }
                } else {
                    sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_commit_error_str")));
                }
            } else {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
            }
        } else if (tempId == Helper.getResId(activity, "txt_tg")) {
            toUpgrade();
        } else if (tempId == Helper.getResId(activity, "lin_smrz") || tempId == Helper.getResId(activity, "img_smrz") || tempId == Helper.getResId(activity, "txt_smrz")) {
            BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
            // The target fragment gets a fixed code on its handler before it is started; the
            // upgrade and packet pages follow the same pattern.
            buoyRealNameFrag.handler.sendEmptyMessage(4);
            startFragment(buoyRealNameFrag);
        } else if (tempId == Helper.getResId(activity, "lin_lb") || tempId == Helper.getResId(activity, "img_lb") || tempId == Helper.getResId(activity, "txt_lb")) {
            PackectFrag packectFrag = new PackectFrag();
            packectFrag.handler.sendEmptyMessage(6);
            startFragment(packectFrag);
        } else if (tempId == Helper.getResId(activity, "lin_xx") || tempId == Helper.getResId(activity, "img_xx") || tempId == Helper.getResId(activity, "txt_xx")) {
            NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
            newsCenterFrag.handler.sendEmptyMessage(6);
            startFragment(newsCenterFrag);
        }
    }

    private void toUpgrade() {
        BuoyUpgradeFrag buoyUpgradeFrag = new BuoyUpgradeFrag();
        buoyUpgradeFrag.handler.sendEmptyMessage(9);
        startFragment(buoyUpgradeFrag);
    }

    public void submitCode(String code) {
        // icode is non-null here because doneGetCode, which gates this call, is set in the same
        // callback that stores icode.
        icode.setCode(code);
        // The action "bind" matches the one that requestCode sent with the code request.
        sdk.doIdentifyCode(icode, "bind", new IdentifyCodeListener() {

            @Override
            public void onIdentifyCodeSuccess(IdentifyCode obj) {
                sdk.makeToast("绑定成功");
                // Reports the bound phone (the one the code was sent to) to the SDK before
                // navigating away with the countdown reset.
                sdk.onBstatusChange("true", codePhone);
                sendOrderNext(Jump);
            }

            @Override
            public void onIdentifyCodeFailure(String errorCode, String Message) {
                // Only the server message is shown; doneGetCode and the countdown are left as they
                // were, so the user can correct the code and submit again.
                sdk.makeToast(Message);
            }
        }, activity);
    }

    /**
     * 重置倒计时状态，执行下一步动作，并结束倒计时
     */
    public void sendOrderNext(int num) {
        // Clearing this means a new code has to be requested before the next submit.
        doneGetCode = false;
        time = 0;
        enableGetCodeBt();
        excuteOrder(num);
        // With time already 0, a pending tick would reach the expiry branch and show its toast;
        // removing it stops the countdown quietly.
        handler.removeMessages(ORDER_CountTime);
    }

    /**
     * 执行下一步动作
     */
    public void excuteOrder(int order) {
        // Only Jump navigates; goback passes 0 and gets only the reset.
        if (order == Jump) {
            if (sdk.account.getIsauto() == 1) {
                //如果是访客，进入升级界面
                toUpgrade();
            }
            if (sdk.account.getIsauto() == 0) {
                //如果是正式用户，进入BuoyFrag
                BuoyFrag buoyFrag = new BuoyFrag();
                startFragment(buoyFrag);
            }
        }
    }

    /**
     * 激活获取验证码Btn
     */
    public void enableGetCodeBt() {
        // Restores the green background, the original label and clickability that the countdown
        // took away.
        getcode.setBackgroundDrawable((activity.getResources().getDrawable(Helper.getResDraw(activity, "yuankuang_green"))));
        getcode.setText(activity.getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str")));
        getcode.setClickable(true);
    }

    private void requestCode(String action) {
        Util_G.debug_i("LINILQTEST", "获取验证码");
        // Sets the 120-second countdown length before the number check, so a rejected number still
        // overwrites time.
        time = 120;
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
            return;
        }
        getcode.setBackgroundDrawable((activity.getResources().getDrawable(Helper.getResDraw(activity, "yuankuang_green"))));
        // Captures the number at request time, so editing the field afterward does not change
        // which number codePhone records.
        final String sentTo = phone;
        sdk.getIdenticode(sdk.account.getUsn(), phone, sdk.account.getPsd(), action, new RequestCodeListener() {

            @Override
            public void onRequestCodeSuccess(IdentifyCode code) {
                // The first tick comes one second after success, and the button stays unclickable
                // until the countdown ends or is reset.
                handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
                getcode.setClickable(false);
                sdk.makeToast(activity.getResources().getString(Helper.getResStr(activity, "bind_verc_commit_succ_str")));
                doneGetCode = true;
                codePhone = sentTo;
                icode = code;
            }

            @Override
            public void onRequestCodeFailure(String errorCode, String Message) {
                // Nothing else changes on failure: the button stays clickable and doneGetCode
                // keeps its earlier value.
                sdk.makeToast(Message);
                System.out.println("---------------" + Message);
            }
        }, activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running countdown ends with the page: its next tick would need the page's resources.
        handler.removeMessages(ORDER_CountTime);
    }

    /**
     * Every message below 100 other than the countdown tick is the origin and overwrites comeFrom.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // For example, message 7 sets comeFrom to 7, 10 is treated as a tick, and 150 leaves
        // comeFrom unchanged.
        if (msg.what < 100 && msg.what != ORDER_CountTime) {
            comeFrom = msg.what;
        }
        switch (msg.what) {
            case ORDER_CountTime:
                Util_G.debug_i("LINILQTEST", "倒计时" + time);
                // Trace: with time at 120, the first tick shows 119 and schedules the next one.
                // After 120 ticks time is 0, and the following tick shows the expiry toast and
                // re-enables the button without rescheduling, which ends the chain.
                if (time > 0) {
                    time -= 1;
                    getcode.setTextSize(12);
                    // The label is built from a format string that receives the remaining seconds.
                    String timeStr = String.format(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str2")), time);
                    getcode.setText(timeStr);
                    handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
                } else {
                    sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str3")));
                    enableGetCodeBt();
                }
                break;
            default:
                break;
        }
        // Returns false for every message.
        return false;
    }

}
