package zty.sdk.fragment;

/**
 * Register with an account and password of the player's choice (prefilled with the last attempt); the
 * register itself runs in LoginUitlFrag. The other link goes to LoginFrag.
 */
public class RegistFrag extends LoginFrag {

	@Override
	protected String layout() {
		return "regist_account";
	}

	/** LoginUitlFrag's type: 0 registers. */
	@Override
	protected int type() {
		return 0;
	}

	@Override
	protected BaseFragment other() {
		return new LoginFrag();
	}
}
