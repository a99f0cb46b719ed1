/*
 * Plays a text script against the running app, turning each line into one call on AppDriver,
 * Caller or Robolectric's package manager shadow, with progress printed to standard out. Blank
 * lines and lines starting with # are skipped. The first word of a line picks the step, and an
 * unknown word stops the run with IllegalArgumentException. A restart step swaps in the driver it
 * returns, so every later step acts on the new one.
 */
package zty.sdk.online;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app under Robolectric, its host, with the server stand-in, and plays the script named by
 * -Dscript (see README). Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Without -Dscript the run reads examples/start.txt, resolved against the working
        // directory.
        String script = System.getProperty("script", "examples/start.txt");
        AppDriver app = AppDriver.start(System.out);
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of 3 keeps everything after the second word whole: "js sendToNative hello
            // world" gives ["js", "sendToNative", "hello world"]. A missing third part becomes ""
            // below, but a step that needs w[1] and has none throws
            // ArrayIndexOutOfBoundsException.
            String[] w = line.split(" ", 3);
            switch (w[0]) {
                case "js":
                    app.js(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "tap":
                    // substring(4) drops "tap " so a target containing spaces stays whole; this
                    // needs exactly one space after the word, as the "until" step below does with
                    // substring(6).
                    app.tap(line.substring(4));
                    break;
                case "type":
                    app.type(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "back":
                    app.back();
                    break;
                case "home":
                    app.home();
                    break;
                case "until":
                    app.until(line.substring(6));
                    break;
                case "loggedin":
                    app.loggedIn();
                    break;
                case "restart":
                    // Later steps must use the returned driver, so it replaces the old one here.
                    app = app.restart();
                    break;
                case "reopen":
                    app.reopen();
                    break;
                case "allow":
                // Both words share one branch, and w[0] decides whether the permissions are
                // allowed or denied.
                case "deny":
                    app.answerPermissions(w[0].equals("allow"));
                    break;
                case "call":
                    Caller.call(app.top(), System.out, w[1], w.length > 2 ? w[2] : "");
                    // Gives the app 100 ms after the call before the next step runs.
                    app.waitMs(100);
                    break;
                case "install":
                    // Registers a package that has only a name with the shadow package manager, so
                    // the app finds that package installed.
                    PackageInfo installed = new PackageInfo();
                    installed.packageName = w[1];
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
                    System.out.println("installed " + w[1]);
                    break;
                case "wait":
                    app.waitMs(Long.parseLong(w[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
    }
}
