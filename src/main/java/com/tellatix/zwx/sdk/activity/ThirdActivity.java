/*
 * Runs one payment. onCreate reads the isShow flag, payType and a serializable map from the
 * intent, and initPay builds a PayInfo from that map. Then either the selection dialog or startPay
 * hands the pay to PayManager. Results come back through payResult, which stores the order id and
 * the pending flag. On the next onResume, a pending order is checked through CheckOderManager and
 * the activity finishes. payCallback is assigned only in setPayCallback, and notifyFailure and
 * PayStateCallback use it without a null check.
 */
package com.tellatix.zwx.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.tellatix.zwx.sdk.IZPayCallback;
import com.tellatix.zwx.sdk.bean.PayInfo;
import com.tellatix.zwx.sdk.manager.CallbackManager;
import com.tellatix.zwx.sdk.manager.IThirdCallback;
import com.tellatix.zwx.sdk.manager.PayManager;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThirdActivity extends Activity
    implements IThirdCallback
{

    private PayInfo payInfo;
    IZPayCallback payCallback;
    private String payType;
    /**
     * Filled from the intent's map extra. initPay expects each of its nine keys to hold a String.
     */
    private HashMap extras;
    /**
     * Set by payResult, read in onResume and cleared by PayStateCallback once the state has been
     * reported.
     */
    boolean payPending;
    private String orderId;

    public ThirdActivity()
    {
        extras = null;
        payPending = false;
        orderId = null;
    }

    /**
     * Only the one hard-coded type string leads to PayManager. An empty type or any other value
     * reports failure and returns at once.
     */
    private void startPay(String type)
    {
        if (TextUtils.isEmpty(type))
        {
            notifyFailure("\u652F\u4ED8\u7C7B\u578B\u4E3A\u7A7A");
            return;
        }
        if ("1000200010000000".equals(type))
        {
            // The payment needs the com.tencent.mm package installed; without it, failure is
            // reported before PayManager is called.
            if (isAppInstalled(this, "com.tencent.mm"))
            {
                PayManager.getInstance().pay(this, payInfo, this);
                return;
            } else
            {
                notifyFailure("\u5FAE\u4FE1\u672A\u5B89\u88C5");
                return;
            }
        } else
        {
            notifyFailure("\u652F\u4ED8\u7C7B\u578B\u5F02\u5E38");
            return;
        }
    }


	/**
	 * Scans every installed package and compares package names exactly. It returns false when none
	 * match.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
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
    /**
     * All failure paths in this activity and in PayStateCallback go through here.
     */
    void notifyFailure(String msg)
    {
        payCallback.payFailed(msg);
    }

    private void initPay(boolean showDialog)
    {
        CallbackManager.getInstance().register(this);
        payInfo = new PayInfo();
        // Every value is cast and trimmed with no null check, so a missing key throws
        // NullPointerException inside onCreate.
        payInfo.setAppId(((String)extras.get("appId")).trim());
        payInfo.setPricePointId(((String)extras.get("pricePointId")).trim());
        payInfo.setChannelId(((String)extras.get("channelId")).trim());
        payInfo.setQd(((String)extras.get("qd")).trim());
        payInfo.setKey(((String)extras.get("key")).trim());
        payInfo.setPricePointName(((String)extras.get("pricePointName")).trim());
        payInfo.setPricePointDec(((String)extras.get("pricePointDec")).trim());
        payInfo.setMoney(((String)extras.get("money")).trim());
        payInfo.setCpParam(((String)extras.get("cpParam")).trim());
        // The pay type is fixed here whatever the payType extra says; the extra only decides what
        // startPay accepts.
        payInfo.setPayType("1000200010000000");
        showPayUi(showDialog);
        
    }

    protected void showPayUi(boolean showDialog)
    {
        if (showDialog)
        {
            (new ZPaySelectDlg(this, payInfo, this)).show();
            return;
        } else
        {
            startPay(payType);
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isShow defaults to true, so without the extra the selection dialog is shown.
        boolean showDialog = getIntent().getBooleanExtra("isShow", true);
        payType = getIntent().getStringExtra("payType");
        extras = (HashMap)getIntent().getSerializableExtra("map");
        initPay(showDialog);
    }

    protected void onResume()
    {
        super.onResume();
        // The check is handed to CheckOderManager with a PayStateCallback that keeps a reference
        // to this activity, and the activity finishes right after starting it.
        if (payPending)
        {
            (new CheckOderManager()).checkState(this, orderId, new PayStateCallback(this));
            finish();
        }
    }


    /**
     * Only three exact messages report failure and finish. Any other message, or an empty one,
     * just records orderId and payPending, which leaves the activity open until onResume.
     */
    public void payResult(String orderId, boolean pending, String msg)
    {
        this.orderId = orderId;
        payPending = pending;
        
        if (!TextUtils.isEmpty(msg))
        {
            if (msg.equals("\u5FAE\u4FE1\u672A\u5B89\u88C5"))
            {
                notifyFailure(msg);
                finish();
            }  else
            if (msg.equals("\u7528\u6237\u53D6\u6D88"))
            {
                notifyFailure(msg);
                finish();
            } else
            if (msg.equals("\u652F\u4ED8\u5931\u8D25"))
            {
                notifyFailure(msg);
                finish();
            }
        }
    }

	@Override
	public void setPayCallback(IZPayCallback callback) {
		payCallback = callback;
	}

}
