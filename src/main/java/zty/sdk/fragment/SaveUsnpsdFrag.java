package zty.sdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zty.sdk.utils.Helper;

/**
 * Shows the account and password just registered, so the player can note them.
 */
public class SaveUsnpsdFrag extends BaseFragment {

	@Override
	protected String layout() {
		return "save_usnpsd";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) findViewById(Helper.getResId(activity, "txt_usn"))).setText("账号：" + sdk.info.getUsnStr());
		((TextView) findViewById(Helper.getResId(activity, "txt_psd"))).setText("密码：" + sdk.info.getPsdStr());
	}
}
