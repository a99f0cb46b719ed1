/*
 * Sends the typed question to customer service.
 */
package zty.sdk.fragment;

import android.widget.TextView;

import zty.sdk.model.QuestionInfo;

/** A question to the customer service. */
public class OnlineQFrag extends BuoyPageFrag {

	public OnlineQFrag() {
		super("online_q", -1, "bt_submit");
	}

	@Override
	void submit() {
		sdk.subQuestion(text("et_question"), this, activity);
	}

	@Override
	public void onSimpleCallSuccess(Object object) {
		// Only a ret of "true" counts as sent. It clears the field so the question isn't
		// resubmitted.
		if ("true".equals(((QuestionInfo) object).getRet())) {
			((TextView) view("et_question")).setText("");
			sdk.makeToast("提交成功");
		} else {
			sdk.makeToast("提交失败");
		}
	}
}
