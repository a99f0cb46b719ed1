package zty.sdk.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import zty.sdk.utils.AuthDialog;

/**
 * The real-name step after login (WelcomeLoginFrag opens it when the account still has to give its real
 * name): the real-name form, which the player can't close when the real name is compulsory; the login
 * screen closes with it.
 */
public class RealNameFrag extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AuthDialog.show(activity, sdk.isForceAuthen, true, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				activity.finish();
			}
		});
	}
}
