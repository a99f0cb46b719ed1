/*
 * Dialog that confirms a payment. The constructor inflates a layout found by name through
 * ResourceUtil, sizes the window from the display, and shows the price point name and price taken
 * from PayInfo. Confirm with the radio button checked starts PayManager when com.tencent.mm is
 * installed, and otherwise reports the not-installed message. Close and back both report the
 * cancel message through IThirdCallback.payResult, and the host's payResult decides whether to
 * report failure and finish.
 */
package com.tellatix.zwx.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellatix.zwx.sdk.bean.PayInfo;
import com.tellatix.zwx.sdk.manager.IThirdCallback;
import com.tellatix.zwx.sdk.manager.PayManager;
import com.tellatix.zwx.sdk.util.ResourceUtil;

import java.util.Iterator;
import java.util.List;

public class ZPaySelectDlg extends Dialog
    implements android.view.View.OnClickListener
{
    protected static final String TAG = "checkout_sdk";
    private Context context;
    private RadioButton radiwBtnPayWechat;
    private PayInfo payInfo;
    private TextView tv_pricePointName;
    private TextView tv_goodsDec;
    private TextView tv_pricie;
    IThirdCallback thirdCallback;
    private WindowManager.LayoutParams lp;
    private RadioButton radioBtnAlipay;

    public ZPaySelectDlg(Activity activity, PayInfo payInfo, IThirdCallback iThirdCallback)
    {
        super(activity, ResourceUtil.getStyleId(activity, "Dialog_bg"));
        context = activity;
        thirdCallback = iThirdCallback;
        this.payInfo = payInfo;
        setContentView(ResourceUtil.getLayoutId(activity, "activity_pay_select"));
        // Touching outside does not dismiss, so only close, confirm and back end the dialog.
        setCanceledOnTouchOutside(false);
        // Back ends the pay as the close button does
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                thirdCallback.payResult("", false, "\u7528\u6237\u53D6\u6D88");
            }
        });
        // The attributes are applied twice: once for alpha, then again after the size is worked
        // out. For example, a 1080x1920 display gives a 864x1344 window, which is 80% of the width
        // and 70% of the height.
        lp = getWindow().getAttributes();
        lp.alpha = 1.0F;
        getWindow().setAttributes(lp);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        lp.height = (int)(0.7D * display.getHeight());
        lp.width = (int)(display.getWidth() * 0.8D);
        getWindow().setAttributes(lp);
        initWight();
    }

	/**
	 * Same exact package-name scan as ThirdActivity.isAppInstalled; it returns false when nothing
	 * matches.
	 */
	public static boolean checkApp(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		List<PackageInfo> appList = pm.getInstalledPackages(0); /* 获取所有已安装程序的包信息 */
		for (Iterator<PackageInfo> it = appList.iterator(); it.hasNext();) {
			PackageInfo packageInfo = it.next();
			ApplicationInfo info = packageInfo.applicationInfo;
			if (info.packageName.equals(packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}
    private void initWight()
    {
        radiwBtnPayWechat = (RadioButton)findViewById(ResourceUtil.getId(context, "wechat_radBtn"));
        tv_pricePointName = (TextView)findViewById(ResourceUtil.getId(context, "title_txt"));
        tv_goodsDec = (TextView)findViewById(ResourceUtil.getId(context, "content_get_time"));
        tv_pricie = (TextView)findViewById(ResourceUtil.getId(context, "content_get_pay_money"));
        tv_pricePointName.setText(payInfo.getPricePointName());
        // money is read as hundredths and divided by 100, so "1999" shows as 19.99. A non-numeric
        // string throws NumberFormatException from the constructor.
        double price = Double.parseDouble(payInfo.getMoney()) / 100;
        tv_pricie.setTextColor(Color.RED);
        tv_pricie.setText((new StringBuilder()).append(String.valueOf(price)).append("\u5143").toString());
        tv_goodsDec.setText((new StringBuilder()).append("\u8D2D\u4E70").append(payInfo.getPricePointName()).append("\u9700\u8981").append(price).append("\u5143...").toString());
        findViewById(ResourceUtil.getId(context, "close_btn")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "comfirm_btn")).setOnClickListener(this);
        // Clicks on this row and on the radio button reach onClick but match neither id tested
        // there.
        findViewById(ResourceUtil.getId(context, "sel_wechat_layout")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "wechat_radBtn")).setOnClickListener(this);        
    }

    /**
     * dismiss runs in every case. If the radio button is unchecked, no payResult is sent.
     */
    private void selectPayMethod()
    {
        if (radiwBtnPayWechat.isChecked())
        {
            if (checkApp(context, "com.tencent.mm"))
            {
            	PayManager.getInstance().pay(context, payInfo, thirdCallback);
            } else
            {
                thirdCallback.payResult("", false, "\u5FAE\u4FE1\u672A\u5B89\u88C5");
            }
        } 
        dismiss();
    }

    /**
     * Ids are looked up by name on each click. Close dismisses before reporting, and dismiss does
     * not fire the cancel listener, so the cancel message is sent once.
     */
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == ResourceUtil.getId(context, "close_btn"))
        {
            dismiss();
            thirdCallback.payResult("", false, "\u7528\u6237\u53D6\u6D88");
        }
        if (id == ResourceUtil.getId(context, "comfirm_btn"))
            selectPayMethod();
    }


}
