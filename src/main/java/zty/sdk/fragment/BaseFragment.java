package zty.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/**
 * A page of the zty SDK's screens (hosted by LoginActivity). Its handler exists from construction, so a
 * caller may queue a message for it before the page is shown.
 */
public class BaseFragment extends Fragment implements Handler.Callback {

	protected Activity activity;
	protected GameSDK sdk = GameSDK.getOkInstance();
	public Handler handler = new Handler(Looper.getMainLooper(), this);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;
	}

	/** The layout of a page that shows one, by name; null for none. */
	protected String layout() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return layout() == null ? null : inflater.inflate(Helper.getLayoutId(activity, layout()), container, false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/** Replaces the page shown in the host with the given one; the change runs after queued messages. */
	public void startFragment(BaseFragment fragment) {
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().replace(Helper.getResId(activity, "zty_content"), fragment).commitAllowingStateLoss();
		}
	}

	/** A view of this page, or of the host activity when the page has none. */
	public View findViewById(int id) {
		View v = getView();
		return v != null ? v.findViewById(id) : activity.findViewById(id);
	}
}
