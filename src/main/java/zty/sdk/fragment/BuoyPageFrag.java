package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.SimpleListener;
import zty.sdk.utils.Helper;

/**
 * A page that the personal centre opens: txt_back and the Back key return to the centre (BuoyFrag); the gift
 * and news tabs (txt_lb, txt_xx) open those pages with the page's code, by which their Back returns here
 * (4 change password, 5 MZ pay, 7 upgrade, 8 agreement); a page without a code hides them. Its button runs
 * submit(); a call's failure is shown as a toast.
 */
public class BuoyPageFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener, SimpleListener {

	private final String layout;
	private final int code;
	private final String button;

	BuoyPageFrag(String layout, int code, String button) {
		this.layout = layout;
		this.code = code;
		this.button = button;
	}

	@Override
	protected String layout() {
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view("txt_back").setOnClickListener(this);
		for (String tab : new String[]{"txt_lb", "txt_xx"}) {
			view(tab).setOnClickListener(this);
			view(tab).setVisibility(code < 0 ? View.GONE : View.VISIBLE);
		}
		if (button != null) {
			view(button).setOnClickListener(this);
		}
	}

	/** This page's view with that id name. */
	View view(String id) {
		return findViewById(Helper.getResId(activity, id));
	}

	String text(String id) {
		return ((TextView) view(id)).getText().toString().trim();
	}

	/** The page's button. */
	void submit() {
	}

	@Override
	public void onClick(View v) {
		if (v == view("txt_back")) {
			startFragment(new BuoyFrag());
		} else if (v == view("txt_lb")) {
			PackectFrag packectFrag = new PackectFrag();
			packectFrag.handler.sendEmptyMessage(code);
			startFragment(packectFrag);
		} else if (v == view("txt_xx")) {
			NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
			newsCenterFrag.handler.sendEmptyMessage(code);
			startFragment(newsCenterFrag);
		} else if (button != null && v == view(button)) {
			submit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startFragment(new BuoyFrag());
		}
		return false;
	}

	@Override
	public void onSimpleCallSuccess(Object object) {
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		sdk.makeToast(errorMessage);
	}
}
