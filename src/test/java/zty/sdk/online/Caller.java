/*
 * Runs one named library call against the foreground activity and prints, prefixed with "caller
 * <-", each callback that comes back. The permissions and zwxpay cases register their listener on
 * a singleton before starting the request. The aliPay and pay cases share one IThirdCallback. Any
 * other name throws IllegalArgumentException before anything is called.
 */
package zty.sdk.online;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.ThirdApi;
import com.tellatix.zwx.sdk.IZPayCallback;
import com.tellatix.zwx.sdk.activity.ThirdActivity;
import com.tellatix.zwx.sdk.manager.CallbackManager;
import com.tellatix.zwx.sdk.util.OrderChecker;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

import zty.sdk.permissions.PermissionListener;
import zty.sdk.permissions.PermissionUtil;

/**
 * The start's `call NAME ARG` step: a caller's part of the bundled library calls that the app itself doesn't make,
 * from the foreground activity, with ARG as the call's map. Prints what reaches the caller.
 */
final class Caller {

    private Caller() {
    }

    static void call(Activity top, PrintStream out, String name, String arg) {
        out.println("call " + name + " " + arg);
        // An empty ARG skips parsing and gives an empty map; otherwise ARG must be a JSON object
        // whose values are read as strings, so {"a":"1"} gives one entry a to 1.
        HashMap<String, String> map = arg.isEmpty() ? new HashMap<>() : JSON.parseObject(arg, new TypeReference<HashMap<String, String>>() {});
        // Built before the switch but used only by aliPay and pay; it only prints, so their
        // outcome shows up as lines in out.
        IThirdCallback third = new IThirdCallback() {
            public void onPaySuccess() { out.println("caller <- onPaySuccess"); }
            public void onPayFailed(String code) { out.println("caller <- onPayFailed: " + code); }
        };
        switch (name) {
            case "permissions":
                // The listener goes onto the singleton before the request starts, so even an
                // answer delivered at once finds it.
                PermissionUtil.getInstance().initPermissionUtil(new PermissionListener() {
                    public void PermissionGranted() { out.println("caller <- PermissionGranted"); }
                    public void PermissionCanceled(int requestCode) { out.println("caller <- PermissionCanceled: " + requestCode); }
                    public void PermissionDenied(int requestCode, List<String> denied) { out.println("caller <- PermissionDenied: " + requestCode + " " + denied); }
                    public void PermissionQuit() { out.println("caller <- PermissionQuit"); }
                });
                PermissionUtil.getInstance().startRequestPermissions(top);
                break;
            case "zwxpay":
                // A map the checker rejects stops here: no callback is set, no activity starts,
                // and the only output is the false line.
                if (!OrderChecker.getInstance().validate(top, map)) {
                    out.println("caller <- OrderChecker.validate: false");
                    break;
                }
                // Set before ThirdActivity starts, so a result it reports through CallbackManager
                // has a callback to reach.
                CallbackManager.getInstance().setPayCallback(new IZPayCallback() {
                    public void paySuccess(String msg) { out.println("caller <- paySuccess: " + msg); }
                    public void payFailed(String msg) { out.println("caller <- payFailed: " + msg); }
                });
                // The parsed map travels as the "map" extra (HashMap is Serializable), with isShow
                // set to true.
                top.startActivity(new Intent(top, ThirdActivity.class).putExtra("map", map).putExtra("isShow", true));
                break;
            case "aliPay":
                ThirdApi.getInstance().aliPay(top, map, third, false);
                break;
            case "pay":
                ThirdApi.getInstance().pay(top, map, third, false);
                break;
            case "init":
                ThirdApi.getInstance().init(top, map);
                break;
            default:
                // An unknown name fails the start step loudly rather than doing nothing.
                throw new IllegalArgumentException("no call " + name);
        }
    }
}
