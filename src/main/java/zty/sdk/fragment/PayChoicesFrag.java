package zty.sdk.fragment;

/** The pay-way choice: the activity hosting PayManagerFrag hears which way the player picked. */
public class PayChoicesFrag {

	public interface onPayitemClickedListener {
		/** isMz: an MZ-coin top-up; payway: "alipay" or "wxpay". */
		void onPayitemClicked(boolean isMz, String payway, Object payChoicesFrag);
	}
}
