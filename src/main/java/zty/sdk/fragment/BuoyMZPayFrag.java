package zty.sdk.fragment;

import android.os.Bundle;
import android.widget.TextView;

import zty.sdk.listener.GameSDKPayResultListener;
import zty.sdk.listener.selMZbalanceListener;
import zty.sdk.model.MZbalance;
import zty.sdk.model.PayResultInfo;
import zty.sdk.model.em.PayInfoEnum;

/**
 * The MZ-coin top-up: the balance, and a top-up of the amount typed, in yuan, through the pay page's chooser; its
 * result comes back here, with the balance as the server then gives it.
 */
public class BuoyMZPayFrag extends BuoyPageFrag implements GameSDKPayResultListener, selMZbalanceListener {

	public BuoyMZPayFrag() {
		super("buoy_mzpay", 5, "bt_pay");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showBalance();
	}

	private void showBalance() {
		((TextView) view("txt_balance")).setText("我的拇指币：" + sdk.mzbalance);
	}

	@Override
	void submit() {
		if (text("et_amount").isEmpty()) {
			sdk.makeToast("请输入充值金额");
		} else {
			sdk.mzCharge(activity, Integer.parseInt(text("et_amount")), this);
		}
	}

	@Override
	public void onPayResult(PayResultInfo payResultInfo) {
		sdk.makeToast(payResultInfo.retCode == PayInfoEnum.PayResult.PAY_SUCC ? "充值成功" : "支付未完成");
		sdk.selMZbalance(sdk.account.getUsn(), this);
	}

	@Override
	public void selMZbalanceSuccess(Object balance) {
		sdk.mzbalance = ((MZbalance) balance).getMz_balance();
		showBalance();
	}

	@Override
	public void selMZbalanceFailure(int errorCode, String message) {
		sdk.makeToast(message);
	}
}
