package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BuoyRoutes;
import zty.sdk.online.AppDriver;
import zty.sdk.online.MainActivity;

/** The personal centre in the running app, opened from its float entry on the game's screen. */
@RunWith(RobolectricTestRunner.class)
public class BuoyTest {

    @Before
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    @Test
    public void centreShowsTheAccountBackReturnsWhereThePlayerCameFromAndSwitchReachesTheScriptAsAChangeButANewStartAsALogin() throws Exception {
        CentreDriver c = new CentreDriver();
        BuoyRoutes.Centre state = c.login();
        state.mzBalance = 30;
        state.serviceSum = 2;
        state.sum = 3;
        View entry = c.view("zty_float");
        c.open();
        assertEquals("我的拇指币：30 5", c.text("txt_MZBsel") + " " + c.text("txt_news_num"));
        assertEquals(View.GONE, entry.getVisibility());

        c.app.tap("lin_lb");
        c.app.tap("txt_xx");
        c.app.back();
        assertEquals("PackectFrag", c.page());
        c.app.back();
        assertEquals("BuoyFrag", c.page());
        c.app.tap("lin_xx");
        c.app.tap("lin_lb");
        c.app.back();
        assertEquals("NewsCenterFrag", c.page());
        c.app.tap("img_userimage");
        c.app.back();
        assertTrue(c.app.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, entry.getVisibility());

        c.open();
        c.app.tap("lin_otherusn");
        c.app.tap("确定");
        c.waitFor(() -> "QStartFrag".equals(c.page()));
        c.app.tap("bt_quick");
        c.waitFor(() -> c.sent.toString().contains("refreshGame"));

        // the process ends after the switch: the next start's login is the game's first login, not a change
        AppDriver next = c.app.restart();
        next.loggedIn();
        String sent = EgretNativeAndroid.last().sent.toString();
        assertTrue(sent, sent.contains("sdkLoginRes"));
        assertFalse(sent, sent.contains("refreshGame"));
    }

    /**
     * The gift and news pages, whose script reaches the account through the bridge, come over https; the news page's
     * link to an app that the device doesn't have leaves the player on the page.
     */
    @Test
    public void giftAndNewsPagesComeOverHttpsAndALinkToAMissingAppKeepsTheNewsPage() {
        CentreDriver c = new CentreDriver();
        c.login();
        c.open();
        c.app.tap("lin_lb");
        String gift = shadowOf((WebView) c.view("web_lb")).getLastLoadedUrl();
        c.app.tap("txt_xx");
        WebView news = (WebView) c.view("web_news");
        assertEquals("https: https:", gift.substring(0, 6) + " " + shadowOf(news).getLastLoadedUrl().substring(0, 6));

        // the device answers a start that no app takes with ActivityNotFoundException
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, "weixin://dl/chat"));
        c.app.waitMs(100);
        assertEquals("NewsCenterFrag", c.page());
    }
}
