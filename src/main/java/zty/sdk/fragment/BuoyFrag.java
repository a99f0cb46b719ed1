package zty.sdk.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.UnreadNewsListener;
import zty.sdk.listener.selMZbalanceListener;
import zty.sdk.model.MZbalance;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.paeser.NewsRows;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

public class BuoyFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {
    private ImageView img_bt_pay;
    private TextView txt_exit;
    private TextView txt_usn;
    private TextView txt_MZBSel;
    private TextView txt_upgrade;
    private TextView txt_changepsd;
    private TextView txt_payrecord;
    private RelativeLayout lin_payrecord;
    private TextView txt_userid;
    private RelativeLayout lin_upgrade;
    private RelativeLayout lin_changepsd;
    private RelativeLayout lin_otherusn;
    private TextView txt_otherusn;
    private TextView txt_ver;
    private ImageView img_back;
    private ImageView img_vip;
    private LinearLayout lin_back;
    private TextView txt_news_num;
    private LinearLayout lin_lb;
    private ImageView img_lb;
    private TextView txt_lb;
    private LinearLayout lin_xx;
    private ImageView img_xx;
    private TextView txt_xx;
    private LinearLayout lin_smrz;
    private ImageView img_smrz;
    private TextView txt_smrz;
    private ImageView img_userimage;

    private int comeFrom;
    public WindowManager windowManager;
    private ImageView img_payrecord;

