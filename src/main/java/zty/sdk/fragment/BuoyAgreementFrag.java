/*
 * Loads the server's agreement page for the current gameId. Code 8 lets the gift and news pages
 * return here.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import zty.sdk.game.GameSDK;

/** The user agreement, the server's page. */
public class BuoyAgreementFrag extends BuoyPageFrag {

	public BuoyAgreementFrag() {
		super("buoy_agreement", 8, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((WebView) view("web_agreement")).loadUrl(GameSDK.URL_AGREEMENT + "?game_id=" + sdk.gameId);
	}
}
