package zty.sdk.fragment;

import zty.sdk.listener.LoginListener;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.UserInfo;

/** The upgrade of a guest account to a formal one with its own name and password; its bound phone stays. */
public class BuoyUpgradeFrag extends BuoyPageFrag implements LoginListener {

	private String psd;

	public BuoyUpgradeFrag() {
		super("buoy_upgrade", 7, "bt_upgrade");
	}

	@Override
	void submit() {
		psd = text("et_psd");
		sdk.upgrade(text("et_usn"), psd, sdk.account.getPnum(), this, activity);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		NativeAccountInfor account = sdk.account;
		account.setUsn(userInfo.getLoginAccount());
		account.setPsd(psd);
		account.setIsauto(userInfo.getIsAuto());
		sdk.saveLoginAccount(account);
		sdk.makeToast("升级成功");
		startFragment(new BuoyFrag());
	}
}
