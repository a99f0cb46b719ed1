package zty.sdk.fragment;

import android.os.Bundle;
import android.widget.TextView;

import zty.sdk.model.MzPayInfo;

/** The MZ-coin top-up: the balance and an order of the amount typed, in yuan. */
public class BuoyMZPayFrag extends BuoyPageFrag {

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
			sdk.mzPay(Integer.parseInt(text("et_amount")), this, activity);
		}
	}

	/** ret 0: paid, the coins are added; otherwise the server's message. */
	@Override
	public void onSimpleCallSuccess(Object object) {
		MzPayInfo info = (MzPayInfo) object;
		if (info.getRet() == 0) {
			sdk.mzbalance += info.getCost();
			showBalance();
			sdk.makeToast("充值成功");
		} else {
			sdk.makeToast(info.getMsg());
		}
	}
}
