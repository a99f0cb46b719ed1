package zty.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;
import stub.server.ZtyRoutes;
import zty.sdk.activity.LoginActivity;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.fragment.LoginFrag;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.utils.Helper;

/** The zty SDK's login screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZtyLoginTest {

    private Activity game;
    private final LoginEvents listener = new LoginEvents();
    private final List<String> events = listener.events;

    @Before
    public void setUp() {
        StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.initSDK(game, listener, false, true);
    }

    /** Lets the main looper and the server's answers run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper's clock by 100 ms and sleeps 10 ms of real time so server
        // threads can answer, giving about 30 s of looper time over 300 rounds; the assert after
        // it fails the test if the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the login and returns the login screen started from the game. */
    private LoginActivity login() {
        GameSDK.Login(listener);
        // Login only asks the game activity to start the screen; Robolectric records that intent,
        // and building from it gives LoginActivity the same extras.
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    private static Fragment page(LoginActivity screen) {
        // The fragment now in the zty_content container, with the id looked up by its name through
        // Helper.
        return screen.getSupportFragmentManager().findFragmentById(Helper.getResId(screen, "zty_content"));
    }

    @Test
    public void guestRegistersThenLogsInAgainOnTheNextStart() throws Exception {
        LoginActivity first = login();
        waitFor(() -> !events.isEmpty() && first.isFinishing());
        // An event reads as space-separated words, such as "login <usn> ...", so the second word
        // is the user name; a guest gets "wks" followed by nine digits.
        String usn = events.get(0).split(" ")[1];
        assertTrue(usn, usn.matches("wks\\d{9}"));
        // isAuto 1 marks the server's record as auto-registered; the DAO check then shows the name
        // was stored locally as the last account.
        assertEquals(1, ZtyRoutes.accounts.get(usn).isAuto);
        NativeAccountDao dao = new NativeAccountDao(game);
        assertEquals(usn, dao.getLastAccount().getUsn());
        dao.close();

        LoginActivity next = login();
        waitFor(() -> events.size() == 2 && next.isFinishing());
        // Across both starts the name was registered once and logged in once, so the second start
        // reused the stored account rather than registering another guest.
        assertEquals(events.get(0), events.get(1));
        assertEquals(1, StubServer.requestsTo("/wks/register.do").stream().filter(r -> r.param("usn").equals(usn)).count());
        assertEquals(1, StubServer.requestsTo("/wks/login.do").stream().filter(r -> r.param("usn").equals(usn)).count());
    }

    @Test
    public void wrongPasswordLandsOnLoginFormAndRegisterTakesTheChosenName() throws Exception {
        // A stored, non-auto account that the login is expected to reject, landing on LoginFrag
        // with no event.
        NativeAccountInfor saved = new NativeAccountInfor();
        saved.setUsn("player01");
        saved.setPsd("wrong");
        saved.setIsauto(0);
        saved.setVip_level("0");
        NativeAccountDao dao = new NativeAccountDao(game);
        dao.save(saved);
        dao.close();
        LoginActivity screen = login();
        waitFor(() -> page(screen) instanceof LoginFrag);
        EditText usn = screen.findViewById(Helper.getResId(screen, "et_usn"));
        assertEquals("player01", usn.getText().toString());
        // No event was sent: the failed login leaves the player on the form with the stored name
        // already filled in.
        assertTrue(events.isEmpty());

        screen.findViewById(Helper.getResId(screen, "txt_other")).performClick();
        // Waiting for a submit button on a page other than LoginFrag makes sure the fields found
        // next belong to the new page and not the old form.
        waitFor(() -> screen.findViewById(Helper.getResId(screen, "bt_submit")) != null && page(screen).getClass() != LoginFrag.class);
        ((EditText) screen.findViewById(Helper.getResId(screen, "et_usn"))).setText("player02");
        ((EditText) screen.findViewById(Helper.getResId(screen, "et_psd"))).setText("secret2");
        screen.findViewById(Helper.getResId(screen, "bt_submit")).performClick();
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("login player02 "));
        // Registering from the form stores the typed password with isAuto 0, unlike the guest
        // path's 1.
        assertEquals("secret2", ZtyRoutes.accounts.get("player02").psd);
        assertEquals(0, ZtyRoutes.accounts.get("player02").isAuto);
    }
}
