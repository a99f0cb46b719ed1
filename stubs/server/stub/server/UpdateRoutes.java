/*
 * Stand-in for the game's update host (res.game-host.example/update_channel/): serves the full game pack game.zip and
 * the patch packs game<server>_<client>.zip that the launcher downloads and unpacks into the engine's preload
 * folder. Each pack is made here from its name: an index.html naming it and a 2 KB resource file (the launcher takes
 * a pack under 1 KB for a missing one). Only a test's own setting makes the packs missing (404) or breaks the next
 * pack's download off halfway.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateRoutes {

    private static final Pattern PACK = Pattern.compile(".*/update_channel/game(?:(.+)_(.+))?\\.zip");

    /** Set by a test: every pack answers 404 Not Found. */
    public static volatile boolean missing;
    /** Set by a test: the next pack's download breaks off halfway (the connection closes). */
    public static volatile boolean breakOff;

    private UpdateRoutes() {
    }

    public static void register() {
        StubServer.route(".zip", r -> {
            Matcher m = PACK.matcher(r.path);
            if (!m.matches()) {
                return null;
            }
            if (missing) {
                return new StubServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            String title = m.group(1) == null ? "game" : "game " + m.group(1) + " (patch from " + m.group(2) + ")";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.setLevel(0);
                zip.putNextEntry(new ZipEntry("index.html"));
                zip.write(("<html><head><title>" + title + "</title></head><body></body></html>\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("resource/"));
                zip.putNextEntry(new ZipEntry("resource/assets.bin"));
                byte[] res = new byte[2048];
                new Random(title.hashCode()).nextBytes(res);
                zip.write(res);
            }
            StubServer.Response pack = new StubServer.Response(200, "application/zip", bytes.toByteArray());
            if (breakOff) {
                breakOff = false;
                pack.breakAfter = pack.body.length / 2;
            }
            return pack;
        });
    }
}
