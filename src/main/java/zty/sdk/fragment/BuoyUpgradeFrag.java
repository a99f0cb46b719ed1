package zty.sdk.fragment;

import zty.sdk.listener.LoginListener;
import zty.sdk.model.UserInfo;

/** The upgrade of a guest account to a formal one with its own name and password; its bound phone stays. */
public class BuoyUpgradeFrag extends BuoyPageFrag implements LoginListener {

	public BuoyUpgradeFrag() {
		super("buoy_upgrade", 7, "bt_upgrade");
	}

	@Override
	void submit() {
		sdk.upgrade(text("et_usn"), text("et_psd"), sdk.account.getPnum(), this, activity);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		sdk.makeToast("升级成功");
		startFragment(new BuoyFrag());
	}
}
