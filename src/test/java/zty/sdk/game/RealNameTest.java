/*
 * Runs the zty SDK's real-name, pay-permission and online-time flows against StubServer, with a
 * bare Activity standing as the game. account() creates a matching account on the server and saves
 * it as the device's login, so the next Login, isRealName or poll acts on it. Dialogs are read
 * through ShadowDialog, and forms are filled and submitted by resource id. poll() advances the
 * main looper by one ONLINE_TIME_PERIOD and waits until serverOnlineTime is set again. Counting
 * /wks/onlineTime.do requests then tells whether polling goes on.
 */
package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zty.sdk.game.ZtyLoginTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.ZtyRoutes;
import zty.sdk.activity.BindActivity;
import zty.sdk.activity.LoginActivity;
import zty.sdk.fragment.BuoyRealNameFrag;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.online.AppDriver;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.CommomDialog;
import zty.sdk.utils.Helper;

/** The zty SDK's real-name check, order check and online-time poll against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealNameTest {

    /**
     * Host passed to initSDK; activities that the SDK starts from it are read from its shadow.
     */
    private Activity game;
    private final GameSDK sdk = GameSDK.getOkInstance();
    private final LoginEvents listener = new LoginEvents();

    @Before
    public void setUp() {
        StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.initSDK(game, listener, false, true);
    }

    /** A logged-in account, on the server and on this device: a guest or not, its real name given or not, a minor or not. */
    private ZtyRoutes.Account account(String usn, int isAuto, boolean realName, boolean minor) {
        // Ids start at 20000 and grow with the map's size, so each new usn gets a distinct id.
        ZtyRoutes.Account a = new ZtyRoutes.Account(20000 + ZtyRoutes.accounts.size(), usn, "pw123456", isAuto);
        // A null idCard is how the server record marks an account without a real name.
        a.idCard = realName ? "id-" + usn : null;
        a.minor = minor;
        ZtyRoutes.accounts.put(usn, a);
        NativeAccountInfor device = new NativeAccountInfor();
        device.setUsn(usn);
        device.setPsd("pw123456");
        // In these tests isAuto 1 marks a guest, which is sent to BindActivity, and 0 a formal
        // account.
        device.setIsauto(isAuto);
        device.setVip_level("0");
        device.setUserid(String.valueOf(a.userId));
        // Saved as the device's login, so the following Login, isRealName or poll acts on this
        // account.
        sdk.saveLoginAccount(device);
        return a;
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing counts, so a dismissed one reads as null.
        return d != null && d.isShowing() ? d : null;
    }

    private static String text(Dialog d) {
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    private static void submit(Dialog form, String name, String id) {
        ((EditText) form.findViewById(Helper.getResId(form.getContext(), "et_Name"))).setText(name);
        ((EditText) form.findViewById(Helper.getResId(form.getContext(), "et_Card"))).setText(id);
        form.findViewById(Helper.getResId(form.getContext(), "img_card_smt")).performClick();
        // Idles the looper so the click's toast or request is handled before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerWithoutRealNameIsSentToTheFormWhichRefusesABadIdAndTakesAValidOne() throws Exception {
        ZtyRoutes.Account a = account("player11", 0, false, false);
        GameSDK.Login(listener);
        // Login only records its start of LoginActivity; the test builds the activity from that
        // recorded intent.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        waitFor(() -> dialog() instanceof AuthDialog);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(Helper.getResId(screen, "zty_content")) instanceof RealNameFrag);
        Dialog form = dialog();
        // The compulsory form hides its close button.
        assertFalse("compulsory: no close", form.findViewById(Helper.getResId(screen, "close")).isShown());
        form.findViewById(Helper.getResId(screen, "txt_real_agreement")).performClick();
        assertTrue(dialog() instanceof CommomDialog);
        assertTrue(text(dialog()), text(dialog()).startsWith("用户协议"));
        // Accepting the agreement closes it and leaves the form showing.
        dialog().findViewById(Helper.getResId(screen, "submit")).performClick();
        assertFalse(dialog() instanceof CommomDialog);

        // The three bad submits below must be refused on the device, so the subCard request count
        // must not change.
        int subs = StubServer.requestsTo("/wks/subCard.do").size();
        // Each bad input fails a different check, named by its toast: the name's characters, the
        // check digit, then the birth date.
        submit(form, "Zhang San", "110105199001011232");
        assertEquals("请输入合法汉字！", ShadowToast.getTextOfLatestToast());
        submit(form, "张三", "110105199001011233");
        assertEquals("身份证号码校验位错误，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        submit(form, "张三", "110105199013011232");
        assertEquals("身份证号码出生日期无效", ShadowToast.getTextOfLatestToast());
        assertEquals(subs, StubServer.requestsTo("/wks/subCard.do").size());

        submit(form, "张三", "110105199001011232");
        // A valid pair finishes the login screen, stores the name and id on the server with minor
        // false, and lets the game get its login.
        waitFor(screen::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三 110105199001011232 false", a.realName + " " + a.idCard + " " + a.minor);
        assertTrue(listener.events.toString(), listener.events.get(0).startsWith("login player11 "));
    }

    @Test
    public void minorIsShownThePlayTimeRulesAfterLogin() throws Exception {
        account("minor0", 0, true, true);
        GameSDK.Login(listener);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        waitFor(() -> dialog() != null);
        // A minor's login shows the play-time rules, and the login screen stays open until they
        // are accepted.
        assertTrue(text(dialog()), text(dialog()).startsWith("每日22时至次日8时禁用；"));
        assertFalse(screen.isFinishing());
        dialog().findViewById(Helper.getResId(screen, "dialog_secret_submit")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestUpgradesFromTheRealNamePageThenGivesItsRealName() throws Exception {
        // formal3 already holds this ID card, so guest3's later attempt to use it must be refused.
        account("formal3", 0, true, false).idCard = "310104198506152010";
        ZtyRoutes.Account a = account("guest3", 1, false, false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        content.setId(Helper.getResId(host, "zty_content"));
        host.setContentView(content);
        // Hosts BuoyRealNameFrag in a bare FragmentActivity whose container has the zty_content
        // id.
        host.getSupportFragmentManager().beginTransaction().add(content.getId(), new BuoyRealNameFrag()).commitNow();
        waitFor(() -> host.findViewById(Helper.getResId(host, "bt_real_name")).isShown());
        host.findViewById(Helper.getResId(host, "bt_real_name")).performClick();

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(Helper.getResId(bind, "et_usn"))).setText("formal3");
        ((EditText) bind.findViewById(Helper.getResId(bind, "et_psd"))).setText("pw654321");
        ((EditText) bind.findViewById(Helper.getResId(bind, "et_phone"))).setText("13800138000");
        bind.findViewById(Helper.getResId(bind, "bt_submit")).performClick();
        // formal3 is already taken, so the upgrade is refused with 账号已存在.
        waitFor(() -> ShadowToast.showedToast("账号已存在"));
        ((EditText) bind.findViewById(Helper.getResId(bind, "et_usn"))).setText("player33");
        bind.findViewById(Helper.getResId(bind, "bt_submit")).performClick();
        waitFor(() -> dialog() instanceof AuthDialog);
        // After the upgrade the device account is player33, and guest3's server record has isAuto
        // 0 and the phone.
        assertEquals("player33 0 13800138000", sdk.account.getUsn() + " " + a.isAuto + " " + a.phone);
        submit(dialog(), "李四", "310104198506152010");
        // A card already used by another account is refused with the server's message.
        waitFor(() -> ShadowToast.showedToast("身份证号或拇指账号已被认证过"));
        submit(dialog(), "李四", "440305197809093013");
        waitFor(bind::isFinishing);
        assertEquals("李四 440305197809093013", a.realName + " " + a.idCard);
    }

    @Test
    public void orderCheckOpensThePayPageOrAsksForTheRealNameOrShowsTheRefusal() throws Exception {
        Intent pay = new Intent(game, Activity.class).putExtra("order", "o1");
        account("adult1", 0, true, false);
        sdk.requestAmount = 100;
        // The outcome depends on the saved account. An adult with a real name gets the given
        // intent started, a minor gets the refusal dialog, a formal account without a real name
        // gets AuthDialog, and a guest is sent to BindActivity with a toast.
        sdk.isRealName(pay, game, true);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals("o1", shadowOf(game).getNextStartedActivity().getStringExtra("order"));

        account("minor1", 0, true, true);
        sdk.isRealName(pay, game, true);
        waitFor(() -> dialog() != null && !(dialog() instanceof AuthDialog));
        assertEquals("根据国家规定，未满18周岁的用户单次充值不得超过50元 | 确定", text(dialog()));
        dialog().dismiss();

        account("formal1", 0, false, false);
        sdk.isRealName(pay, game, true);
        waitFor(() -> dialog() instanceof AuthDialog);
        dialog().dismiss();

        account("guest1", 1, false, false);
        sdk.isRealName(pay, game, true);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(BindActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先完成账号升级和实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }

    /** Lets the online-time timer fire once and its answer arrive. */
    private void poll() throws Exception {
        sdk.serverOnlineTime = null;
        // idleFor advances the looper clock by one period, so the timer fires once. Clearing
        // serverOnlineTime first lets the wait tell a new answer from the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSDK.ONLINE_TIME_PERIOD));
        waitFor(() -> sdk.serverOnlineTime != null);
    }

    private static int polls() {
        return StubServer.requestsTo("/wks/onlineTime.do").size();
    }

    @Test
    public void minorGetsTheRestTipOnceThenIsLoggedOut() throws Exception {
        int before = polls();
        List<String> refreshed = new ArrayList<>();
        // Records serverTime and onlineTime divided by 300. With 75 minutes (4500 s) already
        // played, the assertions show each poll adding 300: 4800/1, 5100/2, 5400/3.
        sdk.setRefreshOnlineTimeLinstener((serverTime, onlineTime) -> refreshed.add(serverTime + "/" + Long.parseLong(onlineTime) / 300));
        account("minor2", 0, true, true).playedSeconds = 75 * 60;
        sdk.setLoginedSign(true);
        poll();
        assertEquals("[4800/1]", refreshed.toString());
        Dialog tip = dialog();
        assertEquals("您今日的游戏时间还剩不到10分钟，请注意休息 | 确定", text(tip));
        tip.findViewById(Helper.getResId(game, "dialog_secret_submit")).performClick();
        poll();
        // The second poll, at 5100, shows no dialog because the rest tip is shown only once.
        assertNull("the tip comes once", dialog());
        poll();
        assertEquals("您今日的游戏时间已用完，请下线休息 | 确定", text(dialog()));
        // The third poll, at 5400, ends play and clears canLogin on the shared SDK.
        assertFalse(sdk.canLogin);
        dialog().findViewById(Helper.getResId(game, "dialog_secret_submit")).performClick();
        assertEquals("[logout]", listener.events.toString());
        assertEquals("[4800/1, 5100/2, 5400/3]", refreshed.toString());
        // Two more periods pass with no further request, so after the logout the poll has stopped
        // at exactly three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSDK.ONLINE_TIME_PERIOD * 2));
        assertEquals(before + 3, polls());

        // the ban holds: the saved account's login is refused with the server's message, and the game gets none
        int logins = StubServer.requestsTo("/wks/login.do").size();
        GameSDK.Login(listener);
        Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.showedToast("您今日的游戏时间已用完，请下线休息"));
        assertEquals("[logout]", listener.events.toString());
        // No login request is sent for the saved account, and the game gets no login event.
        assertEquals(logins, StubServer.requestsTo("/wks/login.do").size());
        // canLogin lives on the shared SDK instance; it is reset so later tests can log in.
        sdk.canLogin = true;
    }

    @Test
    public void adultStopsThePollAndAPlayerWithoutRealNameIsPrompted() throws Exception {
        int before = polls();
        account("adult2", 0, true, false);
        sdk.setLoginedSign(true);
        poll();
        // After the adult's one poll, two more periods bring no request and no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameSDK.ONLINE_TIME_PERIOD * 2));
        assertEquals(before + 1, polls());
        assertNull(dialog());

        account("formal2", 0, false, false);
        sdk.setLoginedSign(true);
        poll();
        // On the poll, a formal account without a real name is shown AuthDialog and a toast.
        assertTrue(dialog() instanceof AuthDialog);
        assertEquals("您还未完成实名认证，请先完成实名认证", ShadowToast.getTextOfLatestToast());
        dialog().dismiss();

        account("guest2", 1, false, false);
        // setLoginedSign isn't called again, yet the poll still answers and sends the guest to
        // BindActivity.
        poll();
        assertEquals(BindActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
