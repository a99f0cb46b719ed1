package zty.sdk.game;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.listener.GameSDKLoginListener;

/** The game's login listener in the zty SDK's tests: it records what the SDK tells the game. */
public class LoginEvents implements GameSDKLoginListener {

    public final List<String> events = new ArrayList<>();

    @Override
    public void onLoginSucess(String timestamp, String username, int userId, String sign) {
        events.add("login " + username + " " + userId);
    }

    @Override
    public void onLogoutSucess() {
        events.add("logout");
    }

    @Override
    public void onLoginCancelled() {
        events.add("cancel");
    }
}
