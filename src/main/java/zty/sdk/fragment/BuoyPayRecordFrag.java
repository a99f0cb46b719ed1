/*
 * Requests the account's top-up text and shows it in txt_records.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.widget.TextView;

/** The account's top-ups. */
public class BuoyPayRecordFrag extends BuoyPageFrag {

	public BuoyPayRecordFrag() {
		// Code -1 hides the gift and news tabs.
		super("buoy_payrecord", -1, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sdk.payRecord(this);
	}

	/**
	 * An empty record text shows a placeholder message instead.
	 */
	@Override
	public void onSimpleCallSuccess(Object records) {
		((TextView) view("txt_records")).setText(records.toString().isEmpty() ? "暂无充值记录" : records.toString());
	}
}
