/*
 * Inflates the zty_bind layout by name and checks only the phone number locally. It then passes
 * the trimmed fields to GameSDK's upgrade; success opens the real-name dialog, and closing that
 * dialog finishes the activity.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.LoginListener;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;

/**
 * A guest account's upgrade: the player chooses an account name and password and binds a phone, then gives the
 * real name in the real-name form; the screen closes with the form.
 */
public class BindActivity extends Activity {

	private EditText usn, psd, phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Helper.getLayoutId(this, "zty_bind"));
		usn = findViewById(Helper.getResId(this, "et_usn"));
		psd = findViewById(Helper.getResId(this, "et_psd"));
		phone = findViewById(Helper.getResId(this, "et_phone"));
		findViewById(Helper.getResId(this, "bt_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgrade();
			}
		});
	}

	private void upgrade() {
		// Exactly eleven digits after trimming, so "138 0013 8000" with inner spaces fails. The
		// account name and password are not checked here and go to upgrade as they are.
		if (!phone.getText().toString().trim().matches("\\d{11}")) {
			Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		GameSDK.getOkInstance().upgrade(usn.getText().toString().trim(), psd.getText().toString().trim(),
				phone.getText().toString().trim(), new LoginListener() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				realName();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// On failure the screen stays open with the reported message, so the player can
				// try again.
				Toast.makeText(BindActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}, this);
	}

	private void realName() {
		AuthDialog.show(this, true, false, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Runs on any dismissal, so the activity closes whether or not the real-name form
				// was completed.
				finish();
			}
		});
	}
}
