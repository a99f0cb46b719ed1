package zty.sdk.listener;

/** The game's login listener: login, logout and a closed login screen. */
public interface GameSDKLoginListener {

	void onLoginSucess(String timestamp, String username, int userId, String sign);

	void onLogoutSucess();

	void onLoginCancelled();
}
