/*
 * Login form. It prefills the last username and password from the shared sdk.info. On submit it
 * stores them with type() and moves to LoginUitlFrag, which performs the request. RegistFrag
 * reuses this flow by overriding layout(), type() and other().
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;

/**
 * Login with account and password (prefilled with the last attempt); the login itself runs in
 * LoginUitlFrag. The other link goes to RegistFrag.
 */
public class LoginFrag extends BaseFragment implements View.OnClickListener {

	private EditText et_usn, et_psd;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		et_usn = (EditText) findViewById(Helper.getResId(activity, "et_usn"));
		et_psd = (EditText) findViewById(Helper.getResId(activity, "et_psd"));
		// sdk.info holds the last attempt, or the saved account that GameSDK.Login put there.
		et_usn.setText(sdk.info.getUsnStr());
		et_psd.setText(sdk.info.getPsdStr());
		findViewById(Helper.getResId(activity, "bt_submit")).setOnClickListener(this);
		findViewById(Helper.getResId(activity, "txt_other")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// txt_other swaps to the counterpart page, which is RegistFrag here and LoginFrag in
		// RegistFrag.
		if (v.getId() == Helper.getResId(activity, "txt_other")) {
			startFragment(other());
			return;
		}
		String usn = et_usn.getText().toString().trim();
		String psd = et_psd.getText().toString().trim();
		// Both fields must be non-empty after trimming. Otherwise a toast shows and nothing is
		// stored.
		if (StringUtil.isEmpty(usn) || StringUtil.isEmpty(psd)) {
			sdk.makeToast("请输入账号和密码");
			return;
		}
		// LoginUitlFrag reads the type and the credentials back from sdk.info, so all three must
		// be set before the page changes.
		sdk.info.setType(type());
		sdk.info.setUsnStr(usn);
		sdk.info.setPsdStr(psd);
		startFragment(new LoginUitlFrag());
	}

	@Override
	protected String layout() {
		return "login_account";
	}

	/** LoginUitlFrag's type: 1 logs in. */
	protected int type() {
		return 1;
	}

	protected BaseFragment other() {
		return new RegistFrag();
	}
}
