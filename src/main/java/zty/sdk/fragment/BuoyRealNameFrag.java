package zty.sdk.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import zty.sdk.activity.BindActivity;
import zty.sdk.http.CardInfo;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;

/**
 * The personal centre's real-name page: whether the account has given its real name; if not, its button opens
 * the real-name form, or for a guest the upgrade (BindActivity).
 */
public class BuoyRealNameFrag extends BaseFragment {

	/** The page the player came from: the handler code it was opened with. */
	public int comeFrom;
	private TextView state;
	private View button;

	@Override
	protected String layout() {
		return "buoy_realname";
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what < 100) {
			comeFrom = msg.what;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		state = (TextView) findViewById(Helper.getResId(activity, "txt_real_state"));
		button = findViewById(Helper.getResId(activity, "bt_real_name"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sdk.account.getIsauto() == 1) {
					activity.startActivity(new Intent(activity, BindActivity.class));
					return;
				}
				AuthDialog.show(activity, false, false, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						query();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		query();
	}

	/** Asks the server for the account's real-name state and shows it. */
	private void query() {
		sdk.isRealName(null, activity, new RealNameListener() {
			@Override
			public void RealNameSuccess(CardInfo cardInfo) {
				boolean missing = sdk.isRealName || sdk.account.getIsauto() == 1 && !"1".equals(cardInfo.getResult());
				state.setText(missing ? "您还未完成实名认证" : "已完成实名认证");
				button.setVisibility(missing ? View.VISIBLE : View.GONE);
			}

			@Override
			public void RealNameFailure(int errorCode, String message) {
				state.setText(message);
			}
		});
	}
}
