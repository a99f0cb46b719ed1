package zty.sdk.game;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import stub.server.BuoyRoutes;
import zty.sdk.online.AppDriver;
import zty.sdk.online.MainActivity;
import zty.sdk.utils.Helper;

/** Drives the app to the personal centre: the start, a guest's login and the float entry; reads its pages. */
class CentreDriver {

    final AppDriver app = AppDriver.start(System.out);
    final List<String> sent = EgretNativeAndroid.last().sent;

    void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            app.waitMs(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in a new guest account; its centre state on the server. */
    BuoyRoutes.Centre login() {
        app.answerPermissions(true);
        waitFor(() -> app.top() instanceof MainActivity && sent.toString().contains("sdkLoginRes") && view("zty_float") != null);
        return BuoyRoutes.centre(GameSDK.getOkInstance().account.getUsn());
    }

    /** Taps the float entry and waits for the centre with its unread count. */
    void open() {
        app.tap("zty_float");
        waitFor(() -> "BuoyFrag".equals(page()) && view("txt_news_num").getVisibility() == View.VISIBLE);
    }

    View view(String id) {
        return app.top().findViewById(Helper.getResId(app.top(), id));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The page LoginActivity shows. */
    String page() {
        return app.top() instanceof FragmentActivity ? ((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentById(Helper.getResId(app.top(), "zty_content")).getClass().getSimpleName() : null;
    }
}