    public BuoyFrag() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The landscape and portrait layouts must both define every id that initView() looks up,
        // or the casts there fail on that orientation.
        View view;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(activity, "personal_center2"), container, false);
        } else {
            view = inflater.inflate(Helper.getLayoutId(activity, "personal_center_port"), container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        Util_G.debug_i("test", "查询一下拇指币余额");
        // The balance request returns later; when it succeeds it stores the value in sdk.mzbalance
        // and replaces the label set further down with the fresh amount.
        sdk.selMZbalance(sdk.account.getUsn(), new selMZbalanceListener() {

            @Override
            public void selMZbalanceSuccess(Object object) {
                MZbalance mZbalance = (MZbalance) object;
                sdk.mzbalance = mZbalance.getMz_balance();
                txt_MZBSel.setText("我的拇指币：" + sdk.mzbalance);
                Util_G.debug_i("test", "查询成功");
            }

            @Override
            public void selMZbalanceFailure(int errorCode, String Message) {
                // On failure only a toast is shown; the label keeps the cached balance written
                // below.
                sdk.makeToast(Message);
            }
        });

        //新消息	数量查询
        sdk.selUnreadNews(sdk.account.getUserid(), sdk.account.getUsn(), new UnreadNewsListener() {
            @Override
            public void UnreadNewsSucc(UnreadNewsInfo info) {
                // The total is the sum of two counters, for example 2 service messages plus 3
                // others shows 5. With a total of 0 the badge is left as the layout defines it.
                if (info.isRet()) {
                    NewsRows newsRows = JSON.parseObject(info.getRows().toString(), NewsRows.class);
                    Util_G.debug(newsRows.getService_sum());
                    Util_G.debug(newsRows.getSum());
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

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        txt_ver.setText("V4.1.4");
        if (!sdk.account.getUsn().equals(null)) {
            // The name changed by the user is shown when it is present and not empty; otherwise
            // the original username is shown.
            if (null != sdk.account.getUpdate_username()
                    && !sdk.account.getUpdate_username().equals("")) {
                txt_usn.setText(sdk.account.getUpdate_username());
            } else {
                txt_usn.setText(sdk.account.getUsn());
            }

        }
        // Shows the cached balance straight away, so the label is filled before the request above
        // returns.
        txt_MZBSel.setText("拇指余额：" + sdk.mzbalance);

        if (sdk.account != null) {
            txt_userid.setText(sdk.account.getUserid());
            // isauto 1 accounts always show the upgrade label whatever their bind status, and the
            // change-password entry is greyed out for them.
            if (sdk.account.getIsauto() == 1) {
                if ((sdk.account.getIsauto() == 1 && sdk.account.getBstatus().equals("false"))
                        || (sdk.account.getIsauto() == 1 && sdk.account.getBstatus().equals("true"))) {
                    txt_upgrade.setText("账号升级");
                }
                txt_changepsd.setTextColor(activity.getResources().getColor(Helper.getResClo(activity, "huise")));
            }
            // isauto 0 accounts show their bind state; a bind status other than "true" or "false"
            // leaves the label text from the layout.
            if (sdk.account.getIsauto() == 0) {
                if (sdk.account.getIsauto() == 0 && sdk.account.getBstatus().equals("true")) {
                    txt_upgrade.setText("已绑定");
                }
                if (sdk.account.getIsauto() == 0 && sdk.account.getBstatus().equals("false")) {
                    txt_upgrade.setText("未绑定");
                }
            }
        }
        showVip();
    }

    /**
     * Picks the VIP badge style by account kind; an isauto value other than 0 or 1 leaves img_vip
     * unchanged.
     */
    private void showVip() {
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }

        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    private void initView() {
        txt_news_num = (TextView) findViewById(Helper.getResId(activity, "txt_news_num"));
        txt_exit = (TextView) findViewById(Helper.getResId(activity, "txt_exit"));
        img_vip = (ImageView) findViewById(Helper.getResId(activity, "img_vip"));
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

        txt_usn = (TextView) findViewById(Helper.getResId(activity, "txt_usn"));
        txt_userid = (TextView) findViewById(Helper.getResId(activity, "txt_userid"));
        txt_MZBSel = (TextView) findViewById(Helper.getResId(activity, "txt_MZBsel"));
        img_bt_pay = (ImageView) findViewById(Helper.getResId(activity, "img_bt_pay"));
        txt_upgrade = (TextView) findViewById(Helper.getResId(activity, "txt_upgrade"));
        txt_changepsd = (TextView) findViewById(Helper.getResId(activity, "txt_changepsd"));
        txt_otherusn = (TextView) findViewById(Helper.getResId(activity, "txt_otherusn"));

        txt_payrecord = (TextView) findViewById(Helper.getResId(activity, "txt_payrecord"));
        txt_ver = (TextView) findViewById(Helper.getResId(activity, "txt_ver"));

        lin_upgrade = (RelativeLayout) findViewById(Helper.getResId(activity, "lin_upgrade"));
        lin_changepsd = (RelativeLayout) findViewById(Helper.getResId(activity, "lin_changepsd"));
        lin_otherusn = (RelativeLayout) findViewById(Helper.getResId(activity, "lin_otherusn"));
        lin_payrecord = (RelativeLayout) findViewById(Helper.getResId(activity, "lin_payrecord"));

        txt_exit.setOnClickListener(this);
        img_bt_pay.setOnClickListener(this);
        txt_usn.setOnClickListener(this);
        txt_MZBSel.setOnClickListener(this);
        txt_upgrade.setOnClickListener(this);
        txt_changepsd.setOnClickListener(this);
        txt_otherusn.setOnClickListener(this);
        lin_upgrade.setOnClickListener(this);
        lin_changepsd.setOnClickListener(this);
        lin_otherusn.setOnClickListener(this);
        lin_payrecord.setOnClickListener(this);
        findViewById(Helper.getResId(activity, "img_zxtw")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int tempId = v.getId();
        if (tempId == Helper.getResId(activity, "img_back") || tempId == Helper.getResId(activity, "lin_back")) {
            activity.finish();
        } else if (tempId == Helper.getResId(activity, "txt_exit")) {
            activity.finish();
        } else if (tempId == Helper.getResId(activity, "img_zxtw")) {
            // Each target fragment gets its code queued on its own handler before it is started;
            // what each number means is decided by the receiving fragment.
            OnlineQFrag onlineQFrag = new OnlineQFrag();
            onlineQFrag.handler.sendEmptyMessage(1);
            startFragment(onlineQFrag);
        } else if (tempId == Helper.getResId(activity, "img_bt_pay")) {
            BuoyMZPayFrag buoyMZPayFrag = new BuoyMZPayFrag();
            buoyMZPayFrag.handler.sendEmptyMessage(13);
            startFragment(buoyMZPayFrag);

        } else if (tempId == Helper.getResId(activity, "lin_payrecord") || tempId == Helper.getResId(activity, "txt_payrecord")) {// 充值记录
            BuoyPayRecordFrag buoyPayRecordFrag = new BuoyPayRecordFrag();
            buoyPayRecordFrag.handler.sendEmptyMessage(13);
            startFragment(buoyPayRecordFrag);
        } else if (tempId == Helper.getResId(activity, "lin_upgrade") || tempId == Helper.getResId(activity, "txt_upgrade")) {//账号升级
            // For isauto 1 an unbound account goes to binding with code 7 and a bound one to
            // upgrade with code 9. For isauto 0 a bound account only refreshes the label, and an
            // unbound one goes to binding with code 8.
            if (sdk.account.getIsauto() == 1) {
                if (sdk.account.getBstatus().equals("false")) {
                    BuoyBindFrag buoyBindFrag = new BuoyBindFrag();
                    buoyBindFrag.handler.sendEmptyMessage(7);
                    startFragment(buoyBindFrag);
                }
                if (sdk.account.getBstatus().equals("true")) {
                    BuoyUpgradeFrag buoyUpgradeFrag = new BuoyUpgradeFrag();
                    buoyUpgradeFrag.handler.sendEmptyMessage(9);
                    startFragment(buoyUpgradeFrag);
                }
            }

            if (sdk.account.getIsauto() == 0) {
                if (sdk.account.getIsauto() == 0 && sdk.account.getBstatus().equals("true")) {
                    txt_upgrade.setText("已绑定");
                }
                if (sdk.account.getIsauto() == 0 && sdk.account.getBstatus().equals("false")) {
                    BuoyBindFrag buoyBindFrag = new BuoyBindFrag();
                    buoyBindFrag.handler.sendEmptyMessage(8);
                    startFragment(buoyBindFrag);
                }
            }
        } else if (tempId == Helper.getResId(activity, "lin_changepsd") || tempId == Helper.getResId(activity, "txt_changepsd")) {//更改密码
            // Only isauto 0 accounts open the change-password screen; others get a notice dialog
            // whose positive button leads to bind or upgrade.
            if (sdk.account.getIsauto() == 0) {
                BuoyChangePsdFrag buoyChangePsdFrag = new BuoyChangePsdFrag();
                buoyChangePsdFrag.handler.sendEmptyMessage(4);
                startFragment(buoyChangePsdFrag);
            } else {
                DialogUtil.DialogCallBack[] callBacks = getCallBacks(1);
                DialogUtil.showNormalDialog(activity,
                        getResources()
                                .getString(Helper.getResStr(activity, "bind_dialog_notice_str")),
                        callBacks, 2);
            }
        } else if (tempId == Helper.getResId(activity, "lin_otherusn") || tempId == Helper.getResId(activity, "txt_otherusn")) {// 切换账号
            // These flags are set as soon as the entry is tapped, before the dialog, so they stay
            // set even if the user picks the negative button.
            sdk.is_MZBsel = false;
            sdk.isBuoyChange = true;
            DialogUtil.DialogCallBack[] callBacks = getCallBacks(2);
            DialogUtil.showNormalDialog(activity,
                    getResources().getString(Helper.getResStr(activity, "buoy_change_dialog_notice_str")),
                    callBacks, 1);
        } else if (tempId == Helper.getResId(activity, "lin_smrz") || tempId == Helper.getResId(activity, "img_smrz")
                || tempId == Helper.getResId(activity, "txt_smrz")) {//实名认证
            BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
            buoyRealNameFrag.handler.sendEmptyMessage(0);
            startFragment(buoyRealNameFrag);
        } else if (tempId == Helper.getResId(activity, "lin_lb") || tempId == Helper.getResId(activity, "img_lb")
                || tempId == Helper.getResId(activity, "txt_lb")) {//大礼包

            PackectFrag packectFrag = new PackectFrag();
            packectFrag.handler.sendEmptyMessage(2);
            startFragment(packectFrag);
        } else if (tempId == Helper.getResId(activity, "lin_xx") || tempId == Helper.getResId(activity, "img_xx")
                || tempId == Helper.getResId(activity, "txt_xx")) {//消息

            NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
            newsCenterFrag.handler.sendEmptyMessage(3);
            startFragment(newsCenterFrag);
        }
    }

    /**
     * Only comeFrom 1, 0 and 23 act here: 1 opens PackectFrag, 0 and 23 close the activity. Any
     * other stored value makes the back key do nothing.
     */
    private void goback() {
        System.out.println("------------------" + comeFrom);
        if (comeFrom == 1) {
            PackectFrag packectFrag = new PackectFrag();
            startFragment(packectFrag);
        } else if (comeFrom == 0) {
            activity.finish();
        } else if (comeFrom == 23) {
            activity.finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what < 100) {
            comeFrom = msg.what;
        }
        return super.handleMessage(msg);
    }

    /**
     * Builds the two dialog callbacks: index 0 runs on the positive button and index 1 on the
     * negative one, which does nothing. num 1 comes from the change-password entry and num 2 from
     * the switch-account entry.
     */
    private DialogUtil.DialogCallBack[] getCallBacks(final int num) {
        DialogUtil.DialogCallBack[] buttonCallBacks = new DialogUtil.DialogCallBack[2];

        DialogUtil.DialogCallBack positiveCb = new DialogUtil.DialogCallBack() {

            @Override
            public void callBack() {
                // Only reached for accounts with isauto other than 0, which cannot change the
                // password until bound: unbound ones ("false") go to binding, bound ones ("true")
                // go to upgrade with code 9.
                if (num == 1) {
                    if (sdk.account.getBstatus().equals("false")) {
                        startFragment(new BuoyBindFrag());
                    }
                    if (sdk.account.getBstatus().equals("true")) {
                        BuoyUpgradeFrag buoyUpgradeFrag = new BuoyUpgradeFrag();
                        buoyUpgradeFrag.handler.sendEmptyMessage(9);
                        startFragment(buoyUpgradeFrag);
                    }
                }
                // The activity is closed before logout listeners are told, and comeFrom is reset
                // to 0 on the shared info.
                if (num == 2) {
                    sdk.info.setComeFrom(0);
                    Util_G.debug("监控跟踪悬浮按钮切换账号回调方法");
                    activity.finish();
                    sdk.notifyLogoutSuccess();
                    Util_G.debug("切换账号成功");
                }
            }
        };
        DialogUtil.DialogCallBack negtiveCb = new DialogUtil.DialogCallBack() {

            @Override
            public void callBack() {
            }
        };
        buttonCallBacks[0] = positiveCb;
        buttonCallBacks[1] = negtiveCb;
        return buttonCallBacks;
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                goback();
                break;

            default:
                break;
        }
        return false;
    }
}
