package zty.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import zty.sdk.fragment.BuoyFrag;
import zty.sdk.fragment.LoginUitlFrag;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/**
 * Hosts the zty SDK's pages. It starts with the automatic login (LoginUitlFrag), or with the account
 * choice (QStartFrag) when started with EXTRA_CHANGE, or with the personal centre (BuoyFrag) when started with
 * EXTRA_BUOY; keys go to the page first when it takes them, and Back stays with a page that handles keys.
 * Left with Back before a login, it tells the game that the login was cancelled.
 */
public class LoginActivity extends FragmentActivity {

	public static final String EXTRA_CHANGE = "change";
	public static final String EXTRA_BUOY = "buoy";

	/** A page that handles keys before the activity. */
	public interface LKeyListener {
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(Helper.getResId(this, "zty_content"));
		setContentView(content);
		if (savedInstanceState == null) {
			Fragment first = getIntent().getBooleanExtra(EXTRA_BUOY, false) ? new BuoyFrag()
					: getIntent().getBooleanExtra(EXTRA_CHANGE, false) ? new QStartFrag() : new LoginUitlFrag();
			getSupportFragmentManager().beginTransaction().add(content.getId(), first).commit();
		}
	}

	private Fragment current() {
		return getSupportFragmentManager().findFragmentById(Helper.getResId(this, "zty_content"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment f = current();
		if (f instanceof LKeyListener && (((LKeyListener) f).onKeyDown(keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment f = current();
		if (f != null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Fragment f = current();
		if (f != null) {
			f.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!GameSDK.getOkInstance().isLogined()) {
			GameSDK.getOkInstance().notifyLoginCancelled();
		}
	}
}
