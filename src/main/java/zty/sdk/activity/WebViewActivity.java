package zty.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import zty.sdk.game.GameSDK;
import zty.sdk.model.em.PayInfoEnum;

/**
 * An H5 pay page (extra "URL") inside the app. The page pays with the channel's server, so when the player
 * leaves it the app does not know the result: the game hears "unknown".
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getExtras().getString("URL"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GameSDK.getOkInstance().notifyPayResult(PayInfoEnum.PayResult.PAY_UNKONW, "");
	}
}
