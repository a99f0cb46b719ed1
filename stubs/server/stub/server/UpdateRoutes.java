/*
 * Stand-in for the game's update host (res.game-host.example/update_channel/): serves the full game pack game.zip and
 * the patch packs game<server>_<client>.zip that the launcher downloads and unpacks into the engine's preload
 * folder. Each pack is made here from its name: an index.html naming it and a 2 KB resource file (the launcher takes
 * a pack under 1 KB for a missing one).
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

    private UpdateRoutes() {
    }

    public static void register() {
        StubServer.route(".zip", r -> {
            Matcher m = PACK.matcher(r.path);
            if (!m.matches()) {
                return null;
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
            return new StubServer.Response(200, "application/zip", bytes.toByteArray());
        });
    }
}
