/*
 * Lets the user choose Alipay or WeChat Pay and passes the choice to the host activity.
 * onActivityCreated binds the two option rows, builds the pay-way list through PayManager, then
 * greys out the icon of each option whose flag in the first paywaysign entry is "0". A click on an
 * option that is switched off shows a toast. Otherwise the choice is saved through the SDK and
 * handed to the activity, which must implement PayChoicesFrag.onPayitemClickedListener.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import zty.sdk.model.PayObject;
import zty.sdk.utils.Helper;
import zty.sdk.utils.PayManager;

public class PayManagerFrag extends BaseFragment implements View.OnClickListener {
	public static final String PAY_SCC = "SUCCESS";
	public static final String PAY_FAIL = "FAIL";
	private LinearLayout Lin_ALi, Lin_Wac;
	private ImageView img_ali,img_wechat;
	private ArrayList<PayObject> finalPays = null;
	private String firstPayway;
	// 暂存paywayid
	private String tpayway;
	
	/**
	 * Set to 1 and never changed here, so initData always takes the first-pay-ways branch.
	 */
	private int showAll = 1;
	private PayChoicesFrag.onPayitemClickedListener mPayitemClieckedListener;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(Helper.getLayoutId(activity, "showother_pay"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		showData();
	}

	private void initView() {
		Lin_ALi = (LinearLayout) findViewById(Helper.getResId(activity, "Lin_ALi"));
		Lin_Wac = (LinearLayout) findViewById(Helper.getResId(activity, "Lin_Wac"));
		img_ali=(ImageView) findViewById(Helper.getResId(activity, "img_ali"));
		img_wechat=(ImageView) findViewById(Helper.getResId(activity, "img_wechat"));
		Lin_ALi.setOnClickListener(this);
		Lin_Wac.setOnClickListener(this);
	}
	private void showData() {
		if(sdk!=null){
			// Only the first paywaysign entry is read, so the list must hold at least one item. A
			// type of "0" means that way is switched off, and its icon is swapped for a grey one.
			if(sdk.paywaysign.get(0).getAlipay_type().equals("0")){
				img_ali.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "ali_gray")));
			}
			if(sdk.paywaysign.get(0).getWeixin_type().equals("0")){
				img_wechat.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "wx_gray")));
			}
		}
	}

	private void initData() {

		finalPays = new ArrayList<PayObject>();

		if (showAll == 1) {
			finalPays = PayManager.initFirstFinalPays(sdk);
			// Takes the first entry's pay way, so initFirstFinalPays must return a list with at
			// least one item.
			firstPayway = finalPays.get(0).getPayWay();
		} else {
			initAllFinalPays();
		}
	}

	private void initAllFinalPays() {
		finalPays = PayManager.initFinalPayways(sdk);
	}

	@Override
	public void onClick(View v) {
		int tempId = v.getId();
		if (tempId == Helper.getResId(activity, "Lin_ALi")) {
			
			// The Alipay branch returns early, and the WeChat branch below uses else to do the
			// same check, so a switched-off option never reaches doPayBaseonPayway.
			if(sdk.paywaysign.get(0).getAlipay_type().equals("0")){
				sdk.makeToast("当前支付无法使用");
				return;
			}
			tpayway = "alipay";
			doPayBaseonPayway(tpayway);
		}
		if (tempId == Helper.getResId(activity, "Lin_Wac")) {
			if(sdk.paywaysign.get(0).getWeixin_type().equals("0")){
				sdk.makeToast("当前支付无法使用");
			}else{
				tpayway = "wxpay";
				doPayBaseonPayway(tpayway);
			}
		}
	}

	protected void doPayBaseonPayway(String tpayway) {

		sdk.savePayway(tpayway);
		Object payChoicesFrag = null;
		// Casts the host activity to the listener, so an activity that does not implement it makes
		// this throw ClassCastException. The third argument passed on is always null.
		mPayitemClieckedListener = (PayChoicesFrag.onPayitemClickedListener) activity;
		if (sdk.isMzCharge == true) {// mz
			mPayitemClieckedListener.onPayitemClicked(true, tpayway, payChoicesFrag);

		} else {
			mPayitemClieckedListener.onPayitemClicked(false, tpayway, payChoicesFrag);// 确认支付
		}

	}
	
}
