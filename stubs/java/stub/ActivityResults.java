/*
 * Helper of the billing stand-ins whose outside SDK answers in the calling activity's
 * onActivityResult (Heepay's HeepayPlugin, SwiftPass's PayPlugin): posts the result there on the main
 * looper, as the SDK's own pay page would on closing.
 */
package stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class ActivityResults {

    private ActivityResults() {
    }

    public static void post(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
