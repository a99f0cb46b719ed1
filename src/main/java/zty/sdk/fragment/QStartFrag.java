/*
 * Offers three ways into another account. Every choice first clears the stored username and
 * password, so the next page starts empty.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.View;

import zty.sdk.utils.Helper;

/**
 * The choice of another account: a quick start with a new guest account, a login or a register.
 */
public class QStartFrag extends BaseFragment implements View.OnClickListener {

	@Override
	protected String layout() {
		return "qstart_main";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(Helper.getResId(activity, "bt_quick")).setOnClickListener(this);
		findViewById(Helper.getResId(activity, "bt_account")).setOnClickListener(this);
		findViewById(Helper.getResId(activity, "bt_regist")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clear stops LoginFrag from prefilling the previous account.
		sdk.info.setUsnStr(null);
		sdk.info.setPsdStr(null);
		if (v.getId() == Helper.getResId(activity, "bt_quick")) {
			// Type 0 with no current account makes LoginUitlFrag create a guest account.
			sdk.info.setType(0);
			sdk.account = null;
			startFragment(new LoginUitlFrag());
		} else if (v.getId() == Helper.getResId(activity, "bt_account")) {
			startFragment(new LoginFrag());
		} else {
			startFragment(new RegistFrag());
		}
	}
}
