/*
 * Sends the old and new password to the server. On success it stores the new one locally and
 * returns to the centre.
 */
package zty.sdk.fragment;

import zty.sdk.listener.FindPswListener;

/** The change of a formal account's password. */
public class BuoyChangePsdFrag extends BuoyPageFrag implements FindPswListener {

	private String newPsd;

	public BuoyChangePsdFrag() {
		super("buoy_changepsd", 4, "bt_change");
	}

	@Override
	void submit() {
		// The new password is kept because the success callback receives only the server's
		// message.
		newPsd = text("et_new_psd");
		sdk.changePsd(text("et_psd"), newPsd, this, activity);
	}

	@Override
	public void onFindPswSuccess(String message) {
		// Saving refreshes the stored row, so the next automatic login uses the new password.
		sdk.account.setPsd(newPsd);
		sdk.saveLoginAccount(sdk.account);
		sdk.makeToast(message);
		startFragment(new BuoyFrag());
	}

	@Override
	public void onFindPswFailure(String message) {
		sdk.makeToast(message);
	}
}
