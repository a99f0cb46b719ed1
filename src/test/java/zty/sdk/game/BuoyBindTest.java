/*
 * Drives the personal centre's phone bind through CentreDriver. The test asks for an SMS code,
 * leaves with back during the countdown, then returns and submits a wrong code and then the right
 * one. Afterwards it checks both the server's account record and the device's saved account.
 */
package zty.sdk.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ZtyRoutes;
import zty.sdk.db.NativeAccountDao;

/** The centre's phone bind with an SMS code (the stand-in's code is the phone's last six digits). */
@RunWith(RobolectricTestRunner.class)
public class BuoyBindTest {

    @Test
    public void backDuringTheCountdownThenThePhoneBindTakesOnlyTheRightCode() {
        CentreDriver c = new CentreDriver();
        c.login();
        c.open();
        // The server-side record of the logged-in user, read after the bind to see that the phone
        // was stored.
        ZtyRoutes.Account account = ZtyRoutes.accounts.get(GameSDK.getOkInstance().account.getUsn());
        c.app.tap("lin_upgrade");
        c.app.type("et_input_phone", "13800138000");
        c.app.tap("get_buoy_getcode");
        c.app.waitMs(500);
        // Back, 500 ms into the countdown, must return to BuoyFrag instead of staying on the bind
        // page.
        c.app.back();
        c.app.waitMs(1500);
        assertEquals("BuoyFrag", c.page());
        c.app.tap("lin_upgrade");
        c.app.type("et_input_phone", "13800138000");
        c.app.tap("get_buoy_getcode");
        // 111111 is refused, so the page stays and bstatus stays false; 138000 then binds and
        // moves on to BuoyUpgradeFrag.
        c.app.type("et_input_code", "111111");
        c.app.tap("bt_sub");
        c.app.waitMs(500);
        assertEquals("BuoyBindFrag false", c.page() + " " + GameSDK.getOkInstance().account.getBstatus());
        c.app.type("et_input_code", "138000");
        c.app.tap("bt_sub");
        c.waitFor(() -> "BuoyUpgradeFrag".equals(c.page()));
        assertEquals("13800138000 true", account.phone + " " + new NativeAccountDao(c.app.top()).getLastAccount().getBstatus());
    }
}
